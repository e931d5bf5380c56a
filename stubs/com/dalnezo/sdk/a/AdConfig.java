// Stand-in for the ad SDK's remote config: the real SDK and the server that sends this config are not
// part of this build. Every value is 0 or false until set; tests call the setters to play the server.
package com.dalnezo.sdk.a;

public class AdConfig {
    private static AdConfig instance;
    private boolean fallback;
    private int interstitialInterval;
    private int interstitialStrategy;
    private int bannerInterval;
    private int bannerStrategy;
    private int fullScreenDivide;
    private int fullScreenType;
    private int interstitialStyle;
    private int interstitialDelay;
    private int quitCount;
    private int quitMode;
    private int gameBoxType;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    public int getInterstitialInterval() {
        return interstitialInterval;
    }

    public void setInterstitialInterval(int interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }

    public int getInterstitialStrategy() {
        return interstitialStrategy;
    }

    public void setInterstitialStrategy(int interstitialStrategy) {
        this.interstitialStrategy = interstitialStrategy;
    }

    public int getBannerInterval() {
        return bannerInterval;
    }

    public void setBannerInterval(int bannerInterval) {
        this.bannerInterval = bannerInterval;
    }

    public int getBannerStrategy() {
        return bannerStrategy;
    }

    public void setBannerStrategy(int bannerStrategy) {
        this.bannerStrategy = bannerStrategy;
    }

    public int getFullScreenDivide() {
        return fullScreenDivide;
    }

    public void setFullScreenDivide(int fullScreenDivide) {
        this.fullScreenDivide = fullScreenDivide;
    }

    public int getFullScreenType() {
        return fullScreenType;
    }

    public void setFullScreenType(int fullScreenType) {
        this.fullScreenType = fullScreenType;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }

    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    public int getInterstitialDelay() {
        return interstitialDelay;
    }

    public void setInterstitialDelay(int interstitialDelay) {
        this.interstitialDelay = interstitialDelay;
    }

    public int getQuitCount() {
        return quitCount;
    }

    public void setQuitCount(int quitCount) {
        this.quitCount = quitCount;
    }

    public int getQuitMode() {
        return quitMode;
    }

    public void setQuitMode(int quitMode) {
        this.quitMode = quitMode;
    }

    public int getGameBoxType() {
        return gameBoxType;
    }

    public void setGameBoxType(int gameBoxType) {
        this.gameBoxType = gameBoxType;
    }
}
