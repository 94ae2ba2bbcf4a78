// Stand-in for the XPopup library (not served): screen sizes.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
