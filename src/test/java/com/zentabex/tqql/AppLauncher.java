/*
 * Runs the app once and prints the visible texts of the connect page and then the clean page, for
 * a look rather than a check.
 */
package com.zentabex.tqql;

import com.zentabex.tqql.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, from its manifest (MyApplication, then MainActivity),
 * and prints what the home screen shows on each tab: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // This class does not extend AppTest, so the networks are loaded here instead of by its
        // @Before.
        AppTest.scanNetworks();
        MainActivity activity = AppTest.startMain();
        System.out.println("== Connect page ==\n" + AppTest.texts(activity.getBinding().viewpager));
        activity.findViewById(R.id.item_clean).performClick();
        // Lets the tab switch and the new page's setup run before its texts are read.
        ShadowLooper.idleMainLooper();
        System.out.println("== Clean page ==\n" + AppTest.texts(activity.getBinding().viewpager));
    }
}
