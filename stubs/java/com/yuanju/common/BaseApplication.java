// Stand-in for the maker's MVVM base library (not served): the application base class.
package com.yuanju.common;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application sInstance;

    public static synchronized void setApplication(Application application) {
        sInstance = application;
    }
}
