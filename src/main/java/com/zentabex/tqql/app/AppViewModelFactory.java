/*
 * Builds every view model of the app through one create method: getInstance makes a fresh factory
 * holding the application and a new DataRepository, and create picks the constructor by the
 * requested class. ViewModelProviders calls create only when the owner has no model of that class
 * yet, so a model keeps the repository of the factory used at its first request.
 */
package com.zentabex.tqql.app;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yuanju.common.http.data.DataRepository;
import com.zentabex.tqql.viewModel.AdCleanViewModel;
import com.zentabex.tqql.viewModel.ConnectViewModel;
import com.zentabex.tqql.viewModel.MainViewModel;
import com.zentabex.tqql.viewModel.NetVelocityMeasurementViewModel;
import com.zentabex.tqql.viewModel.SettingViewModel;

/**
 * Makes the app's view models, handing each the application and, where it takes one, the data
 * repository.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application mApplication;
    private final DataRepository mRepository;

    /** A factory is cheap and holds no state, so each caller gets one for its own application. */
    public static AppViewModelFactory getInstance(Application application) {
        // Every call makes a new DataRepository, so view models made through different factories
        // never share one repository object.
        return new AppViewModelFactory(application, new DataRepository());
    }

    private AppViewModelFactory(Application application, DataRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is the view model or one of its
        // supertypes, so the first branch that fits wins; asking for a shared base class would
        // give a MainViewModel.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(AdCleanViewModel.class)) {
            return (T) new AdCleanViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ConnectViewModel.class)) {
            return (T) new ConnectViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(NetVelocityMeasurementViewModel.class)) {
            return (T) new NetVelocityMeasurementViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(SettingViewModel.class)) {
            // SettingViewModel is the only one built without the repository.
            return (T) new SettingViewModel(mApplication);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
