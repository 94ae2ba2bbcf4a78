/*
 * Passes the application and repository straight to BaseViewModel and adds no state or behaviour
 * of its own.
 */
package com.zentabex.tqql.viewModel;

import android.app.Application;

import com.yuanju.common.base.BaseViewModel;
import com.yuanju.common.http.data.DataRepository;

public class MainViewModel extends BaseViewModel<DataRepository> {

    public MainViewModel(Application application, DataRepository model) {
        super(application, model);
    }
}
