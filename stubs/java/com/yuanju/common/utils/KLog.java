// Stand-in for the maker's MVVM base library (not served): a log that can be switched off.
package com.yuanju.common.utils;

import android.util.Log;

public class KLog {

    private static boolean enabled;

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e("KLog", msg);
        }
    }
}
