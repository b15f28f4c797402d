package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.base.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * One preferences file with a pending set of changes: the put methods gather changes, commit saves
 * them in the background and commitImmediate saves them before it returns. remove saves at once.
 * There is one helper per file, shared by all callers.
 */
public class SharedPreferencesHelper {

    private static final String DEFAULT_FILE = "business_default_preference";
    private static final String ACCOUNT_PRIVATE_FILE = "business_account_private_preference";
    private static final String WEB_VIEW_FILE = "business_webview_preference";

    private static final Map<String, SharedPreferencesHelper> sHelpers = new HashMap<>();

    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesHelper(Context context, String fileName) {
        mPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferencesHelper get(Context context, String fileName) {
        synchronized (sHelpers) {
            SharedPreferencesHelper helper = sHelpers.get(fileName);
            if (helper == null) {
                helper = new SharedPreferencesHelper(context, fileName);
                sHelpers.put(fileName, helper);
            }
            return helper;
        }
    }

    /**
     * Opens the app's files ahead, at start-up, so that later reads do not wait for the disk.
     */
    public static void init() {
        Context context = AppContextHolder.get().getContext();
        getDefaultSharedPreference(context);
        getAccountPrivatePreference(context);
        getDefaultWebViewPreference(context);
    }

    /**
     * The app's general settings.
     */
    public static SharedPreferencesHelper getDefaultSharedPreference(Context context) {
        return get(context, DEFAULT_FILE);
    }

    /**
     * What the app remembers about the user's own use, such as pages already visited.
     */
    public static SharedPreferencesHelper getAccountPrivatePreference(Context context) {
        return get(context, ACCOUNT_PRIVATE_FILE);
    }

    /**
     * Values web pages store through the JS bridge.
     */
    public static SharedPreferencesHelper getDefaultWebViewPreference(Context context) {
        return get(context, WEB_VIEW_FILE);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public synchronized void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    /**
     * Removes the key from the file at once, together with any changes still pending.
     */
    public synchronized void remove(String key) {
        editor().remove(key);
        commit();
    }

    /**
     * Saves the pending changes in the background; reads see them at once.
     */
    public synchronized void commit() {
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }

    /**
     * Saves the pending changes before returning.
     *
     * @return whether they reached the disk
     */
    public synchronized boolean commitImmediate() {
        if (mEditor == null) {
            return true;
        }
        boolean saved = mEditor.commit();
        mEditor = null;
        return saved;
    }

    private SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }
}
