/*
 * Runs a Unity game's ads from one activity. onCreate sets up storage and the ad SDK, then initAds
 * builds the ad parameters and starts the repeating interstitial and banner timers. The public
 * show methods send each request down the configured path: native first, template first, round
 * robin, or the fallback path. Native and template fall back to each other at most once per
 * request, and stored close times limit how often interstitials and banners reappear. Reward
 * results go back to Unity as a success or failure message. Most state is static and shared by
 * every instance in the process.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.dalnezo.common.utils.CommonUtils;
import com.dalnezo.common.utils.LogUtils;
import com.dalnezo.common.utils.ScreenUtils;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.protocol.WebActivity;
import com.dalnezo.sdk.a.AdConfig;
import com.dalnezo.sdk.a.AdStatus;
import com.dalnezo.sdk.a.BannerStrategy;
import com.dalnezo.sdk.a.InterstitialStrategy;
import com.dalnezo.sdk.a.a.FullScreenListener;
import com.dalnezo.sdk.a.a.NativeBannerListener;
import com.dalnezo.sdk.a.a.NativeInterstitialListener;
import com.dalnezo.sdk.a.a.RewardListener;
import com.dalnezo.sdk.a.a.TemplateBannerListener;
import com.dalnezo.sdk.a.a.TemplateInterstitialListener;
import com.dalnezo.sdk.b.AdLoadListener;
import com.dalnezo.sdk.b.AdManager;
import com.dalnezo.sdk.b.AdParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static mActivity points at the latest created instance. Every SDK call and callback here
 * uses it as the context, not the instance that started the request.
 */
public class AdActivity extends Activity {
    private static final String TAG = "a";
    protected static AdActivity mActivity;
    /**
     * Reset to false before each reward show and set true only in onReward, so onSendReward
     * reports success only when the current show granted the reward.
     */
    private static boolean isSendRewarded;//用于标记是否已经触发发放奖励
    private static int rewardVideoAdShowIndex;//用于标记激励视频展示的来源
    private static AdParam adParam;
    /**
     * These counters allow one native/template fallback per request. A new banner or interstitial
     * request resets them to 0, and the error handlers that consider a fallback check for a value
     * below 1 and then increment, so a second failure ends the chain.
     */
    private static int bannerErrorRetryCount = 0;
    private static int interstitialErrorRetryCount = 0;

