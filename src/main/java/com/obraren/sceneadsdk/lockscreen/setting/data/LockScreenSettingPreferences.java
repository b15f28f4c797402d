/*
 * SharedPreferences-backed lock-screen settings stored in "preference_earn", with Boolean fields
 * cached lazily. Getters read the preference on first call, defaulting to true, and return the
 * cached value afterwards. The setter updates the cache and then writes. The Parcelable form
 * writes two strings and three tri-state flags as -1, 0 or 1, and the Parcel constructor reads
 * them back in the same order. tempWarn is not written to the parcel.
 */
package com.obraren.sceneadsdk.lockscreen.setting.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class LockScreenSettingPreferences extends PreferencesBase implements Parcelable {
    private String firstText;
    private String secondText;
    private Boolean firstFlag;
    /**
     * null means not yet read from preferences.
     */
    private Boolean shownChargeScreen;
    private Boolean tempWarn;
    private Boolean thirdFlag;

    LockScreenSettingPreferences(Context context) {
        super(context);
    }

    void setShownChargeScreen(boolean shown) {
        shownChargeScreen = shown;
        // The cache is set first, so the getter reflects the change at once even though apply
        // writes asynchronously.
        editor.putBoolean("key_shown_charge_screen", shown).apply();
    }

    boolean getShownChargeScreen() {
        if (shownChargeScreen == null) {
            // A missing key counts as shown.
            shownChargeScreen = preferences.getBoolean("key_shown_charge_screen", true);
        }
        return shownChargeScreen;
    }

    @Override
    protected String getPreferenceName() {
        return "preference_earn";
    }

    /**
     * Rebinds context, preferences and editor to the given context under the same file name that
     * getPreferenceName returns.
     */
    public void resetContext(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("preference_earn", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public Boolean shuoldTempWarn() {
        if (tempWarn == null) {
            // No setter exists here, so the value comes only from the stored key, defaulting to
            // true.
            tempWarn = preferences.getBoolean("key_temp_warn", true);
        }
        return tempWarn;
    }

    public static final Creator<LockScreenSettingPreferences> CREATOR = new Creator<LockScreenSettingPreferences>() {
        @Override
        public LockScreenSettingPreferences createFromParcel(Parcel in) {
            return new LockScreenSettingPreferences(in);
        }

        @Override
        public LockScreenSettingPreferences[] newArray(int size) {
            return new LockScreenSettingPreferences[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly.
        dest.writeString(this.firstText);
        dest.writeString(this.secondText);
        if (this.firstFlag != null) {
            dest.writeInt(firstFlag ? 1 : 0);
        } else {
            // -1 encodes null so a flag that was never loaded stays unloaded after unparcelling.
            dest.writeInt(-1);
        }

        if (shownChargeScreen != null) {
            dest.writeInt(shownChargeScreen ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (this.thirdFlag != null) {
            dest.writeInt(thirdFlag ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
    }

    protected LockScreenSettingPreferences(Parcel in) {
        super(in);

        this.firstText = in.readString();
        this.secondText = in.readString();
        int tmpFirstFlag = in.readInt();
        this.firstFlag = tmpFirstFlag == -1 ? null : tmpFirstFlag == 1;

        int tmpShownChargeScreen = in.readInt();
        // Example: 1 gives true, 0 gives false, and -1 gives null, so the getter loads the value
        // from preferences on its next call.
        this.shownChargeScreen = tmpShownChargeScreen == -1 ? null : tmpShownChargeScreen == 1;

        int tmp = in.readInt();
        this.thirdFlag = tmp == -1 ? null : tmp == 1 ? true : false;
    }
}
