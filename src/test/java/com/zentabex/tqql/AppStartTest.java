package com.zentabex.tqql;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentabex.tqql.ui.activity.MainActivity;
import com.zentabex.tqql.ui.fragment.ConnectFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks what start-up leaves behind: the app code and name in the spUtils preferences,
 * MainActivity as the crash restart target, and the connect page as the first tab.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsWithIdentityCrashConfigAndConnectPage() {
        MainActivity activity = startMain();

        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        assertEquals("4011", sp.getString("AppCode", null));
        assertEquals(activity.getString(R.string.app_name), sp.getString("AppName", null));
        assertEquals(MainActivity.class, CustomActivityOnCrash.getConfig().getRestartActivityClass());
        assertEquals(0, activity.getBinding().viewpager.getCurrentItem());
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f0" is
        // the fragment of item 0.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof ConnectFragment);
    }
}
