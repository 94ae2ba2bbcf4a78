/*
 * Adds nothing to BaseViewModel; it only passes on the application and the repository that
 * AppViewModelFactory supplies.
 */
package com.zentabex.tqql.viewModel;

import android.app.Application;

import com.yuanju.common.base.BaseViewModel;
import com.yuanju.common.http.data.DataRepository;

public class NetVelocityMeasurementViewModel extends BaseViewModel<DataRepository> {

    public NetVelocityMeasurementViewModel(Application application, DataRepository model) {
        super(application, model);
    }
}
