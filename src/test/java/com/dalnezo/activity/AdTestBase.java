/*
 * Shared setup for the AdActivity tests. Before each test it resets the activity's static counters
 * and the AdConfig singleton; it then launches the activity and reads back the Robolectric log by
 * tag. That log is how the tests see SDK calls and messages to Unity.
 */
package com.dalnezo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnezo.sdk.a.AdConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Launches AdActivity as Robolectric does and reads what the stand-in SDK logged. AdActivity's counters
 * and the SDK config are static: each test starts from the values that a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected ActivityController<AdActivity> controller;
    protected AdActivity activity;

    @Before
    public void resetStatics() throws Exception {
        // Null makes the next getInstance build a config with every value 0 or false. AdStatus
        // needs no reset, because each launch sets it ready again during init.
        setStatic(AdConfig.class, "instance", null);
        setStatic(AdActivity.class, "fullScreenDivideCount", 1);
        setStatic(AdActivity.class, "interstitialDivideCount", 0);
        setStatic(AdActivity.class, "nativeBannerDivideCount", 1);
        setStatic(AdActivity.class, "nativeInterstitialDivideCount", 1);
        setStatic(AdActivity.class, "bannerErrorRetryCount", 0);
        setStatic(AdActivity.class, "interstitialErrorRetryCount", 0);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField throws for a renamed field, which fails every test at setup. The int
        // fields take the boxed Integer values, which reflection unwraps.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected AdConfig config() {
        return AdConfig.getInstance();
    }

    protected AdActivity launch() {
        // setup() runs create, start and resume. Clearing the log afterwards leaves only the calls
        // made by the test.
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
        return activity;
    }

    protected static void idle(long seconds) {
        // Moves the paused main looper's clock forward and runs every task that falls due. A value
        // of 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The SDK calls since the launch, or since the last clear, in order. */
    protected static List<String> sdkCalls() {
        return logs("AdManager");
    }

    protected static List<String> logs(String tag) {
        // Only the message texts, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static long count(String call) {
        // Counts exact matches only.
        return sdkCalls().stream().filter(call::equals).count();
    }
}
