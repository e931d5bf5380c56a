package com.dalnezo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AdActivity under Robolectric and plays the Unity game's part, calling the public
 * methods as the game's scripts do. The log ("AdManager" for the SDK, "Unity" for messages to the game)
 * goes to standard output. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        AdActivity game = Robolectric.buildActivity(AdActivity.class).setup().get();
        System.out.println("getSDKConf: " + game.getSDKConf());
        System.out.println("getApkChannel: " + game.getApkChannel());
        System.out.println("getApkPackageName: " + game.getApkPackageName());
        System.out.println("isOpenGameBox: " + game.isOpenGameBox());
        System.out.println("showBannerAd");
        game.showBannerAd();
        for (int i = 1; i <= 3; i++) {
            System.out.println("showInterstitialAd " + i);
            game.showInterstitialAd(10 + i);
        }
        System.out.println("showRewardVideoAd");
        game.showRewardVideoAd();
        System.out.println("vibrateShort 100");
        game.vibrateShort(100);
        System.out.println("onEventAnalytics level_start 1");
        game.onEventAnalytics("level_start", "1");
        System.out.println("showRightAgeWarn");
        game.showRightAgeWarn();
        System.out.println("age notice showing: " + ShadowAlertDialog.getLatestDialog().isShowing());
        System.out.println("showPrivacyPolicy");
        game.showPrivacyPolicy();
        System.out.println("started: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        System.out.println("back key (quit)");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("finishing: " + game.isFinishing());
    }
}
