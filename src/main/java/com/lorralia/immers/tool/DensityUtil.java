/*
 * Converts dp to pixels using the display density.
 */
package com.lorralia.immers.tool;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // 10 dp at density 2.75 gives 27.5; adding 0.5 and truncating yields 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
