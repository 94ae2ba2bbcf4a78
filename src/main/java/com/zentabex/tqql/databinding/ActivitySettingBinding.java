/*
 * Looks up the settings screen's three text rows and, once given the view model, routes each row's
 * click to the matching command on it.
 */
package com.zentabex.tqql.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zentabex.tqql.R;
import com.zentabex.tqql.viewModel.SettingViewModel;

/**
 * Binding of activity_setting, written as the data-binding compiler would generate it: variable 1,
 * viewModel, gives the three rows their commands.
 */
public class ActivitySettingBinding extends ViewDataBinding {

    public final TextView tvBack;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;

    public ActivitySettingBinding(View root) {
        super(root);
        tvBack = root.findViewById(R.id.tv_back);
        tvUserAgreement = root.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable 1, the id SettingActivity returns from initVariableId, binds anything;
        // other ids leave the rows without listeners.
        if (variableId != 1) {
            return false;
        }
        // A value of another type fails this cast; the lambdas read viewModel only on click, so a
        // null value fails then rather than here.
        SettingViewModel viewModel = (SettingViewModel) value;
        tvBack.setOnClickListener(v -> viewModel.back.execute());
        tvUserAgreement.setOnClickListener(v -> viewModel.userAgreement.execute());
        tvPrivacyPolicy.setOnClickListener(v -> viewModel.privacyPolicy.execute());
        return true;
    }
}
