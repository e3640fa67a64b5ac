package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that sizes itself to its drawable's aspect ratio, optionally capped at a fraction of a
 * chosen ancestor's size.
 */
public class AspectRatioImageView extends ImageView {

    private final boolean fitWidth;
    private final boolean fitHeight;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Get styled attributes
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // Bit 1 fits width and bit 2 fits height. With flags 3 both are set, and the drawable is
        // fitted inside both bounds.
        int flags = styledAttrs.getInt(R.styleable.AspectRatioImageView_fit, 0);

        this.fitWidth = (flags & 1) == 1;
        this.fitHeight = (flags & 2) == 2;

        // -1 means no ancestor limit. Both ratios default to 1.0.
        this.parentId = styledAttrs.getResourceId(R.styleable.AspectRatioImageView_ancestorId, -1);
        this.widthRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Compute padding
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        // This is the content box inside the padding. Padding is added back to the final size.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingV;

        // The ancestor cap applies only with an id and a ratio other than 1.0. With both ratios at
        // 1.0 the search is skipped even when an id is set.
        if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {

            // Check parent dimensions
            ViewParent p = getParent();

            while (p instanceof View) {
                View parent = (View) p;

                if (parent.getId() != parentId) {
                    // Visit next parent
                    p = parent.getParent();
                } else {
                    // Adapt dimensions to parent dimension
                    ViewGroup.LayoutParams params = parent.getLayoutParams();

                    if (params != null) {
                        // A positive layout size wins. MATCH_PARENT and WRAP_CONTENT are negative,
                        // so the measured size is used instead. Example: width 1000, ratio 0.5,
                        // padding 20 gives a cap of 480.
                        double pWidth = (params.width > 0) ? params.width : parent.getMeasuredWidth();
                        double pHeight = (params.height > 0) ? params.height : parent.getMeasuredHeight();

                        // Max dimensions allowed by the parent
                        double parentMaxWidth = pWidth * widthRatio - paddingH;
                        double parentMaxHeight = pHeight * heightRatio - paddingV;

                        // Adapt to maximal size
                        if (parentMaxWidth > 0.0 && maxWidth > parentMaxWidth) {
                            maxWidth = parentMaxWidth;
                        }

                        if (parentMaxHeight > 0.0 && maxHeight > parentMaxHeight) {
                            maxHeight = parentMaxHeight;
                        }
                    }

                    // Only the nearest ancestor with the id is used. If none matches, the loop
                    // ends at the root without a cap.
                    break;
                }
            }
        }

        // Check if content exists
        final Drawable content = getDrawable();

        if (content != null) {

            if (fitWidth && fitHeight) {
                // Get scale value to fit content inside max bounds
                double cWidth = content.getIntrinsicWidth();
                double cHeight = content.getIntrinsicHeight();
                // Drawables without an intrinsic size report -1 and fall through to the standard
                // measure.
                if (cWidth > 0.0 && cHeight > 0.0) {

                    // Example: max 300x300 and drawable 600x400 give scale 0.5 and a size of
                    // 300x200, plus padding. abs keeps the scale positive when padding exceeds the
                    // offered size. An unspecified dimension, such as the height in a vertical
                    // scroll container, bounds nothing; with neither bounded the drawable keeps its
                    // own size.
                    double scale = Math.min(
                            modeWidth == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(maxWidth / cWidth),
                            modeHeight == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(maxHeight / cHeight));
                    if (scale == Double.MAX_VALUE) {
                        scale = 1.0;
                    }

                    int width = (int) (scale * cWidth + .5) + paddingH;
                    int height = (int) (scale * cHeight + .5) + paddingV;

                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (fitWidth) {
                // Fix requested height to fit content ratio inside max bounds
                double cWidth = content.getIntrinsicWidth();

                if (cWidth > 0.0) {

                    // Maintain ratio
                    double cHeight = content.getIntrinsicHeight();
                    // The width spec is kept and the height follows the ratio. Max width 300 with
                    // a 600x400 drawable gives height 200, plus padding.
                    int height = (int) ((maxWidth * cHeight) / cWidth + .5) + paddingV;

                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (fitHeight) {

                // Fix requested width to fit content ratio inside max bounds
                double cHeight = content.getIntrinsicHeight();

                if (cHeight > 0.0) {
                    // Maintain ratio
                    double cWidth = content.getIntrinsicWidth();
                    // The height spec is kept and the width follows the ratio. Max height 200 with
                    // a 600x400 drawable gives width 300, plus padding.
                    int width = (int) ((maxHeight * cWidth) / cHeight + .5) + paddingH;

                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
            } else {
                // Fits any ratio: no work
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        // No content found: standard measure behavior
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
