// Stand-in for the ad SDK's banner strategy: the real SDK is not part of this build.
// A config value of 0 means no strategy.
package com.dalnezo.sdk.a;

public enum BannerStrategy {
    NATIVE_TEMPLATE(1), TEMPLATE_NATIVE(2), ROUND_ROBIN(3);

    private final int value;

    BannerStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
