// Stand-in for the ad SDK's template banner callbacks: the real SDK is not part of this build.
package com.dalnezo.sdk.a.a;

public interface TemplateBannerListener {
    void onAdError(String errorMsg);

    void onAdShown();

    void onAdFailed(String errorMsg);

    void onAdDismissed();

    void onAdClosed();
}
