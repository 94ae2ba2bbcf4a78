/*
 * Looks up the connect page's three entries and the network list container, and wires the entries'
 * clicks to the view model's commands. llWifiList is left empty here;
 * ConnectFragment.refreshWifiList fills it with one row per scanned network.
 */
package com.zentabex.tqql.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zentabex.tqql.R;
import com.zentabex.tqql.viewModel.ConnectViewModel;

/**
 * Binding of fragment_connect, written as the data-binding compiler would generate it: variable 1,
 * viewModel, gives the three entries their commands.
 */
public class FragmentConnectBinding extends ViewDataBinding {

    public final TextView tvSafetyTest;
    public final TextView tvNetTest;
    public final TextView tvSetting;
    public final LinearLayout llWifiList;

    public FragmentConnectBinding(View root) {
        super(root);
        tvSafetyTest = root.findViewById(R.id.tv_safety_test);
        tvNetTest = root.findViewById(R.id.tv_net_test);
        tvSetting = root.findViewById(R.id.tv_setting);
        llWifiList = root.findViewById(R.id.ll_wifi_list);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids bind nothing and return false; ConnectFragment passes 1 from initVariableId.
        if (variableId != 1) {
            return false;
        }
        // Commands are read from viewModel at click time, so a null value fails only when an entry
        // is tapped.
        ConnectViewModel viewModel = (ConnectViewModel) value;
        tvSafetyTest.setOnClickListener(v -> viewModel.onSafeTextClick.execute());
        tvNetTest.setOnClickListener(v -> viewModel.onNetClick.execute());
        tvSetting.setOnClickListener(v -> viewModel.onSettingClick.execute());
        return true;
    }
}
