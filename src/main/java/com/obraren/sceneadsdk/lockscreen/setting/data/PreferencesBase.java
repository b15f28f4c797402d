package com.obraren.sceneadsdk.lockscreen.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

/**
 * A settings file of the lock screen, named by the subclass.
 */
public abstract class PreferencesBase {

    protected Context context;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    protected PreferencesBase(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * A copy read back from a parcel has no context until resetContext gives it one.
     */
    protected PreferencesBase(Parcel in) {
    }

    protected abstract String getPreferenceName();
}
