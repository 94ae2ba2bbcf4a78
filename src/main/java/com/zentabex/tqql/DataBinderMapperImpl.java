/*
 * Turns a layout id into the binding object for that layout, built over the already inflated root
 * view so its constructor can look up the views by id.
 */
package com.zentabex.tqql;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.zentabex.tqql.databinding.ActivityMainBinding;
import com.zentabex.tqql.databinding.ActivityNetVelocityMeasurementBinding;
import com.zentabex.tqql.databinding.ActivitySettingBinding;
import com.zentabex.tqql.databinding.FragmentCleanBinding;
import com.zentabex.tqql.databinding.FragmentConnectBinding;

/**
 * Maps each bound layout to its binding class, as the data-binding compiler's mapper would.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        // Each case must name a layout whose root holds the ids that binding's constructor looks
        // up; a missing id leaves that field null rather than failing here.
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(view);
            case R.layout.activity_net_velocity_measurement:
                return new ActivityNetVelocityMeasurementBinding(view);
            case R.layout.activity_setting:
                return new ActivitySettingBinding(view);
            case R.layout.fragment_clean:
                return new FragmentCleanBinding(view);
            case R.layout.fragment_connect:
                return new FragmentConnectBinding(view);
            default:
                // Any layout not listed, such as activity_web or activity_safety_test, whose
                // screens set their views directly, ends here with an exception.
                throw new IllegalArgumentException("No binding for layout " + layoutId);
        }
    }
}
