// Stand-in for the maker's MVVM base library (not served): a view model that asks its owning
// activity or fragment to start an activity or to finish, and hears when the owner is destroyed.
package com.yuanju.common.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.yuanju.common.bus.event.SingleLiveEvent;

public class BaseViewModel<M> extends AndroidViewModel implements LifecycleObserver {

    protected M model;
    public final SingleLiveEvent<Intent> startActivityEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getApplication(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityEvent.setValue(intent);
    }

    public void finish() {
        finishEvent.setValue(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
