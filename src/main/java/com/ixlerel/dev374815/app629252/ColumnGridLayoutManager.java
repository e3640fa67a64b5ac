package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid that picks its span count from the RecyclerView's width once that width is known.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Mirrors the last value passed to setSpanCount. It is set during the superclass constructor,
     * which calls setSpanCount.
     */
    protected int spanCount;
    /**
     * The count given to the constructor and the base for every recomputation, so that an adjusted
     * count never becomes the base of the next one.
     */
    private final int baseSpanCount;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public ColumnLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first, so each installed listener recomputes only once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            GridLayoutManager layoutMgr = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutMgr.setSpanCount(computeSpanCount(baseSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        baseSpanCount = spanCount;
    }

    protected final int computeSpanCount(int coercedSpanCount) {
        int actualSpanCount = coercedSpanCount;

        RecyclerView recyclerView = recyclerRef.get();
        if (null == recyclerView) {
            return actualSpanCount;
        }

        int totalSpace = recyclerView.getWidth();
        // A width of 0 means the view is not laid out yet. The listener retries after layout, and
        // the current count is kept meanwhile.
        if (totalSpace == 0) {
            // View is not yet ready. Install temporary listener to load afterwards.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(recyclerView));
            return actualSpanCount;
        }

        Context context = recyclerView.getContext();
        if (ThemeUtils.useColumnWidth(context)) {
            // Target width per column. coercedSpanCount must be nonzero.
            int desiredWidth = ThemeUtils.getColumnWidth(context) / coercedSpanCount;

            // Find the column width with the minimum rounding
            // error down and up from the fixed column count.
            int maxCount = 10;
            int bestAdjust = Integer.MAX_VALUE;
            int bestColumns = actualSpanCount;
            int previousMinDiff = Integer.MAX_VALUE;
            // Tries counts from the base up to base+8. Example: width 1080, desired 200, base 2
            // gives errors 340, 160, 70, 16, then 20, so the search stops and picks 5.
            for (int i = 0; i < maxCount - 1; i += 1) {

                final int columnCount = coercedSpanCount + i;
                final int columnTotalSpace = (totalSpace / columnCount);
                final int columnSpaceAdjust = Math.abs(columnTotalSpace - desiredWidth);

                if (columnSpaceAdjust < bestAdjust) {
                    bestAdjust = columnSpaceAdjust;
                    bestColumns = columnCount;
                } else if (columnSpaceAdjust > previousMinDiff) {

                    // As we increase the column count, beyond min
                    // adjust. When adjust starts increasing, break.
                    break;
                }

                previousMinDiff = columnSpaceAdjust;
            }

            actualSpanCount = bestColumns;
        }

        return actualSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerRef = new WeakReference<>(recyclerView);

        // Recalculate the span count for the attached view's width.
        setSpanCount(computeSpanCount(baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // While detached, computeSpanCount returns the count unchanged.
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
