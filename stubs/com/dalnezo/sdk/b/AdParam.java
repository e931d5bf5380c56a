// Stand-in for the ad SDK's init parameters: the real SDK is not part of this build. It keeps only the
// banner size, which the stand-in AdManager logs; the ids and timings go to no ad server here.
package com.dalnezo.sdk.b;

import java.util.List;

public class AdParam {
    private final int width;
    private final int height;

    private AdParam(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setBannerGap(int bannerGap) {
            return this;
        }

        public Builder setDelay(int delay) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBannerId(String bannerId) {
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            return this;
        }

        public Builder setRewardId(String rewardId) {
            return this;
        }

        public Builder setSplashId(String splashId) {
            return this;
        }

        public Builder setBannerIds(List<String> bannerIds) {
            return this;
        }

        public Builder setInterstitialIds(List<String> interstitialIds) {
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
