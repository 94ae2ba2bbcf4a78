/*
 * Backs a settings screen with three bindable commands: one closes the screen, and the other two
 * open WebActivity on a policy page, passing its address and title in a Bundle under the keys url
 * and title.
 */
package com.zentabex.tqql.viewModel;

import android.app.Application;
import android.os.Bundle;

import com.zentabex.tqql.R;
import com.zentabex.tqql.ui.activity.WebActivity;
import com.yuanju.common.base.BaseViewModel;
import com.yuanju.common.binding.command.BindingCommand;

public class SettingViewModel extends BaseViewModel {

    public SettingViewModel(Application application) {
        super(application);
    }

    public BindingCommand back = new BindingCommand<Void>(() -> {
        finish();
    });

    public BindingCommand userAgreement = new BindingCommand<Void>(() -> {
        Bundle bundle = new Bundle();
        // The app_name string resource is appended as the cn query value, so the requested page
        // changes with that resource.
        bundle.putString("url", "http://www.policy-host.example/cleanmaster/public-user-aggrement.html?cn=" + getApplication().getResources().getString(R.string.app_name));
        bundle.putString("title", "用户协议");
        startActivity(WebActivity.class, bundle);
    });

    public BindingCommand privacyPolicy = new BindingCommand<Void>(() -> {
        Bundle bundle = new Bundle();
        // Built the same way as the agreement command, so both keys must stay matched to what
        // WebActivity reads.
        bundle.putString("url", "http://www.policy-host.example/cleanmaster/public-user-privacy.html?cn=" + getApplication().getResources().getString(R.string.app_name));
        bundle.putString("title", "隐私协议");
        startActivity(WebActivity.class, bundle);
    });

}
