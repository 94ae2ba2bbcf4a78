/*
 * Supplies BaseActivity with the settings layout, a SettingViewModel from the app factory and the
 * variable id to bind it under.
 */
package com.zentabex.tqql.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zentabex.tqql.R;
import com.zentabex.tqql.app.AppViewModelFactory;
import com.zentabex.tqql.databinding.ActivitySettingBinding;
import com.zentabex.tqql.viewModel.SettingViewModel;
import com.yuanju.common.base.BaseActivity;

/**
 * Settings screen: back, and the user agreement and privacy policy pages.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {

    @Override
    public SettingViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SettingViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        // Must stay 1: ActivitySettingBinding.setVariable binds only that id and returns false for
        // any other, leaving the rows without clicks.
        return 1;
    }
}
