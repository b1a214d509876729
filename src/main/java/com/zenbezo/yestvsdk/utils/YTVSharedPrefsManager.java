package com.zenbezo.yestvsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.YesTvSDK;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton over the SDK's private preferences file: tokens, versions of the downloaded files and
 * objects stored as JSON.
 */
public class YTVSharedPrefsManager {
    private static final String FILE_NAME = "ytv_sdk_shared_preferences";

    /**
     * The keys clearAllExceptTokens keeps, so the user stays signed in.
     */
    private static final List<String> TOKEN_KEYS = Arrays.asList("key_access_token", "key_refresh_token",
            "REFRESH_TOKEN_VALID_TIME_STAMP", "CLIENT_ID_PREFS", "key_netflix_external_token", "key_netflix_external_token_expiration");

    private static YTVSharedPrefsManager ourInstance;

    public static synchronized YTVSharedPrefsManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new YTVSharedPrefsManager();
        }
        return ourInstance;
    }

    private final SharedPreferences mData;
    private final Gson mGson = new Gson();

    private YTVSharedPrefsManager() {
        mData = YesTvSDK.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public interface OnObjectReady {
        void onObjectReady(Object data, Throwable throwable);
    }

    public void putString(String key, String val) {
        mData.edit().putString(key, val).commit();
    }

    public String getString(String key) {
        return mData.getString(key, null);
    }

    public void putInt(String key, int val) {
        mData.edit().putInt(key, val).commit();
    }

    /**
     * Missing keys read as -1.
     */
    public int getInt(String key) {
        return mData.getInt(key, -1);
    }

    public void putLong(String key, long val) {
        mData.edit().putLong(key, val).commit();
    }

    /**
     * Missing keys read as -1.
     */
    public long getLong(String key) {
        return mData.getLong(key, -1);
    }

    public void putBoolean(String key, boolean val) {
        mData.edit().putBoolean(key, val).commit();
    }

    public boolean getBoolean(String key) {
        return mData.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return mData.getBoolean(key, defaultVal);
    }

    public boolean contains(String key) {
        return mData.contains(key);
    }

    public void putObject(String key, Object object, Type type) {
        mData.edit().putString(key, mGson.toJson(object, type)).commit();
    }

    /**
     * Null when the key is missing.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return mGson.fromJson(getString(key), clazz);
    }

    /**
     * Reads the object (clazz first, else type) and hands it to the callback; when the key is
     * missing or cannot be parsed, the callback gets null and the given throwable.
     */
    public void getObject(String key, Class<?> clazz, Type type, OnObjectReady callback, Throwable throwable) {
        Object data = null;
        try {
            data = clazz != null ? mGson.fromJson(getString(key), clazz) : mGson.fromJson(getString(key), type);
        } catch (Exception e) {
            data = null;
        }
        callback.onObjectReady(data, data == null ? throwable : null);
    }

    public void clearAllExceptTokens() {
        SharedPreferences.Editor editor = mData.edit();
        for (String key : mData.getAll().keySet()) {
            if (!TOKEN_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
