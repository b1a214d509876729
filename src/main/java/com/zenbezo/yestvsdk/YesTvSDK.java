/*
 * Holds process-wide SDK settings. init creates a single instance once, keeping the application
 * context and a main-looper Handler, and copies client type, flavour, serial, version name and
 * model into static fields. Later init calls return the existing instance and ignore their
 * arguments. Accessors that go through getInstance throw until init has succeeded, while the plain
 * static getters just return null or their defaults.
 */
package com.zenbezo.yestvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbezo.yestvsdk.enums.YTVClientType;

public class YesTvSDK {

    private static YesTvSDK sInstance;
    private Context mAppContext;
    private static Handler sMainHandler;
    private boolean mDebuggable = false;
    private static YTVClientType mClientType;
    private static String mAppFlavour;
    private static String mDeviceSerial;
    private static boolean isAppInForeGround;
    private static String sAppVersion = "";
    private static String mDeviceModel;
    private static String mVersionName;

    private YesTvSDK(final Context appContext) {
        sMainHandler = new Handler(Looper.getMainLooper());

        this.mAppContext = appContext;
    }

    /**
     * A null clientType clears sInstance and throws, so a later init can retry; the flavour and
     * serial stored just before stay set.
     */
    public static YesTvSDK init(final Context appContext, final YTVClientType clientType, final String appFlavour, final String versionName, final String deviceSerial, final String deviceModel) {
        if (sInstance == null) {
            sInstance = new YesTvSDK(appContext);

            YesTvSDK.mAppFlavour = appFlavour;
            YesTvSDK.mDeviceSerial = deviceSerial;

            if (clientType != null) {
                YesTvSDK.mClientType = clientType;
            } else {
                sInstance = null;
                throw new RuntimeException("one must provide clientType...");
            }

            YesTvSDK.mVersionName = versionName;

            YesTvSDK.mDeviceModel = deviceModel;

        }

        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Package-private guard that fails unless init has run and kept a non-null context.
     */
    static YesTvSDK getInstance() {
        if (sInstance == null || sInstance.mAppContext == null)
            throw new RuntimeException("YesTvSDK must be initialized");

        return sInstance;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Context getAppContext() {
        return getInstance().mAppContext;
    }

    /**
     * Sets the flag on this object and returns the singleton, which is the same object because the
     * constructor is only reached through init.
     */
    public YesTvSDK debuggable(final boolean debuggable) {
        this.mDebuggable = debuggable;
        return getInstance();
    }

    public static YTVClientType getClientType() {
        return mClientType;
    }

    public static boolean isDebuggable() {
        return getInstance().mDebuggable;
    }

    public static String getAppFlavour() {
        return mAppFlavour;
    }

    public static String getDeviceSerial() {
        return mDeviceSerial;
    }

    public static boolean isIsAppInForeGround() {
        return isAppInForeGround;
    }

    /**
     * Only this setter changes the flag, so it reflects whatever the host last reported.
     */
    public static void setIsAppInForeGround(boolean isAppInForeGround) {
        YesTvSDK.isAppInForeGround = isAppInForeGround;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    /**
     * Separate from the versionName given to init; getAppVersion returns the value last set here.
     */
    public static void setAppVersion(String appVersion) {
        YesTvSDK.sAppVersion = appVersion;
    }

    public static String getDeviceModel() {
        return mDeviceModel;
    }

    public static String getVersionName(){
        return mVersionName;
    }
}
