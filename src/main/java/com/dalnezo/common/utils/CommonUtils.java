package com.dalnezo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * No analytics service is part of this build, so the event is reported to the log.
     */
    public static void onEventAnalytics(Context context, String eventId, String eventValue) {
        LogUtils.info(TAG, "onEventAnalytics eventId=" + eventId + " eventValue=" + eventValue);
    }
}
