/*
 * Checks AspectRatioImageView's measuring with a 600 x 400 drawable, ColumnGridLayoutManager's
 * span count on an 800 px list, and AudioItem's Parcelable creator. Each case builds a fresh view
 * or list on the application context, so no state carries between cases.
 */
package com.ixlerel.dev374815.app629252;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A view showing a 600x400 drawable, or none. */
    private AspectRatioImageView view(AttributeSet attrs, boolean withDrawable) {
        AspectRatioImageView view = new AspectRatioImageView(context, attrs);
        if (withDrawable) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.setIntrinsicWidth(600);
            drawable.setIntrinsicHeight(400);
            view.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Both dimensions get the same mode, so one call can set up e.g. 300 x 300 AT_MOST.
     */
    private static View measured(View view, int width, int height, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        return view;
    }

    private static AttributeSet fit(String flags) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.fit, flags).build();
    }

    private static void assertSize(int width, int height, View view) {
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewFitsWidthHeightOrBoth() {
        // The drawable's 3:2 ratio gives 300 x 200 each time. With both bounds at 300, the width
        // binds, since 300 tall would need 450 wide. Fit width keeps 300 and derives 300 * 400 /
        // 600 = 200; fit height keeps 200 and derives 200 * 600 / 400 = 300.
        assertSize(300, 200, measured(view(fit("width|height"), true), 300, 300, View.MeasureSpec.AT_MOST));
        assertSize(300, 200, measured(view(fit("width"), true), 300, 1000, View.MeasureSpec.EXACTLY));
        assertSize(300, 200, measured(view(fit("height"), true), 1000, 200, View.MeasureSpec.EXACTLY));
    }

    /** An unspecified height, as in a vertical scroll container, bounds nothing: the width decides. */
    @Test
    public void aspectRatioImageViewFitsBothWithAnUnspecifiedDimension() {
        AspectRatioImageView view = view(fit("width|height"), true);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertSize(300, 200, view);
        // With both dimensions unspecified nothing bounds the view, so it takes the drawable's own
        // 600 x 400.
        assertSize(600, 400, measured(view, 0, 0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void aspectRatioImageViewWithoutDrawableMeasuresAsAnImageView() {
        // Without a drawable there is no ratio, so the view measures as a plain ImageView, 0 x 0
        // with nothing to show.
        assertSize(0, 0, measured(view(fit("width|height"), false), 300, 300, View.MeasureSpec.AT_MOST));
    }

    @Test
    public void aspectRatioImageViewIsCappedByTheNamedAncestor() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fit, "width|height")
                .addAttribute(R.attr.ancestorId, "@id/pager").addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.5").build();
        FrameLayout ancestor = new FrameLayout(context);
        ancestor.setId(R.id.pager);
        // The ancestor gets 1000 x 1000 layout params inside an outer frame, and the measured view
        // sits two levels below it; the ancestorId attribute finds it through R.id.pager.
        new FrameLayout(context).addView(ancestor, new ViewGroup.LayoutParams(1000, 1000));
        FrameLayout parent = new FrameLayout(context);
        ancestor.addView(parent);
        AspectRatioImageView view = view(attrs, true);
        parent.addView(view);
        // 0.5 of the ancestor's 1000 px caps the view at 500 px, below the 800 the spec allows;
        // the 3:2 ratio then gives 500 * 400 / 600 = 333.3, kept as 333.
        assertSize(500, 333, measured(view, 800, 800, View.MeasureSpec.AT_MOST));
    }

    /** A 800 px wide list; at 160 px a column the manager's search from base 1 settles on 5. */
    private static int spanCountAt800(Context context, boolean laidOutBeforeAttach) {
        RecyclerView list = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 1);
        list.setLayoutManager(manager);
        if (laidOutBeforeAttach) {
            list.layout(0, 0, 800, 600);
        }
        // Called directly because the list is never put in a window.
        manager.onAttachedToWindow(list);
        if (!laidOutBeforeAttach) {
            // Before layout the list has no width, so the manager keeps its base of 1 and must
            // choose again on the global layout that follows.
            assertEquals(1, manager.getSpanCount());
            list.layout(0, 0, 800, 600);
            list.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        return manager.getSpanCount();
    }

    @Test
    public void columnGridPicksTheSpanCountClosestToTheColumnWidth() {
        assertEquals(160, ThemeUtils.getColumnWidth(context));
        // The column width over the base of 1 gives 160 px a column, and 800 / 160 = 5 columns.
        assertEquals(5, spanCountAt800(context, true));
    }

    @Test
    public void columnGridRetriesAfterLayoutWhileItHasNoWidth() {
        assertEquals(5, spanCountAt800(context, false));
    }

    /** Attached again, the manager starts once more from its base of 1, not from the 5 it chose. */
    @Test
    public void columnGridKeepsItsCountWhenAttachedAgain() {
        RecyclerView list = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 1);
        list.setLayoutManager(manager);
        list.layout(0, 0, 800, 600);
        for (int attach = 0; attach < 2; attach++) {
            manager.onAttachedToWindow(list);
            assertEquals(5, manager.getSpanCount());
            // Detaching in between lets the next attach begin as a new window would.
            manager.onDetachedFromWindow(list, null);
        }
    }

    @Test
    public void columnGridKeepsItsCountWithoutColumnWidth() {
        final Resources base = context.getResources();
        final Resources noColumnWidth = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // Only use_column_width reads as false; every other boolean resource reads as
                // usual.
                return id != R.bool.use_column_width && super.getBoolean(id);
            }
        };
        Context wrapped = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return noColumnWidth;
            }
        };
        // With column widths off, the manager keeps its base count of 1 even at 800 px.
        assertEquals(1, spanCountAt800(wrapped, true));
    }

    @Test
    public void audioItemCreatorGivesAFreshItemFromAParcel() {
        Parcel parcel = Parcel.obtain();
        // An empty parcel is enough for the creator to return an item. After it is written back,
        // setDataPosition(0) rewinds so the second read starts at its data and must give a new
        // object.
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AudioItem copy = AudioItem.CREATOR.createFromParcel(parcel);
        assertNotNull(copy);
        assertNotSame(item, copy);
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        parcel.recycle();
    }
}
