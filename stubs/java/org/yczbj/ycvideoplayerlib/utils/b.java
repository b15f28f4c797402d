package org.yczbj.ycvideoplayerlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for YCVideoPlayer's (org.yczbj:ycvideoplayerlib, which no registry serves) player
 * utilities, obfuscated to "b" in the app: the saved play position of each video URL, in the
 * library's own preferences file. Only the members the app calls.
 */
public final class b {

    private static final String PREFS = "VIDEO_PLAYER_PLAY_POSITION";

    private b() {
    }

    /**
     * Saves where the video at url was left, in ms; the player resumes from there.
     */
    public static void savePlayPosition(Context context, String url, long position) {
        prefs(context).edit().putLong(url, position).apply();
    }

    public static long getSavedPlayPosition(Context context, String url) {
        return prefs(context).getLong(url, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
