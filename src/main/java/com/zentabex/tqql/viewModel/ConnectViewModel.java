/*
 * Holds the click commands for the connection screen: settings, safety test and network speed
 * test. The safety and speed commands ignore fast repeated clicks. When an ad position is
 * configured, they first show a reward video, and the callback opens the target activity only for
 * "AdLoadFail", "AdClose" or "AdConfigError". Any other callback value leaves the user where they
 * are. Without a configured position, the activity opens at once.
 */
package com.zentabex.tqql.viewModel;

import android.app.Application;

import com.zentabex.tqql.ui.activity.NetVelocityMeasurementActivity;
import com.zentabex.tqql.ui.activity.SafetyTestActivity;
import com.zentabex.tqql.ui.activity.SettingActivity;
import com.yuanju.ad.AdCallBackFlag;
import com.yuanju.ad.utils.AdvertUtils;
import com.yuanju.common.base.BaseViewModel;
import com.yuanju.common.binding.command.BindingAction;
import com.yuanju.common.binding.command.BindingCommand;
import com.yuanju.common.http.data.DataRepository;
import com.yuanju.common.utils.FastClickUtils;

public class ConnectViewModel extends BaseViewModel<DataRepository> {

    public ConnectViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public BindingCommand onSettingClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SettingActivity.class);
        }
    });
    public BindingCommand onSafeTextClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A click that comes too soon after the last one returns before any ad or activity
            // starts.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // The reward video is shown only when the "safetytest_end_video" position resolves to
            // a bean; otherwise navigation happens directly.
            if(AdvertUtils.getAdvertPositionBean("safetytest_end_video") != null){
                AdvertUtils.showRewardVideo("safetytest_end_video", new AdCallBackFlag() {
                    @Override
                    public void onResult(String value) {
                        // Putting the constant first keeps a null value from throwing; it simply
                        // fails all three checks and no activity opens.
                        if("AdLoadFail".equals(value)
                                || "AdClose".equals(value)
                                || "AdConfigError".equals(value)){
                            startActivity(SafetyTestActivity.class);
                        }
                    }
                });
            }else {
                startActivity(SafetyTestActivity.class);
            }
        }
    });
    public BindingCommand onNetClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // Same flow as the safety test, but using the "net_testspeed_end_video" position and
            // ending at NetVelocityMeasurementActivity.
            if(AdvertUtils.getAdvertPositionBean("net_testspeed_end_video") != null){
                AdvertUtils.showRewardVideo("net_testspeed_end_video", new AdCallBackFlag() {
                    @Override
                    public void onResult(String value) {
                        if("AdLoadFail".equals(value)
                                || "AdClose".equals(value)
                                || "AdConfigError".equals(value)){
                            startActivity(NetVelocityMeasurementActivity.class);
                        }
                    }
                });
            }else {
                startActivity(NetVelocityMeasurementActivity.class);
            }
        }
    });
    public BindingCommand onSettingLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
}
