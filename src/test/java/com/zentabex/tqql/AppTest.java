/*
 * Sets up each test's host: RxJava computation work runs on rxClock, so timed streams move only
 * when a test advances it, io work runs inline, the tap throttle is reset and the fake scan is
 * loaded. Helpers start MainActivity, drain the main looper and collect visible texts;
 * tearDownHost undoes the scheduler hooks and any config a test set.
 */
package com.zentabex.tqql;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yuanju.common.utils.AppConfigUtils;
import com.yuanju.common.utils.FastClickUtils;
import com.zentabex.tqql.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, with a device that sees four networks. RxJava's timed work runs on
 * rxClock; the main looper runs on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by a test's steps; a test that needs a fresh clock, as CleanTest's poll cases do,
     * installs its own.
     */
    protected final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUpHost() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        // Trampoline runs io work on the calling thread, so its results are in place when the
        // triggering call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Robolectric's clock starts anew in each test; the last accepted tap of an earlier one goes.
        Field lastClickTime = FastClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, -1000);
        // Loaded before every test so the connect page has networks to list.
        scanNetworks();
    }

    @After
    public void tearDownHost() {
        RxJavaPlugins.reset();
        // Clears a config a test set, such as CleanTest's poll interval, so it cannot reach the
        // next test.
        AppConfigUtils.setAppConfigTextBean(null);
    }

    public static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** An open network Cafe, Home (WPA2, connected), and Office and Lab (WPA). */
    public static void scanNetworks() {
        // By WifiSupport.getWifiCipher, "[ESS]" reads as NOPASS and both PSK texts as WPA.
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:01", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Office", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -60, 2462),
                ShadowScanResult.newInstance("Lab", "02:00:00:00:00:04", "[WPA-PSK-TKIP][ESS]", -70, 5180)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Home is the connected network, so its row carries the connected marker and has no click.
        shadowOf(info).setSSID("Home");
        shadowOf(wifi()).setConnectionInfo(info);
    }

    public static MainActivity startMain() {
        // setup() runs the activity through create, start, post-create, resume and visible; idling
        // then runs work it posted, such as the pager's fragment commits.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs what is due, then what falls due within ms. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        // The first call runs tasks already due; the second moves the clock on by ms and runs
        // those falling due, so idle(0) only drains.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The texts of the shown views under view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A TextView counts only when it and its ancestors are visible and its text is non-empty;
        // groups are walked depth first in child order, so rows come out in list order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
