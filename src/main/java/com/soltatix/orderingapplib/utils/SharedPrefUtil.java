package com.soltatix.orderingapplib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltatix.orderingapplib.OrderingApplication;

/**
 * Key/value settings of the app, kept in one SharedPreferences file ("ordering_prefs") of the
 * application context.
 */
public class SharedPrefUtil {

    public static final String PREF_NAME = "ordering_prefs";

    private static SharedPrefUtil instance;

    private SharedPrefUtil() {
    }

    public static synchronized SharedPrefUtil getInstance() {
        if (instance == null) {
            instance = new SharedPrefUtil();
        }
        return instance;
    }

    /** Looked up on every call, so a new application context (e.g. in tests) gets its own file. */
    private SharedPreferences getPreferences() {
        return OrderingApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
