/*
 * Parcelable pair of strings, an entrance and a source, that tags where a scene ad request comes
 * from. Every constructor except the Parcel one, and both setters, replace a null or empty value
 * with DEFAULT_VALUE, so those paths never leave a field empty. The Parcel constructor reads the
 * two strings back in the same order writeToParcel writes them.
 */
package com.obraren.sceneadsdk.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Scene ad activity source. Default "00000", It's must not empty.
 */
public class SceneAdPath implements Parcelable {
    public static final String DEFAULT_VALUE = "00000";

    /**
     * Ad entrance.
     */
    private String activityEntrance;

    /**
     * Ad upstream source.
     */
    private String activitySource;

    /**
     * SceneAdRequest(String) reaches this constructor implicitly, so a new request starts with
     * both values at DEFAULT_VALUE.
     */
    public SceneAdPath() {
        this.activityEntrance = DEFAULT_VALUE;
        this.activitySource = DEFAULT_VALUE;
    }

    /**
     * The source starts at DEFAULT_VALUE, and applyDefaults then swaps an empty or null entrance
     * for it as well.
     */
    public SceneAdPath(String activityEntrance) {
        this.activityEntrance = activityEntrance;
        this.activitySource = DEFAULT_VALUE;
        applyDefaults();
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
        applyDefaults();
    }

    /**
     * Copies both values from another path; a null argument throws NullPointerException at the
     * first getter call.
     */
    public SceneAdPath(SceneAdPath path) {
        this.activityEntrance = path.getActivityEntrance();
        this.activitySource = path.getActivitySource();
        applyDefaults();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become DEFAULT_VALUE; a whitespace-only
     * string such as " " is kept as it is.
     */
    private void applyDefaults() {
        if (TextUtils.isEmpty(activityEntrance)) {
            activityEntrance = DEFAULT_VALUE;
        }

        if (TextUtils.isEmpty(activitySource)) {
            activitySource = DEFAULT_VALUE;
        }
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivityEntrance(String moduleId) {
        this.activityEntrance = moduleId;

        if (TextUtils.isEmpty(activityEntrance)) {
            activityEntrance = DEFAULT_VALUE;
        }
    }

    public void setActivitySource(String activityId) {
        this.activitySource = activityId;

        if (TextUtils.isEmpty(activitySource)) {
            activitySource = DEFAULT_VALUE;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "moduleId : " + activityEntrance + ", activityId : " + activitySource;
    }

    /**
     * Reads the entrance first and the source second, matching writeToParcel; changing the order
     * in only one of the two would swap the fields after unparceling.
     */
    protected SceneAdPath(Parcel in) {
        activityEntrance = in.readString();
        activitySource = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityEntrance);
        dest.writeString(activitySource);
    }

    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            return new SceneAdPath(in);
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };
}
