// Stand-in for the maker's MVVM base library (not served): the app config that the ad SDK would
// download. None is downloaded here, so it is null unless set.
package com.yuanju.common.utils;

public class AppConfigUtils {

    private static AppConfigTextBean appConfigTextBean;

    public static AppConfigTextBean getAppConfigTextBean() {
        return appConfigTextBean;
    }

    public static void setAppConfigTextBean(AppConfigTextBean bean) {
        appConfigTextBean = bean;
    }

    public static class AppConfigTextBean {

        private final int switchTapInsert;
        private final int clean_animation_interval;

        public AppConfigTextBean(int switchTapInsert, int cleanAnimationInterval) {
            this.switchTapInsert = switchTapInsert;
            this.clean_animation_interval = cleanAnimationInterval;
        }

        public int getSwitchTapInsert() {
            return switchTapInsert;
        }

        public int getClean_animation_interval() {
            return clean_animation_interval;
        }
    }
}
