// Stand-in for the Unity engine's UnityPlayer: the engine is not part of this build. A message to the
// game's scripts is logged (tag "Unity") instead of being delivered.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
