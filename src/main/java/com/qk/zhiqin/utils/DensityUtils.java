/*
 * Converts dp to pixels as dp times display density, unrounded: 10 dp at density 2.0 gives 20.0.
 */
package com.qk.zhiqin.utils;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }
}
