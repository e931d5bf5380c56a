// Stand-in for the ad SDK's native banner callbacks: the real SDK is not part of this build.
package com.dalnezo.sdk.a.a;

public interface NativeBannerListener {
    void onAdError(int code, String message);

    void onAdReload();

    void onAdClosed();

    void onAdDisplayed();
}
