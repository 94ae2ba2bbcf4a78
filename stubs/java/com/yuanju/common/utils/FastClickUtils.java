// Stand-in for the maker's MVVM base library (not served): drops a repeat tap within a second.
package com.yuanju.common.utils;

import android.os.SystemClock;

public class FastClickUtils {

    private static final long MIN_DELAY_MS = 1000;
    private static long lastClickTime = -MIN_DELAY_MS;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
