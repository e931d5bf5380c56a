// Stand-in for the ad SDK's full-screen ad callbacks: the real SDK is not part of this build.
package com.dalnezo.sdk.a.a;

public interface FullScreenListener {
    void onAdError(String errorMsg);

    void onAdReload();

    void onAdFailed(String message);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdDismissed();
}
