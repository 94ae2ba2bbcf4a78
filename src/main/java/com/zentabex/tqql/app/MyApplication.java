/*
 * Application subclass that, once the process starts, registers itself with the base application
 * and sets up the shared utilities, logging and a global crash screen that restarts into
 * MainActivity. It then writes the app's identity values to shared preferences and starts the ad
 * manager, in that order.
 */
package com.zentabex.tqql.app;

import com.zentabex.tqql.R;
import com.zentabex.tqql.ui.activity.MainActivity;
import com.yuanju.ad.advert.AdvertManager;
import com.yuanju.common.BaseApplication;
import com.yuanju.common.crash.CaocConfig;
import com.yuanju.common.utils.KLog;
import com.yuanju.common.utils.SPUtils;
import com.yuanju.common.utils.Utils;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the other setup steps, so each of them runs with the application
        // instance already set.
        BaseApplication.setApplication(this);
        initConfigure();
        initAd();
    }

    private void initConfigure() {
        //Utils初始化
        Utils.init(this);

        KLog.init(true);

        //全局异常捕获
        CaocConfig.Builder.create()
                .backgroundMode(0).enabled(true)
                .showErrorDetails(true).showRestartButton(true).trackActivities(true)
                .minTimeBetweenCrashesMs(2000).errorDrawable(R.mipmap.ic_launcher)
                .restartActivity(MainActivity.class).apply();
    }

    private void initAd() {
        // These values go into SPUtils before AdvertManager.init runs, so they are already stored
        // when the ad manager starts up.
        SPUtils.getInstance().put("AppCode", String.valueOf(4011));
        SPUtils.getInstance().put("AppVersion", "3.1163");
        SPUtils.getInstance().put("AppName", getString(R.string.app_name));
        SPUtils.getInstance().put("ApplicationId", "com.androidyy.wlsys.kjctsjsqljl");
        AdvertManager.getInstance().init(this, "YOUR_AD_CHANNEL_KEY", "YOUR_AD_SECRET_KEY",
                "YOUR_AD_APP_ID");
    }
}
