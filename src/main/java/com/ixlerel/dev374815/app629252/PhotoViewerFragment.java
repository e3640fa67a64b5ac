/*
 * Builds one gallery page from its arguments. newInstance packs the path, title, caption and
 * caption flag into a Bundle, and onCreateView inflates photo_page, decodes the asset into the
 * ImageView and applies the flag to the caption. The caption view is held only between
 * onCreateView and onDestroyView. setCaptionsVisible writes the new flag into the arguments first,
 * so a page rebuilt later still shows the last choice.
 */
package com.ixlerel.dev374815.app629252;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of a gallery: the photo decoded from its asset, its title and its caption. The values
 * stay in the arguments, so a page that FragmentStatePagerAdapter re-creates shows the same.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String LOG_TAG = PhotoViewerFragment.class.getSimpleName();

    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    /**
     * Not kept in the arguments, so a fragment the system re-creates starts without a helper;
     * setCaptionsVisible then builds one from the activity.
     */
    private PhotoCaptionHelper captionHelper;
    private View captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsShown, PhotoCaptionHelper captionHelper) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.captionHelper = captionHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);

        ImageView photo = page.findViewById(R.id.photo);
        // try-with-resources closes the asset stream even when decoding fails. A missing asset is
        // logged and leaves the ImageView empty instead of failing the page.
        try (InputStream in = getActivity().getAssets().open(args.getString(ARG_ASSET_PATH))) {
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e(LOG_TAG, "Could not read photo " + args.getString(ARG_ASSET_PATH), e);
        }
        // The screens offer wallpaper and share on a long press of the photo.
        registerForContextMenu(photo);

        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        TextView caption = page.findViewById(R.id.photo_caption);
        caption.setText(args.getString(ARG_CAPTION));
        caption.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);
        captionView = caption;
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps setCaptionsVisible from touching a view of a destroyed
        // hierarchy; the flag is still stored for the next onCreateView.
        captionView = null;
    }

    /**
     * Shows or hides the caption, with a fade when animate is true (the page the user is on).
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
        if (captionView != null) {
            if (captionHelper == null) {
                captionHelper = PhotoCaptionHelper.create(getActivity());
            }
            captionHelper.showCaption(captionView, visible, animate);
        }
    }
}
