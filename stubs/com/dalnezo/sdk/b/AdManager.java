// Stand-in for the ad SDK's entry point: the real SDK and its ad network are not part of this build.
// Each call logs its name (tag "AdManager"). An ad fills while AdStatus is ready, and every callback
// runs at once on the calling thread; otherwise the listener hears of the failure.
package com.dalnezo.sdk.b;

import android.app.Activity;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.dalnezo.sdk.a.AdStatus;
import com.dalnezo.sdk.a.a.FullScreenListener;
import com.dalnezo.sdk.a.a.NativeBannerListener;
import com.dalnezo.sdk.a.a.NativeInterstitialListener;
import com.dalnezo.sdk.a.a.RewardListener;
import com.dalnezo.sdk.a.a.TemplateBannerListener;
import com.dalnezo.sdk.a.a.TemplateInterstitialListener;

public class AdManager {
    private static final String TAG = "AdManager";
    private static final String NOT_READY = "not ready";
    private static Activity activity;
    private static NativeBannerListener nativeBannerListener;
    private static NativeInterstitialListener nativeInterstitialListener;

    private static boolean filled(String name) {
        Log.i(TAG, name);
        return AdStatus.getInstance().isReady();
    }

    public static void onCreateSdk(Activity activity) {
        Log.i(TAG, "onCreateSdk");
        AdManager.activity = activity;
    }

    public static void initSdk(Activity activity) {
        Log.i(TAG, "initSdk");
    }

    public static void init(Activity activity, AdParam param, AdLoadListener listener) {
        Log.i(TAG, "init width=" + param.getWidth() + " height=" + param.getHeight());
        AdStatus.getInstance().setReady(true);
        listener.onLoaded();
    }

    public static void onPauseSdk(Activity activity) {
        Log.i(TAG, "onPauseSdk");
    }

    public static void onResumeSdk(Activity activity) {
        Log.i(TAG, "onResumeSdk");
    }

    public static void onDestroySdk(Activity activity) {
        Log.i(TAG, "onDestroySdk");
    }

    public static void loadBanner(Activity activity) {
        Log.i(TAG, "loadBanner");
    }

    public static void loadInterstitial(Activity activity) {
        Log.i(TAG, "loadInterstitial");
    }

    public static void preloadFullScreen(Activity activity) {
        Log.i(TAG, "preloadFullScreen");
    }

    public static void preloadReward(Activity activity) {
        Log.i(TAG, "preloadReward");
    }

    public static void hideTemplateBanner(Activity activity) {
        Log.i(TAG, "hideTemplateBanner");
    }

    public static void hideNativeBanner(Activity activity) {
        Log.i(TAG, "hideNativeBanner");
    }

    public static void loadNativeBanner(Activity activity, NativeBannerListener listener) {
        Log.i(TAG, "loadNativeBanner");
        nativeBannerListener = listener;
    }

    public static void loadNativeInterstitial(Activity activity, NativeInterstitialListener listener) {
        Log.i(TAG, "loadNativeInterstitial");
        nativeInterstitialListener = listener;
    }

    public static void showNativeBanner(Activity activity) {
        if (filled("showNativeBanner")) {
            nativeBannerListener.onAdDisplayed();
        } else {
            nativeBannerListener.onAdError(-1, NOT_READY);
        }
    }

    public static void showNativeInterstitial(Activity activity) {
        if (filled("showNativeInterstitial")) {
            nativeInterstitialListener.onAdDisplayed();
            nativeInterstitialListener.onAdClosed();
        } else {
            nativeInterstitialListener.onAdError(-1, NOT_READY);
        }
    }

    public static void loadTemplateBanner(Activity activity, TemplateBannerListener listener) {
        if (filled("loadTemplateBanner")) {
            listener.onAdShown();
        } else {
            listener.onAdFailed(NOT_READY);
        }
    }

    public static void loadTemplateInterstitial(Activity activity, TemplateInterstitialListener listener) {
        if (filled("loadTemplateInterstitial")) {
            listener.onAdShown();
            listener.onAdClosed();
        } else {
            listener.onAdFailed(NOT_READY);
        }
    }

    public static void loadFullScreen(Activity activity, FullScreenListener listener) {
        if (filled("loadFullScreen")) {
            listener.onAdShown();
            listener.onAdClosed();
        } else {
            listener.onAdFailed(NOT_READY);
        }
    }

    public static void showReward(Activity activity, RewardListener listener) {
        if (filled("showReward")) {
            listener.onAdShown();
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdClosed();
        } else {
            listener.onAdFailed(NOT_READY);
        }
    }

    public static void vibrate(int milliseconds) {
        Log.i(TAG, "vibrate " + milliseconds);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