    /**
     * These counters choose a path by modulo. fullScreen starts at 1, so with a divisor of 4,
     * calls 4, 8 and 12 go full screen. The interstitial counter starts at 0, so throttled calls
     * 1, 5 and 9 try the template. Both native counters start at 1, so round robin begins with
     * native.
     */
    private static int fullScreenDivideCount = 1;
    private static int interstitialDivideCount = 0;
    private static int nativeBannerDivideCount = 1;
    private static int nativeInterstitialDivideCount = 1;
    /**
     * Each handler is bound to the looper of the thread that constructs the activity and carries
     * one self-reposting runnable that onDestroy removes.
     */
    private Handler cronInterstitialHandler = new Handler();
    private Handler cronBannerAdHandler = new Handler();
    /**
     * initAds fills these native placement lists before the builder receives them.
     */
    private static List<String> nativeBannerAdPosIds, nativeInterstitialAdPosIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得当前活动的LayoutParams实例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }

        // The static reference is set before SpUtils, the SDK and initAds use it. SpUtils is
        // initialized before any stored close time is read.
        mActivity = this;
        SpUtils.getInstance().init(this);
        AdManager.onCreateSdk(this);
        AdManager.initSdk(this);

        /*
          初始化广告
         */
        initAds();
    }

    /**
     * Repeats interstitial attempts every getInterstitialInterval seconds, but only under
     * NATIVE_TEMPLATE and only when the interval is at least 10 s. For example, 15 gives a run
     * every 15000 ms, while 8 gives 8000 ms and nothing is scheduled. The config is read once,
     * when the cycle starts.
     */
    private void cronShowInterstitialAd() {
        // In fallback mode with the SDK not ready, no cycle starts, and this check is not made
        // again later.
        if (AdConfig.getInstance().isFallback()) {
            if (!AdStatus.getInstance().isReady()) {
                return;
            }
        }

        int interstitialInterval = AdConfig.getInstance().getInterstitialInterval() * 1000;
        if (AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.NATIVE_TEMPLATE.getValue() && interstitialInterval >= 10000) {
            cronInterstitialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Goes through the position filter as position 1, so an ad shows only for
                        // interstitial style 1 or 2. The repost comes after the show, so an
                        // exception skips it and ends the cycle.
                        showInterstitialAd(1);
                        cronInterstitialHandler.postDelayed(this, interstitialInterval);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, interstitialInterval);
        }
    }

    /**
     * Same pattern for banners, with a 30 s minimum. An interval of 45 refreshes every 45000 ms,
     * while 20 schedules nothing.
     */
    private void cronShowBannerAd() {
        if (AdConfig.getInstance().isFallback()) {
            if (!AdStatus.getInstance().isReady()) {
                return;
            }
        }

        int bannerInterval = AdConfig.getInstance().getBannerInterval() * 1000;
        if (AdConfig.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue() && bannerInterval >= 30000) {
            cronBannerAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If this throws, the repost below is skipped and the banner cycle stops.
                        showBannerAd();
                        cronBannerAdHandler.postDelayed(this, bannerInterval);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, bannerInterval);
        }
    }

    private void initAds() {
        // The banner is half the screen width by one seventh of its height, using integer
        // division. For example, 1080 x 2340 gives 540 x 334.
        int bannerWidth = ScreenUtils.getWidth(mActivity) / 2;
        int bannerHeight = ScreenUtils.getHeight(mActivity) / 7;

        nativeBannerAdPosIds = new ArrayList<>();
        nativeInterstitialAdPosIds = new ArrayList<>();

        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");

        // The builder packs mode, gap, delay, size and all placement ids into the parameters given
        // to AdManager.init. The id lists are filled first so the builder sees their entries.
        adParam = new AdParam.Builder()
                .setMode(0)
                .setBannerGap(80)
                .setDelay(30)
                .setWidth(bannerWidth)
                .setHeight(bannerHeight)
                .setBannerId("YOUR_BANNER_POS_ID")
                .setInterstitialId("YOUR_INTERSTITIAL_POS_ID")
                .setRewardId("YOUR_REWARD_POS_ID")
                .setSplashId("YOUR_SPLASH_POS_ID")
                .setBannerIds(nativeBannerAdPosIds)
                .setInterstitialIds(nativeInterstitialAdPosIds)
                .build();

        // Loading waits for onLoaded. Only then are the native listeners registered and the
        // banner, interstitial, full-screen and reward ads loaded or preloaded. onLoadFailed does
        // nothing.
        AdManager.init(mActivity, adParam, new AdLoadListener() {
            @Override
            public void onLoaded() {
                initNativeBannerAd();
                initNativeInterstitialAd();

                AdManager.loadBanner(mActivity);
                AdManager.loadInterstitial(mActivity);
                AdManager.preloadFullScreen(mActivity);
                AdManager.preloadReward(mActivity);

            }

            @Override
            public void onLoadFailed(int code, String message) {
            }
        });

        // The timers start right after init is requested, without waiting for onLoaded, and use
        // the config as it stands at this moment.
        cronShowInterstitialAd();
        cronShowBannerAd();
    }

    /**
     * Under NATIVE_TEMPLATE, the first native error of a request falls back to the template banner
     * with false, which skips the close-time check. onAdReload calls this method again to register
     * a fresh listener.
     */
    private void initNativeBannerAd() {
        AdManager.loadNativeBanner(mActivity, new NativeBannerListener() {
            @Override
            public void onAdError(int code, String message) {
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                    showDefaultBannerAd(false);
                }
                bannerErrorRetryCount++;
            }

            @Override
            public void onAdReload() {
                initNativeBannerAd();
            }

            @Override
            public void onAdClosed() {
                // Closing stores the splash close key, not the banner key, so it does not restart
                // the banner throttle.
                SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdDisplayed() {
            }
        });
    }

    /**
     * Mirrors the banner setup for native interstitials. The fallback passes false, which skips
     * the delay check unless fallback mode is on and the SDK is not ready.
     */
    private void initNativeInterstitialAd() {
        AdManager.loadNativeInterstitial(mActivity, new NativeInterstitialListener() {
            @Override
            public void onAdError(int code, String message) {
                if (interstitialErrorRetryCount < 1 && AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.NATIVE_TEMPLATE.getValue()) {
                    showDefaultInterstitialAd(false);
                }
                interstitialErrorRetryCount++;
            }

            @Override
            public void onAdReload() {
                // On reload, the close time is stored before the new listener is registered, so
                // the next native or template show waits the full getInterstitialDelay.
                SpUtils.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                initNativeInterstitialAd();
            }

            @Override
            public void onAdClosed() {
                SpUtils.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdDisplayed() {
            }
        });
    }

    /**
     * After 35 s, showBannerAd runs once on the Timer's own thread rather than the main thread,
     * and cancel stops the task after that run.
     */
    private void onRefreshBanner() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                showBannerAd();
                cancel();
            }
        };
        timer.schedule(timerTask, 35000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPauseSdk(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResumeSdk(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press (repeat count 0) is handled, so holding the
        // key quits once. No event reaches the default dispatch, and false is returned for every
        // key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            quit();
        }

        return false;
    }

    /**
     * 退出游戏
     * 事件
     */
    public void exitGame() {
    }

    public String getApkChannel() {
        LogUtils.info(TAG, "平台号");
        return "xiaomi";
    }

    /**
     * The switches from here through isShowAdButton return fixed values.
     */
    public boolean isTytBool() {
        return true;
    }

    public boolean buydnuGlobalData() {
        return false;
    }

    public boolean isShowShopButton() {
        return false;
    }

    public boolean isOppoBool() {
        return false;
    }

    public boolean isShowAdButton() {
        return true;
    }

    public void initCollection(int collectionId) {
        LogUtils.info(TAG, "合集collectionId=" + collectionId);
    }

    public void payOrderAttachStart() {
        LogUtils.info(TAG, "开始补单");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    /**
     * Forwards the event id and value to CommonUtils, with this activity as context.
     */
    public void onEventAnalytics(String eventId, String eventValue) {
        CommonUtils.onEventAnalytics(this, eventId, eventValue);
    }

    /**
     * 退出游戏
     * 事件
     */
    public void onExit() {
    }


    public void onRenderMain() {
    }

    /**
     * Returns fixed scene settings as a JSON string: the interstitial scene is off, stay and task
     * times are 180 and 30, the show delay is 500, and the banner and float icon values are 0. A
     * JSONException is only logged, and the string then holds the keys added before it.
     */
    public String getSDKConf() {
        JSONObject json = new JSONObject();
        try {
            json.put("scene_interstitial_show", false);
            json.put("scene_interstitial_stay_time", 180);
            json.put("scene_interstitial_task_show_time", 30);
            json.put("scene_interstitial_delay_show_time", 500);

            json.put("scene_banner_refresh_interval_time", 0);
            json.put("scene_float_icon_delay_show_time", 0);
            json.put("scene_float_icon_refresh_interval_time", 0);
        } catch (JSONException e) {
            LogUtils.info(TAG, e.getMessage());
        }
        return json.toString();
    }

    public void showMoreGame() {
    }

    protected void onCheckGiftCodeSuccess() {
        CommonUtils.showToast(this, "兑换成功");
    }

    protected void onCheckGiftCodeFailed() {
        CommonUtils.showToast(this, "兑换码无效");
    }

    public void showFeedback() {
    }

    /**
     * Filters by game position. 1014 and 2001 never show; 1 to 3 need interstitial style 1 or 2; 4
     * needs style 2; any other id always goes on. For example, position 4 with style 1 shows
     * nothing.
     */
    public void showInterstitialAd(int adPosId) {
        LogUtils.debug(TAG, "adPosId:" + adPosId);
        if (adPosId != 1014 && adPosId != 2001) {
            if (adPosId == 1 || adPosId == 2 || adPosId == 3) {
                if (AdConfig.getInstance().getInterstitialStyle() == 1 || AdConfig.getInstance().getInterstitialStyle() == 2) {
                    showInterstitialAd(adPosId, "");
                }
            } else if (adPosId == 4) {
                if (AdConfig.getInstance().getInterstitialStyle() == 2) {
                    showInterstitialAd(adPosId, "");
                }
            } else {
                showInterstitialAd(adPosId, "");
            }
        }
    }

    /**
     * With a positive full-screen type, every divideCount-th call shows the full-screen video and
     * the others use the strategy. A divide of 3 sends calls 3, 6 and 9 to video; 0 or less uses
     * 4. Without a full-screen type the counter is not advanced.
     */
    public void showInterstitialAd(int adPosId, String extra) {
        // Each new request gets a fresh single fallback between native and template.
        interstitialErrorRetryCount = 0;
        int divideCount = AdConfig.getInstance().getFullScreenDivide() > 0 ? AdConfig.getInstance().getFullScreenDivide() : 4;
        if (AdConfig.getInstance().getFullScreenType() > 0) {
            if (fullScreenDivideCount % divideCount == 0) {
                showFullScreenInterstitialAd();
            } else {
                showInterstitialByInsertStrategy();
            }
            fullScreenDivideCount++;
        } else {
            showInterstitialByInsertStrategy();
        }
    }

    /**
     * Maps scene names or numeric strings to positions. The first list needs style 1 or 2 and
     * shows as position 1; the second needs style 2 and shows as position 2; anything else shows
     * as position 1. A null argument throws on equals.
     */
    public void showInterstitialAd(String adPosId) {
        LogUtils.debug(TAG, "adPosId:" + adPosId);
        if (adPosId.equals("3") || adPosId.equals("5") || adPosId.equals("6") || adPosId.equals("9")
                || adPosId.equals("Crafting")) {
            if (AdConfig.getInstance().getInterstitialStyle() == 1 || AdConfig.getInstance().getInterstitialStyle() == 2) {
                showInterstitialAd(1, "");
            }
        } else if (adPosId.equals("1") || adPosId.equals("2") || adPosId.equals("Crafting") || adPosId.equals("Blocks")
                || adPosId.equals("Achievements") || adPosId.equals("Customization") || adPosId.equals("Settings")) {
            if (AdConfig.getInstance().getInterstitialStyle() == 2) {
                showInterstitialAd(2, "");
            }
        } else {
            showInterstitialAd(1, "");
        }
    }

    /**
     * Removes both banner kinds, so whichever one is showing is hidden before a new banner loads.
     */
    public void closeBannerAd() {
        LogUtils.info(TAG, "关闭Banner");
        AdManager.hideTemplateBanner(mActivity);
        AdManager.hideNativeBanner(mActivity);
    }

    /**
     * In fallback mode with the SDK not ready, and also when the strategy is 0 or less, only every
     * fourth call tries the template. The counter starts at 0, so calls 1, 5 and 9 try and the
     * rest return.
     */
    private void showInterstitialByInsertStrategy() {
        LogUtils.info(TAG, "按广告策略展示插屏广告");
        if (AdConfig.getInstance().isFallback()) {
            if (!AdStatus.getInstance().isReady()) {
                if (interstitialDivideCount % 4 == 0) {
                    showDefaultInterstitialAd(true);
                }
                interstitialDivideCount++;
                return;
            }
        }

        // A positive strategy other than the three below shows nothing.
        if (AdConfig.getInstance().getInterstitialStrategy() > 0) {
            if (AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.NATIVE_TEMPLATE.getValue()) {
                LogUtils.info(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                showNativeInterstitialAd();
            } else if (AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.TEMPLATE_NATIVE.getValue()) {
                LogUtils.info(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                showDefaultInterstitialAd(true);
            } else if (AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.ROUND_ROBIN.getValue()) {
                LogUtils.info(TAG, "按广告策略展示插屏广告，轮循展示");
                // Round robin shows native on odd counts and the template on even counts, starting
                // with native.
                if (nativeInterstitialDivideCount % 2 == 0) {
                    showDefaultInterstitialAd(true);
                } else {
                    showNativeInterstitialAd();
                }
                nativeInterstitialDivideCount++;
            }
        } else {
            LogUtils.info(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount++;
        }
    }

    public boolean isShowMoreGame() {
        return false;
    }

    public boolean isShowISBN() {
        return false;
    }

    public boolean isShowFeedback() {
        return false;
    }

    public boolean isShowPrivacyPolicy() {
        return false;
    }

    /**
     * Stores the splash close time before opening WebActivity from the static activity.
     */
    public void showPrivacyPolicy() {
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    public String isChangeSplashLogo() {
        return "default";
    }

    public String isChangeSplashTexture() {
        return "default";
    }

    public boolean isShowDeathFx() {
        return true;
    }

    public String getApkPackageName() {
        LogUtils.debug(TAG, "包名");
        return CommonUtils.getPackageName(this);
    }

    public String getVersionName() {
        return "";
    }

    public int getRewardType() {
        return 0;
    }

    public String getApkVersion() {
        return "v1.0.0";
    }

    public boolean isOpenAdCheckbox() {
        return false;
    }

    public boolean isOpenGameBox() {
        // True only when the config's game box type is exactly 1.
        return AdConfig.getInstance().getGameBoxType() == 1;
    }

    public boolean isOpenGiftCode() {
        return false;
    }

    public boolean isOpenShare() {
        return false;
    }

    public void showFloatIconAd() {
    }

    public void closeFloatIconAd() {
    }

    /**
     * Stores the splash close time and, when getQuitCount is positive, shows one ad by
     * getQuitMode: 1 native, 2 template, 3 full-screen video, anything else none. AdManager.exit
     * is called as soon as that show request returns.
     */
    public void quit() {
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        if (AdConfig.getInstance().getQuitCount() > 0) {
            switch (AdConfig.getInstance().getQuitMode()) {
                case 1:
                    showNativeInterstitialAd();
                    break;
                case 2:
                    // false skips the delay check unless fallback mode is on and the SDK is not
                    // ready. The native path in case 1 always applies its delay.
                    showDefaultInterstitialAd(false);
                    break;
                case 3:
                    showFullScreenInterstitialAd();
                    break;
            }
        }

        AdManager.exit(this);
    }

    /**
     * After a failure or a close, the next full-screen video is preloaded, so a load is already
     * requested before the following show.
     */
    private void showFullScreenInterstitialAd() {
        LogUtils.info(TAG, "展示插屏视频");
        AdManager.loadFullScreen(mActivity, new FullScreenListener() {
            @Override
            public void onAdError(String errorMsg) {
                LogUtils.debug(TAG, "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onAdReload() {
            }

            @Override
            public void onAdFailed(String message) {
                AdManager.preloadFullScreen(mActivity);
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                AdManager.preloadFullScreen(mActivity);   //预加载下一个
            }

            @Override
            public void onAdDismissed() {
            }
        });
    }

    /**
     * Sends the game object name and a method name chosen by isSendRewarded to Unity, with an
     * empty argument. The success toast appears only when a reward was granted.
     */
    private static void onSendReward() {
        LogUtils.debug(TAG, "执行RewardOnClickListener发放奖励");
        String rewardMethod = isSendRewarded ? "RewardVideoCallbackSuccess" : "RewardVideoCallbackFail";
        if (isSendRewarded) {
            CommonUtils.showToast(mActivity, "发放奖励成功！");
        }
        UnityPlayer.UnitySendMessage("YMSDKManager", rewardMethod, "");
    }

    public void showRewardVideoAd() {
        showRewardVideoAd(1);
    }

    public void showRewardVideoAd(int index) {
        showRewardVideoAd(index, "");
    }

    /**
     * Stores the source, clears the flag, then shows the video. Both a failed show and a close
     * call onSendReward, so the game hears back either way. A close before onReward reports
     * failure; a close after it reports success.
     */
    public void showRewardVideoAd(int rewardVideoAdShowIndex, String extra) {
        AdActivity.rewardVideoAdShowIndex = rewardVideoAdShowIndex;
        isSendRewarded = false;
        AdManager.showReward(mActivity, new RewardListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Reports whatever the flag holds, which is false unless onReward fired first.
                onSendReward();
                CommonUtils.showToast(mActivity, "视频获取失败，请稍后重试");
                AdManager.preloadReward(mActivity);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onAdClosed() {
                onSendReward();
                AdManager.preloadReward(mActivity);
            }

            @Override
            public void onReward() {
                isSendRewarded = true;
            }

            @Override
            public void onVideoComplete() {
            }
        });
    }

    /**
     * The extra string is not passed on; source 1 and an empty extra are used.
     */
    public void showRewardVideoAd(String extra) {
        showRewardVideoAd(1, "");
    }

    public void showRightAgeWarn() {
        // Builds the dialog inside a runnable posted to the UI thread, so this method can be
        // called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = "适龄提示说明";
                String message = "1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。" +
                        "\n2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。" +
                        "\n3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。";
                String positiveButtonText = "知道了";
                new AlertDialog.Builder(mActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    public void vibrateShort(int milliseconds) {
        AdManager.vibrate(milliseconds);
    }

    /**
     * The delay check runs when isShowInterstitial is true, or in fallback mode when the SDK is
     * not ready. A close 20 s ago with a delay of 30 gives 20 < 30 and returns; at 30 s it
     * proceeds. Seconds are truncated, so 29.9 s counts as 29.
     */
    private void showDefaultInterstitialAd(boolean isShowInterstitial) {
        LogUtils.info(TAG, "展示默认插屏");
        long closeTime = SpUtils.getInstance().getLong("interstitial_close_time_millis");
        int interval = AdConfig.getInstance().getInterstitialDelay();

        long currentTimeMillis = System.currentTimeMillis();

        if (AdConfig.getInstance().isFallback()) {
            if (isShowInterstitial || !AdStatus.getInstance().isReady()) {
                if (((currentTimeMillis - closeTime) / 1000) < interval) {
                    return;
                }
            }
        } else {
            if (isShowInterstitial) {
                if (((currentTimeMillis - closeTime) / 1000) < interval) {
                    return;
                }
            }
        }

        AdManager.loadTemplateInterstitial(mActivity, new TemplateInterstitialListener() {
            @Override
            public void onAdError(String errorMsg) {
            }

            @Override
            public void onAdReload() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailed(String message) {
                // Under TEMPLATE_NATIVE, the first failure of a request tries native. A new
                // interstitial load is then requested whatever the strategy.
                if (interstitialErrorRetryCount < 1 && AdConfig.getInstance().getInterstitialStrategy() == InterstitialStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitialAd();
                }
                interstitialErrorRetryCount++;
                AdManager.loadInterstitial(mActivity);
            }

            @Override
            public void onAdClosed() {
                // Closing starts the delay that both interstitial paths check, then loads the next
                // interstitial.
                SpUtils.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                AdManager.loadInterstitial(mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told first; then all pending callbacks on both handlers are removed, which
        // ends the self-reposting cycles.
        AdManager.onDestroySdk(mActivity);

        try {
            if (cronInterstitialHandler != null) {
                cronInterstitialHandler.removeCallbacksAndMessages(null);
            }
            if (cronBannerAdHandler != null) {
                cronBannerAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows native only after getInterstitialDelay seconds since the stored close time. Unlike the
     * template path, this check applies regardless of fallback mode or caller.
     */
    private void showNativeInterstitialAd() {
        long closeTime = SpUtils.getInstance().getLong("interstitial_close_time_millis");
        int interval = AdConfig.getInstance().getInterstitialDelay();

        if (((System.currentTimeMillis() - closeTime) / 1000) < interval) {
            return;
        }

        AdManager.showNativeInterstitial(mActivity);
    }

    public void showBannerAd() {
        showBannerAd("TOP");
    }

    /**
     * In fallback mode with the SDK not ready, the throttled template banner shows and the retry
     * counter is left unchanged. Otherwise the counter is reset so this request gets one fallback,
     * and a strategy of 0 or less also uses the template.
     */
    public void showBannerAd(String position) {
        LogUtils.info(TAG, "按广告策略展示Banner广告");
        if (AdConfig.getInstance().isFallback()) {
            if (!AdStatus.getInstance().isReady()) {
                showDefaultBannerAd(true);
                return;
            }
        }

        bannerErrorRetryCount = 0;
        if (AdConfig.getInstance().getBannerStrategy() > 0) {
            if (AdConfig.getInstance().getBannerStrategy() == BannerStrategy.NATIVE_TEMPLATE.getValue()) {
                LogUtils.info(TAG, "展示Banner广告, 原生为主，模板填充");
                showNativeBannerAd();
            } else if (AdConfig.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                LogUtils.info(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd(true);
            } else if (AdConfig.getInstance().getBannerStrategy() == BannerStrategy.ROUND_ROBIN.getValue()) {
                LogUtils.info(TAG, "展示Banner广告, 轮循展示");
                // Same round robin as interstitials: odd counts native, even counts template,
                // starting with native.
                if (nativeBannerDivideCount % 2 == 0) {
                    showDefaultBannerAd(true);
                } else {
                    showNativeBannerAd();
                }
                nativeBannerDivideCount++;
            }
        } else {
            showDefaultBannerAd(true);
        }
    }

    /**
     * With isShowBanner true, this waits getBannerInterval seconds after the stored dismiss time;
     * an interval of 30 and a dismiss 10 s ago returns. false skips the check. Any showing banner
     * is hidden before the new one loads.
     */
    private void showDefaultBannerAd(boolean isShowBanner) {
        long closeTime = SpUtils.getInstance().getLong("banner_close_time_millis");
        int interval = AdConfig.getInstance().getBannerInterval();

        long currentTimeMillis = System.currentTimeMillis();
        if (isShowBanner) {
            if (((currentTimeMillis - closeTime) / 1000) < interval) {
                return;
            }
        }

        closeBannerAd();

        AdManager.loadTemplateBanner(mActivity, new TemplateBannerListener() {
            @Override
            public void onAdError(String errorMsg) {
                // Error and failure behave alike: under TEMPLATE_NATIVE, the first one in a
                // request falls back to native, then a fresh banner load is requested.
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount++;
                AdManager.loadBanner(mActivity);
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerStrategy() == BannerStrategy.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount++;
                AdManager.loadBanner(mActivity);
            }

            @Override
            public void onAdDismissed() {
                // Dismissal starts the banner throttle, under the same key both banner paths read.
                SpUtils.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                AdManager.loadBanner(mActivity);
            }

            @Override
            public void onAdClosed() {
                SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }
        });
    }

    /**
     * Applies the same throttle as the template path, then hides both kinds before showing the
     * native banner.
     */
    private void showNativeBannerAd() {
        long closeTime = SpUtils.getInstance().getLong("banner_close_time_millis");
        int interval = AdConfig.getInstance().getBannerInterval();

        if (((System.currentTimeMillis() - closeTime) / 1000) < interval) {
            return;
        }

        closeBannerAd();
        AdManager.showNativeBanner(mActivity);
    }

}
