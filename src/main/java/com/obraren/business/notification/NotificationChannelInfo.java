/*
 * Carries the id, name, importance and lockscreen visibility that WeatherNotifier uses to create
 * an Android notification channel. Equality and hashing cover all four fields, so two infos with
 * the same id but different importance are not equal.
 */
package com.obraren.business.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

public class NotificationChannelInfo {
    public final String pushChannelId;
    public final String pushChannelName;
    public int importance;
    public int visibility;

    public NotificationChannelInfo(String pushChannelId, String pushChannelName) {
        this.pushChannelId = pushChannelId;
        this.pushChannelName = pushChannelName;
        // Below Android N importance stays 0. Visibility always starts as public.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_DEFAULT;
        }
        visibility = Notification.VISIBILITY_PUBLIC;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationChannelInfo)) {
            return false;
        }

        NotificationChannelInfo that = (NotificationChannelInfo) o;

        if (importance != that.importance) {
            return false;
        }
        if (visibility != that.visibility) {
            return false;
        }
        // Null-safe id comparison: two null ids match, but a null and a non-null id do not.
        if (pushChannelId != null ? !pushChannelId.equals(that.pushChannelId) : that.pushChannelId != null) {
            return false;
        }

        return pushChannelName != null ? pushChannelName.equals(that.pushChannelName) : that.pushChannelName == null;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31 and counts a null string as 0, so equal objects
        // hash alike.
        int result = pushChannelId != null ? pushChannelId.hashCode() : 0;
        result = 31 * result + (pushChannelName != null ? pushChannelName.hashCode() : 0);
        result = 31 * result + importance;
        result = 31 * result + visibility;
        return result;
    }
}
