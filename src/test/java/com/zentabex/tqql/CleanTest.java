/*
 * Tests the clean page: its four tips and their coloured parts, each row's path through the ad
 * SDK's screens and the tips afterwards, and the poll that clears a finished clean once its
 * interval has passed and stops with the home screen.
 */
package com.zentabex.tqql;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.yuanju.ad.external.BatteryCleanActivity;
import com.yuanju.ad.external.CleanActivity;
import com.yuanju.ad.external.CleanResultActivity;
import com.yuanju.ad.external.MemorySpeedActivity;
import com.yuanju.ad.external.NetSpeedActivity;
import com.yuanju.common.utils.AppConfigUtils;
import com.zentabex.tqql.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CleanTest extends AppTest {

    /**
     * Starts the home screen, switches to the clean tab and drains the looper so the fragment is
     * in place.
     */
    private MainActivity openCleanPage() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.item_clean).performClick();
        idle(0);
        return activity;
    }

    private static String tip(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Where the tip's #FE654B span starts and ends. */
    private static String coloured(Activity activity, int id) {
        Spanned tip = (Spanned) ((TextView) activity.findViewById(id)).getText();
        // Reads the first foreground span only; each tip is expected to carry one.
        ForegroundColorSpan span = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#FE654B"), span.getForegroundColor());
        // The end is exclusive, so 4..7 covers characters 4, 5 and 6.
        return tip.getSpanStart(span) + ".." + tip.getSpanEnd(span);
    }

    @Test
    public void tipsShowAndEachRowCleansThroughTheSdkScreens() {
        MainActivity activity = openCleanPage();
        assertTrue(tip(activity, R.id.tv_clean_tip).matches("约\\d{3}MB垃圾待清理"));
        // Four characters then a percentage from 60 to 89; the span 4..7 checked next covers the
        // two digits and the percent sign.
        assertTrue(tip(activity, R.id.tv_memory_tip).matches("内存占用[6-8]\\d%"));
        assertEquals("4..7", coloured(activity, R.id.tv_memory_tip));
        assertEquals("网速较慢", tip(activity, R.id.tv_net_tip));
        assertEquals("2..4", coloured(activity, R.id.tv_net_tip));
        assertTrue(tip(activity, R.id.tv_battery_tip).matches("\\d+个应用耗电"));
        // For a count such as 12 the tip is 7 characters long, so the span is 0..3 and covers the
        // digits and the character after them.
        assertEquals("0.." + (tip(activity, R.id.tv_battery_tip).length() - 4), coloured(activity, R.id.tv_battery_tip));

        int[] rows = {R.id.ll_clean, R.id.ll_memory, R.id.ll_net, R.id.ll_battery};
        Class<?>[] screens = {CleanActivity.class, MemorySpeedActivity.class, NetSpeedActivity.class, BatteryCleanActivity.class};
        String[] types = {"clean", "memory", "net", "battery"};
        // Each row must start its SDK screen with the matching type extra; building that screen,
        // then the result screen it starts, and draining the looper completes the clean so the
        // tips change.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent sdk = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), sdk.getComponent().getClassName());
            assertEquals(types[i], sdk.getStringExtra("type"));
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], sdk).create().get();
            Robolectric.buildActivity(CleanResultActivity.class, shadowOf(screen).getNextStartedActivity()).create();
            idle(0);
        }
        assertEquals("垃圾已清理", tip(activity, R.id.tv_clean_tip));
        assertEquals("内存已经清理", tip(activity, R.id.tv_memory_tip));
        // After cleaning, the span moves to 4..6, the last two characters of the six-character
        // tip.
        assertEquals("4..6", coloured(activity, R.id.tv_memory_tip));
        assertEquals("网速已优化", tip(activity, R.id.tv_net_tip));
        assertEquals("已清理耗电应用", tip(activity, R.id.tv_battery_tip));

        // A second tap on the net row skips the SDK screen and opens the result screen directly,
        // with tag 1.
        activity.findViewById(R.id.ll_net).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("tag", 0));
    }

    /** The poll clears a clean once the interval (the config's, at least 180 s) has passed. */
    @Test
    public void pollRedrawsTheTipOnceTheClampedIntervalHasPassed() {
        // Each case is {configured interval in s, seconds since the clean, 1 if the clean should
        // still hold}: a config of 0 or 60 is raised to 180, so 179 s keeps it and 181 s clears
        // it, while 300 keeps it at 299 and clears it at 301.
        int[][] cases = {{0, 179, 1}, {0, 181, 0}, {60, 179, 1}, {300, 299, 1}, {300, 301, 0}};
        for (int[] c : cases) {
            AppConfigUtils.setAppConfigTextBean(new AppConfigUtils.AppConfigTextBean(0, c[0]));
            // A clock of its own: the earlier cases' polls never stop.
            TestScheduler clock = new TestScheduler();
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            MainActivity activity = openCleanPage();
            SharedPreferences sp = activity.getSharedPreferences("spUtils", 0);
            // The clean is marked done c[1] seconds ago in epoch milliseconds, and the tip set to
            // its cleaned text, so the poll's redraw can be seen.
            sp.edit().putBoolean("have_clean_enter", true)
                    .putLong("have_clean_enter_time", System.currentTimeMillis() - c[1] * 1000L).commit();
            ((TextView) activity.findViewById(R.id.tv_clean_tip)).setText("垃圾已清理");
            // Two seconds of rx time are expected to let the poll run at least once.
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            idle(0);
            String text = "config " + c[0] + ", cleaned " + c[1] + " s ago";
            // Flag and tip must agree with the case: both kept or both cleared.
            assertEquals(text, c[2] == 1, sp.getBoolean("have_clean_enter", false));
            assertEquals(text, c[2] == 1, tip(activity, R.id.tv_clean_tip).equals("垃圾已清理"));
        }
    }

    @Test
    public void pollStopsWhenTheHomeScreenIsDestroyed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.item_clean).performClick();
        idle(0);
        // Destroying the home screen must end the poll before the clock moves.
        main.pause().stop().destroy();
        SharedPreferences sp = main.get().getSharedPreferences("spUtils", 0);
        // Time 0 puts the clean far past any interval, so a poll still running would clear the
        // flag.
        sp.edit().putBoolean("have_clean_enter", true).putLong("have_clean_enter_time", 0).commit();
        rxClock.advanceTimeBy(2, TimeUnit.SECONDS);
        // The flag still set shows no poll ran after destroy.
        assertTrue(sp.getBoolean("have_clean_enter", false));
    }
}
