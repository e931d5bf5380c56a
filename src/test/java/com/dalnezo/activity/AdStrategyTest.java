/*
 * Checks how AdActivity picks and gates interstitial, banner and reward video ads per request, by
 * reading back the logged SDK calls in order. Each test launches first and then changes AdConfig
 * between requests, which take the new values at once. AdStatus readiness is cleared to make fills
 * fail. Close times stored in SpUtils are backdated to step past the delay windows without
 * waiting.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.sdk.a.AdStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Interstitial, banner and reward video requests, as the game's scripts make them. */
public class AdStrategyTest extends AdTestBase {
    /**
     * Call names of the three interstitial formats as the SDK logs them.
     */
    private static final String NATIVE = "showNativeInterstitial";
    private static final String TEMPLATE = "loadTemplateInterstitial";
    private static final String FULL_SCREEN = "loadFullScreen";

    /** The interstitial formats that were shown or tried, in order. */
    private static List<String> interstitials() {
        // Exact name matches, so preloads and loadInterstitial are left out.
        return sdkCalls().stream().filter(call -> call.equals(NATIVE) || call.equals(TEMPLATE) || call.equals(FULL_SCREEN))
                .collect(Collectors.toList());
    }

    @Test
    public void interstitialPositionsFollowTheStyleRules() {
        launch();
        // Template-first interstitials, with style 0 as the default.
        config().setInterstitialStrategy(2);
        activity.showInterstitialAd(1014);
        activity.showInterstitialAd(2001);
        activity.showInterstitialAd(1);
        activity.showInterstitialAd("3");
        // With style 0, positions 1014, 2001, 1 and "3" show nothing, whether passed as an int or
        // a string.
        assertEquals(0, interstitials().size());
        activity.showInterstitialAd(7);
        activity.showInterstitialAd("Unknown");
        // Positions 7 and "Unknown" each show one ad.
        assertEquals(2, interstitials().size());
        config().setInterstitialStyle(1);
        activity.showInterstitialAd(3);
        activity.showInterstitialAd("Crafting");
        activity.showInterstitialAd(4);
        activity.showInterstitialAd("Blocks");
        // Style 1 lets two of these four requests through.
        assertEquals(4, interstitials().size());
        config().setInterstitialStyle(2);
        activity.showInterstitialAd(4);
        activity.showInterstitialAd("Blocks");
        // Style 2 shows both position 4 and "Blocks".
        assertEquals(6, interstitials().size());
    }

    @Test
    public void everyFourthRequestIsFullScreenWhenTheDivideIsUnset() {
        launch();
        config().setInterstitialStrategy(2);
        // With full-screen type 1 and the divide left at 0, starting from the counters the base
        // class sets, every fourth request is full-screen instead of template: here the 4th and
        // the 8th.
        config().setFullScreenType(1);
        for (int i = 0; i < 8; i++) {
            activity.showInterstitialAd(5, "");
        }
        assertEquals(Arrays.asList(TEMPLATE, TEMPLATE, TEMPLATE, FULL_SCREEN, TEMPLATE, TEMPLATE, TEMPLATE, FULL_SCREEN),
                interstitials());
    }

    @Test
    public void insertStrategiesPickTheFormat() {
        launch();
        config().setInterstitialStrategy(1);
        // Nine requests give six ads. The strategy-1 request is native, and the round-robin and
        // then strategy-0 requests add the formats in the order asserted below.
        activity.showInterstitialAd(5);
        config().setInterstitialStrategy(3);
        for (int i = 0; i < 3; i++) {
            activity.showInterstitialAd(5);
        }
        config().setInterstitialStrategy(0);
        for (int i = 0; i < 5; i++) {
            activity.showInterstitialAd(5);
        }
        assertEquals(Arrays.asList(NATIVE, NATIVE, TEMPLATE, NATIVE, TEMPLATE, TEMPLATE), interstitials());
    }

