// Stand-in for the maker's ad SDK (not served, not rebuilt): without its server no ad position is
// configured, no ad shows and no ad calls back.
package com.yuanju.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yuanju.ad.AdCallBackFlag;

public class AdvertUtils {

    public static Object getAdvertPositionBean(String position) {
        return null;
    }

    public static void showInnerInterstitialAdvert(String position, Activity activity, AdCallBackFlag callBack) {
    }

    public static void showRewardVideo(String position, AdCallBackFlag callBack) {
    }

    public static void showInnerNativeAdvert(Context context, String position, ViewGroup container, int width, int height) {
    }
}
