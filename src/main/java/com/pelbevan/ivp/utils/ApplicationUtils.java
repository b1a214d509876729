package com.pelbevan.ivp.utils;

import android.app.Application;

/**
 * Gives the player library the application it runs in. The application installs the shared instance
 * when it starts.
 */
public class ApplicationUtils {

    protected static ApplicationUtils mSharedInstance = null;

    protected final Application mApplication;

    public ApplicationUtils(final Application application) {
        mApplication = application;
    }

    public static synchronized ApplicationUtils getSharedInstance() {
        return mSharedInstance;
    }

    public static synchronized void setSharedInstance(final ApplicationUtils instance) {
        mSharedInstance = instance;
    }

    public Application getApplication() {
        return mApplication;
    }
}
