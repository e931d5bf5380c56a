/*
 * Static helpers that return the display width and height in pixels, read from the display metrics
 * of the given context's resources.
 */
package com.dalnezo.common.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * 屏幕宽度，像素
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，像素
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
