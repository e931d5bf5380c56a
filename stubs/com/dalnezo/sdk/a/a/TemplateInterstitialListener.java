// Stand-in for the ad SDK's template interstitial callbacks: the real SDK is not part of this build.
package com.dalnezo.sdk.a.a;

public interface TemplateInterstitialListener {
    void onAdError(String errorMsg);

    void onAdReload();

    void onAdShown();

    void onAdFailed(String message);

    void onAdClosed();
}
