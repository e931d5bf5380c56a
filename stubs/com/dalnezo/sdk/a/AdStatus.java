// Stand-in for the ad SDK's readiness flag: the real SDK is not part of this build.
// AdManager.init sets it; tests may clear it to play an SDK that is not ready.
package com.dalnezo.sdk.a;

public class AdStatus {
    private static final AdStatus instance = new AdStatus();
    private boolean ready;

    public static AdStatus getInstance() {
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
