// Stand-in for the ad SDK's reward video callbacks: the real SDK is not part of this build.
package com.dalnezo.sdk.a.a;

public interface RewardListener {
    void onAdShown();

    void onAdFailed(String errorMsg);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();

    void onReward();

    void onVideoComplete();
}
