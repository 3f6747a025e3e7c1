/*
 * Converts a length in dp to whole pixels for the screen of the given context, using the display
 * density.
 */
package com.tapdaq.unityplugin;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen that the context belongs to.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds positive values to the nearest pixel: 3 dp
        // at density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
