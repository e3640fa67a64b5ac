/*
 * Reads theme and resource values for layout code: a colour attribute resolved through the theme,
 * plus the use_column_width flag and the column_width size that set the grid's columns.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The colour that the context's theme gives the attribute, such as R.attr.colorPrimaryDark.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // true follows references such as a colour resource, so data holds the final colour value.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static boolean useColumnWidth(Context context) {
        return context.getResources().getBoolean(R.bool.use_column_width);
    }

    /**
     * In pixels. ColumnGridLayoutManager divides it by its base span count for one column's width.
     */
    public static int getColumnWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.column_width);
    }
}
