/*
 * Looks up the clean page's four rows, their four tip texts and the ad container, and binds the
 * view model to them: the clean tip follows cleanTip through a change callback, and each row's
 * click runs one event command. The memory, net and battery tips and the ad container are not
 * touched here, so whatever fills them works on these fields directly.
 */
package com.zentabex.tqql.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.zentabex.tqql.R;
import com.zentabex.tqql.viewModel.AdCleanViewModel;

/**
 * Binding of fragment_clean, written as the data-binding compiler would generate it: variable 1,
 * viewModel, shows cleanTip and keeps it current, and gives the four rows their commands.
 */
public class FragmentCleanBinding extends ViewDataBinding {

    public final View llClean;
    public final View llMemory;
    public final View llNet;
    public final View llBattery;
    public final TextView tvCleanTip;
    public final TextView tvMemoryTip;
    public final TextView tvNetTip;
    public final TextView tvBatteryTip;
    public final FrameLayout adContainer;

    public FragmentCleanBinding(View root) {
        super(root);
        llClean = root.findViewById(R.id.ll_clean);
        llMemory = root.findViewById(R.id.ll_memory);
        llNet = root.findViewById(R.id.ll_net);
        llBattery = root.findViewById(R.id.ll_battery);
        tvCleanTip = root.findViewById(R.id.tv_clean_tip);
        tvMemoryTip = root.findViewById(R.id.tv_memory_tip);
        tvNetTip = root.findViewById(R.id.tv_net_tip);
        tvBatteryTip = root.findViewById(R.id.tv_battery_tip);
        adContainer = root.findViewById(R.id.ad_container);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        AdCleanViewModel viewModel = (AdCleanViewModel) value;
        // The current value is copied now because the callback below only fires on later changes.
        tvCleanTip.setText(viewModel.cleanTip.get());
        // Keeps the text in step with every later set of cleanTip; each setVariable call adds
        // another callback, and none is removed in this class.
        viewModel.cleanTip.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                tvCleanTip.setText(viewModel.cleanTip.get());
            }
        });
        llClean.setOnClickListener(v -> viewModel.cleanEvent.execute());
        llMemory.setOnClickListener(v -> viewModel.speedEvent.execute());
        llNet.setOnClickListener(v -> viewModel.netSpeedEvent.execute());
        llBattery.setOnClickListener(v -> viewModel.batteryEvent.execute());
        return true;
    }
}
