// Stand-in for the maker's MVVM base library (not served): a one-shot timer on the main thread.
package com.yuanju.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    private Disposable disposable;

    public void timer(long milliseconds, IRxNext next) {
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
