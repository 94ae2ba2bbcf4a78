// Stand-in for the maker's MVVM base library (not served): its crash configuration, handed on to
// CustomActivityOnCrash's own CaocConfig.
package com.yuanju.common.crash;

import android.app.Activity;

public class CaocConfig {

    public static class Builder {

        private final cat.ereza.customactivityoncrash.config.CaocConfig.Builder builder =
                cat.ereza.customactivityoncrash.config.CaocConfig.Builder.create();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            builder.backgroundMode(backgroundMode);
            return this;
        }

        public Builder enabled(boolean enabled) {
            builder.enabled(enabled);
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            builder.showErrorDetails(showErrorDetails);
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            builder.showRestartButton(showRestartButton);
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            builder.trackActivities(trackActivities);
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            builder.minTimeBetweenCrashesMs(minTimeBetweenCrashesMs);
            return this;
        }

        public Builder errorDrawable(int errorDrawable) {
            builder.errorDrawable(errorDrawable);
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivity) {
            builder.restartActivity(restartActivity);
            return this;
        }

        public void apply() {
            builder.apply();
        }
    }
}
