/*
 * Wraps the screen's two ViewStubs, view_stub_net_ing and view_stub_net_result, in ViewStubProxy
 * objects so each can be inflated later through its proxy.
 */
package com.zentabex.tqql.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zentabex.tqql.R;

/**
 * Binding of activity_net_velocity_measurement, written as the data-binding compiler would
 * generate it.
 */
public class ActivityNetVelocityMeasurementBinding extends ViewDataBinding {

    public final ViewStubProxy viewStubNetIng;
    public final ViewStubProxy viewStubNetResult;

    public ActivityNetVelocityMeasurementBinding(View root) {
        super(root);
        viewStubNetIng = new ViewStubProxy(root.findViewById(R.id.view_stub_net_ing));
        viewStubNetResult = new ViewStubProxy(root.findViewById(R.id.view_stub_net_result));
    }

    /** The layout uses no variable from its view model. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable 1 is accepted and its value ignored; any other id returns false.
        return variableId == 1;
    }
}