    @Test
    public void aCloseDelaysBothInterstitialFormats() {
        launch();
        // A 60 s delay applies after any interstitial close. The native ad here is closed at once,
        // so the template request right after it is blocked.
        config().setInterstitialDelay(60);
        config().setInterstitialStrategy(1);
        activity.showInterstitialAd(5);
        config().setInterstitialStrategy(2);
        activity.showInterstitialAd(5);
        assertEquals(Arrays.asList(NATIVE), interstitials());
        // Backdating the close by 61 s steps just past the 60 s delay, so the template shows. Its
        // own close then blocks the native request that follows.
        SpUtils.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis() - 61000);
        activity.showInterstitialAd(5);
        config().setInterstitialStrategy(1);
        activity.showInterstitialAd(5);
        assertEquals(Arrays.asList(NATIVE, TEMPLATE), interstitials());
    }

    @Test
    public void fallbackWhileNotReadyTriesTheTemplateEveryFourthRequest() {
        launch();
        // With fallback on and the SDK not ready, five requests make no native call and try the
        // template twice.
        config().setFallback(true);
        config().setInterstitialStrategy(1);
        AdStatus.getInstance().setReady(false);
        for (int i = 0; i < 5; i++) {
            activity.showInterstitialAd(5);
        }
        assertEquals(Arrays.asList(TEMPLATE, TEMPLATE), interstitials());
    }

    @Test
    public void aFailedInterstitialSwitchesFormatOncePerRequest() {
        launch();
        // With nothing filling, a request tries its strategy's first format and then the other one
        // once. Strategy 1 gives native then template, and each strategy-2 request gives template
        // then native.
        AdStatus.getInstance().setReady(false);
        config().setInterstitialStrategy(1);
        activity.showInterstitialAd(5);
        config().setInterstitialStrategy(2);
        activity.showInterstitialAd(5);
        // The switch is per request: a second request starts again from the strategy's first
        // format.
        activity.showInterstitialAd(5);
        assertEquals(Arrays.asList(NATIVE, TEMPLATE, TEMPLATE, NATIVE, TEMPLATE, NATIVE), interstitials());
    }

    @Test
    public void bannerStrategiesPickTheFormat() {
        launch();
        // Every show first hides both banner formats. Strategies 0 and 2 load the template, 1
        // shows the native one, and round robin alternates, here starting with native; the
        // "BOTTOM" argument does not change the format.
        activity.showBannerAd();
        config().setBannerStrategy(1);
        activity.showBannerAd("BOTTOM");
        config().setBannerStrategy(2);
        activity.showBannerAd();
        config().setBannerStrategy(3);
        activity.showBannerAd();
        activity.showBannerAd();
        // Closing only hides both formats.
        activity.closeBannerAd();
        // A prefix match, so the hide calls of both formats are kept alongside the loads.
        List<String> banners = sdkCalls().stream().filter(call -> call.startsWith("loadTemplateBanner")
                || call.startsWith("showNativeBanner") || call.startsWith("hide")).collect(Collectors.toList());
        assertEquals(Arrays.asList("hideTemplateBanner", "hideNativeBanner", "loadTemplateBanner",
                "hideTemplateBanner", "hideNativeBanner", "showNativeBanner",
                "hideTemplateBanner", "hideNativeBanner", "loadTemplateBanner",
                "hideTemplateBanner", "hideNativeBanner", "showNativeBanner",
                "hideTemplateBanner", "hideNativeBanner", "loadTemplateBanner",
                "hideTemplateBanner", "hideNativeBanner"), banners);
    }

    @Test
    public void aBannerWaitsTheIntervalSinceItsDismiss() {
        launch();
        config().setBannerInterval(40);
        // Dismissed 25 s ago with a 40 s interval: neither strategy shows anything, and not even
        // the hides are called.
        SpUtils.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis() - 25000);
        config().setBannerStrategy(1);
        activity.showBannerAd();
        config().setBannerStrategy(2);
        activity.showBannerAd();
        assertTrue(sdkCalls().isEmpty());
        // Backdated to 41 s, past the interval, so the strategy-2 request loads the template.
        SpUtils.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis() - 41000);
        activity.showBannerAd();
        assertEquals(1, count("loadTemplateBanner"));
    }

    @Test
    public void aFailedBannerSwitchesFormatOnce() {
        launch();
        // Not ready: the native-first request falls back once to the template and the
        // template-first one once to native, so each format is called twice.
        AdStatus.getInstance().setReady(false);
        config().setBannerStrategy(1);
        activity.showBannerAd();
        config().setBannerStrategy(2);
        activity.showBannerAd();
        assertEquals(2, count("showNativeBanner"));
        assertEquals(2, count("loadTemplateBanner"));
    }

    @Test
    public void rewardVideoTellsUnityWhetherTheRewardCame() {
        launch().showRewardVideoAd();
        // Unity messages are logged as object, method and argument. The trailing space is an empty
        // argument.
        assertEquals(Arrays.asList("UnitySendMessage YMSDKManager RewardVideoCallbackSuccess "), logs("Unity"));
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());
        // One preload of the next reward follows the request. After the failure below it is still
        // one, counted since the log was cleared.
        assertEquals(1, count("preloadReward"));
        ShadowLog.clear();
        AdStatus.getInstance().setReady(false);
        activity.showRewardVideoAd(2, "");
        assertEquals(Arrays.asList("UnitySendMessage YMSDKManager RewardVideoCallbackFail "), logs("Unity"));
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("preloadReward"));
    }
}
