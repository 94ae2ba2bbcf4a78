/*
 * Checks MainActivity's bottom navigation, back-press popup and tab-tap counter. The first test
 * confirms three things. Starting the activity has already stored show_Home_Insert_Flag as false
 * in the spUtils preferences. Tapping a tab moves the ViewPager and checks the matching menu item.
 * Back shows BackPressExitAppPop, which stays up through a stray tap and closes only through its
 * buttons. The second test watches switchNavigationCount, which wraps at six by default and at the
 * AppConfigUtils count once one is set.
 */
package com.zentabex.tqql.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yuanju.common.utils.AppConfigUtils;
import com.zentabex.tqql.AppTest;
import com.zentabex.tqql.R;
import com.zentabex.tqql.ui.dialog.BackPressExitAppPop;
import com.zentabex.tqql.ui.fragment.CleanFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsMovePagesFirstResumeDisarmsInsertAndBackAsksBeforeLeaving() {
        MainActivity activity = startMain();
        BottomNavigationView navigation = activity.getBinding().bottomNavigation;
        // The default passed here is true, so reading false proves the value was written during
        // start.
        assertFalse(activity.getSharedPreferences("spUtils", 0).getBoolean("show_Home_Insert_Flag", true));

        activity.findViewById(R.id.item_clean).performClick();
        // idle(0) lets the page change run before the current item and fragment are read.
        idle(0);
        assertEquals(1, activity.getBinding().viewpager.getCurrentItem());
        // The fragment for page 1 is found under the tag "f1".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f1") instanceof CleanFragment);
        assertTrue(navigation.getMenu().getItem(1).isChecked());
        activity.findViewById(R.id.item_connect).performClick();
        idle(0);
        assertEquals(0, activity.getBinding().viewpager.getCurrentItem());
        assertTrue(navigation.getMenu().getItem(0).isChecked());

        activity.onBackPressed();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 is the activity's own layout, so the popup is expected at index 1.
        View popup = content.getChildAt(1);
        assertTrue(popup instanceof BackPressExitAppPop);
        assertTrue(texts(popup).contains(activity.getString(R.string.exit_tip)));
        long now = SystemClock.uptimeMillis();
        // A down and up at (1, 1) leave the popup attached as child 1, so a tap there does not
        // dismiss it.
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(popup, content.getChildAt(1));
        // Cancel removes the popup and leaves the activity running.
        popup.findViewById(R.id.tv_cancel).performClick();
        assertNull(popup.getParent());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Ensure removes the popup, leaving only the layout, and finishes the activity.
        content.getChildAt(1).findViewById(R.id.tv_ensure).performClick();
        assertEquals(1, content.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabTapCounterResetsAtSixOrAtTheConfiguredCount() {
        MainActivity activity = startMain();
        View clean = activity.findViewById(R.id.item_clean);
        for (int tap = 1; tap <= 6; tap++) {
            clean.performClick();
            // Every tap counts, even on the tab already shown. Taps 1 to 5 give 1 to 5, and the
            // sixth wraps to 0.
            assertEquals(tap % 6, activity.switchNavigationCount);
        }
        // From here the first value, 3, is the wrap count. Starting from 0 after the sixth tap,
        // taps give 1, 2, then 0.
        AppConfigUtils.setAppConfigTextBean(new AppConfigUtils.AppConfigTextBean(3, 0));
        for (int tap = 1; tap <= 3; tap++) {
            clean.performClick();
            assertEquals(tap % 3, activity.switchNavigationCount);
        }
    }
}
