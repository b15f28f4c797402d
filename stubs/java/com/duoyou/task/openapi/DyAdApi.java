package com.duoyou.task.openapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the DuoYou task-wall SDK (com.duoyou.task, which no registry serves): started with
 * the app's id and secret, it opens the task list of a user, a page of DuoYou's web front end.
 * Only the members the app calls.
 */
public final class DyAdApi {

    private static final DyAdApi INSTANCE = new DyAdApi();
    private static final String TASK_LIST_URL = "https://h5.ads66.com/";

    private String appId;

    private DyAdApi() {
    }

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    /**
     * Opens the task list of userId; type 0 is the list of all tasks.
     */
    public void jumpAdList(Context context, String userId, int type) {
        Uri uri = Uri.parse(TASK_LIST_URL).buildUpon()
                .appendQueryParameter("media_id", appId == null ? "" : appId)
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("type", String.valueOf(type))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
