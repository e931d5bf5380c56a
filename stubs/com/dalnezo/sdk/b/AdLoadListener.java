// Stand-in for the ad SDK's init callback: the real SDK is not part of this build.
package com.dalnezo.sdk.b;

public interface AdLoadListener {
    void onLoaded();

    void onLoadFailed(int code, String message);
}
