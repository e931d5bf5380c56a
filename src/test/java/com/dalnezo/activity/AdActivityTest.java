/*
 * Drives AdActivity under Robolectric and checks its start-up, lifecycle, timed ad cycles,
 * back-key exit and game-facing helpers, mostly through the ordered SDK call names logged under
 * "AdManager". The base class resets the shared statics before each test, and launch() clears the
 * log after setup, so sdkCalls() then holds only calls the test caused. The cycle tests set
 * AdConfig before launch(), while the quit test changes it between calls.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.protocol.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AdActivityTest extends AdTestBase {

    @Test
    public void startInitsTheSdkWithTheScreenSizedBannerAndPreloadsAds() {
        // Built directly rather than through launch(), so the log keeps the start-up calls that
        // launch() would clear.
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
        // The init size is half the screen width and a seventh of the height. The height is
        // divided as an int before rounding, so a height of 1280 gives 182, not 183.
        assertEquals(Arrays.asList("onCreateSdk", "initSdk",
                "init width=" + metrics.widthPixels / 2 + " height=" + Math.round(metrics.heightPixels / 7),
                "loadNativeBanner", "loadNativeInterstitial", "loadBanner", "loadInterstitial",
                "preloadFullScreen", "preloadReward", "onResumeSdk"), sdkCalls());
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyStopsTheCycles() {
        // Native-first interstitials every 10 s with style 1, and native-first banners every 30 s.
        config().setInterstitialStrategy(1);
        config().setInterstitialInterval(10);
        config().setInterstitialStyle(1);
        config().setBannerStrategy(1);
        config().setBannerInterval(30);
        launch();
        // Because launch() cleared the log, a pause and a resume must reach the SDK as exactly
        // these two calls.
        controller.pause().resume();
        assertEquals(Arrays.asList("onPauseSdk", "onResumeSdk"), sdkCalls());
        // Advancing 30 s runs the interstitial at 10, 20 and 30 s, and the banner once at 30 s.
        idle(30);
        assertEquals(3, count("showNativeInterstitial"));
        assertEquals(1, count("showNativeBanner"));
        controller.pause().stop().destroy();
        assertTrue(sdkCalls().contains("onDestroySdk"));
        // Cleared so the next count covers only the time after destroy, and zero then means
        // nothing fires once the activity is gone.
        ShadowLog.clear();
        idle(60);
        assertEquals(0, count("showNativeInterstitial") + count("showNativeBanner"));
    }

    @Test
    public void cyclesNeedTheNativeFirstStrategyAndTheMinimumInterval() {
        // An interstitial interval of 9, one below the 10 that runs in the test above, and banner
        // strategy 2 both give no cycle: a minute passes with no SDK call.
        config().setInterstitialStrategy(1);
        config().setInterstitialInterval(9);
        config().setInterstitialStyle(1);
        config().setBannerStrategy(2);
        config().setBannerInterval(30);
        launch();
        idle(60);
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void backKeyShowsTheExitAdOfTheQuitModeAndExits() {
        config().setQuitCount(1);
        config().setQuitMode(3);
        launch();
        // A down event with repeat count 1, followed by an up event, leaves the SDK untouched.
        // Only the fresh down event below starts the quit.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(sdkCalls().isEmpty());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Quit mode 3 gives a full-screen ad, a preload of the next one, and then the exit call,
        // which finishes the activity.
        assertEquals(Arrays.asList("loadFullScreen", "preloadFullScreen", "exit"), sdkCalls());
        assertTrue(activity.isFinishing());
        // Quitting also stores the splash close time, as opening the privacy policy does below.
        assertTrue(SpUtils.getInstance().getLong("splash_close_time_millis") > 0);
    }

    @Test
    public void quitModesPickTheExitAdAndANonPositiveCountShowsNone() {
        launch();
        // Config changes between quits take effect, so each quit reads the current count and mode.
        config().setQuitCount(1);
        config().setQuitMode(1);
        activity.quit();
        config().setQuitMode(2);
        activity.quit();
        config().setQuitCount(0);
        activity.quit();
        // Mode 1 shows a native interstitial. Mode 2 shows a template one followed by
        // loadInterstitial. A count of 0 skips the ad and only exits.
        assertEquals(Arrays.asList("showNativeInterstitial", "exit", "loadTemplateInterstitial",
                "loadInterstitial", "exit", "exit"), sdkCalls());
    }

    @Test
    public void privacyPolicyOpensTheShippedPage() throws Exception {
        launch().showPrivacyPolicy();
        assertTrue(SpUtils.getInstance().getLong("splash_close_time_millis") > 0);
        // The policy opens through an intent for WebActivity. Building that activity from the same
        // intent checks what it then loads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // setContentView put the WebView itself into the content frame, so it is that frame's
        // first child.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = web.getAssets().open("privacy_policy.html")) {
            // Reads the shipped asset to check that the page exists and holds its Chinese title,
            // not only that a URL was requested.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
    }

    @Test
    public void ageNoticeDialogIsDismissedByItsButton() {
        launch().showRightAgeWarn();
        // idle(0) runs tasks already posted to the main looper, so the dialog is present even if
        // it is shown through a post.
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("适龄提示说明", shadowOf(dialog).getTitle().toString());
        assertEquals("知道了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's dismiss is delivered through a handler message, hence the second idle
        // before the check.
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        launch().vibrateShort(50);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void analyticsReportsTheEvent() {
        launch().onEventAnalytics("level_start", "3");
        // The id and value are matched anywhere in a CommonUtils log line, not in a fixed format.
        assertTrue(logs("CommonUtils").stream().anyMatch(line -> line.contains("level_start") && line.contains("3")));
    }

    @Test
    public void sceneConfigHoldsThePutValues() throws Exception {
        // getSDKConf returns a JSON string. The seven keys checked are its only ones, so an added
        // key fails the length check.
        JSONObject json = new JSONObject(launch().getSDKConf());
        assertFalse(json.getBoolean("scene_interstitial_show"));
        assertEquals(180, json.getInt("scene_interstitial_stay_time"));
        assertEquals(30, json.getInt("scene_interstitial_task_show_time"));
        assertEquals(500, json.getInt("scene_interstitial_delay_show_time"));
        assertEquals(0, json.getInt("scene_banner_refresh_interval_time"));
        assertEquals(0, json.getInt("scene_float_icon_delay_show_time"));
        assertEquals(0, json.getInt("scene_float_icon_refresh_interval_time"));
        assertEquals(7, json.length());
    }

    @Test
    public void flagsForTheGame() {
        launch();
        assertEquals("xiaomi", activity.getApkChannel());
        assertEquals("com.dalnezo.activity", activity.getApkPackageName());
        // Only gameBoxType 1 opens the box: 0, the default, and 2 both give false.
        assertFalse(activity.isOpenGameBox());
        config().setGameBoxType(1);
        assertTrue(activity.isOpenGameBox());
        config().setGameBoxType(2);
        assertFalse(activity.isOpenGameBox());
    }

    @Test
    public void giftCodeResultsShowTheirToasts() {
        // Success and failure each leave their own text as the latest toast.
        launch().onCheckGiftCodeSuccess();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        activity.onCheckGiftCodeFailed();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }
}
