// Stand-in for the maker's MVVM base library (not served): keeps bus subscriptions until removed.
package com.yuanju.common.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxSubscriptions {

    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    public static void add(Disposable subscription) {
        SUBSCRIPTIONS.add(subscription);
    }

    /** Removes the subscription and disposes it. */
    public static void remove(Disposable subscription) {
        SUBSCRIPTIONS.remove(subscription);
    }
}
