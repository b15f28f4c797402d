package com.obraren.vipgift.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The message centre's table (push_message.db), one row per message id.
 */
public class MessageDbManager extends SQLiteOpenHelper {

    private static final String TABLE = "message";

    private static MessageDbManager sInstance;

    private MessageDbManager(Context context) {
        super(context.getApplicationContext(), "push_message.db", null, 1);
    }

    public static synchronized MessageDbManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageDbManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (id integer primary key, user_id text, title text, content text,"
                + " notify_type integer, notify_category integer, time integer, response_params text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addMessageToDb(MessageInfo messageInfo) {
        ContentValues values = new ContentValues();
        values.put("id", messageInfo.getId());
        values.put("user_id", messageInfo.getUserId());
        values.put("title", messageInfo.getTitle());
        values.put("content", messageInfo.getContent());
        values.put("notify_type", messageInfo.getNotifyType());
        values.put("notify_category", messageInfo.getNotifyCategory());
        values.put("time", messageInfo.getTime());
        values.put("response_params", messageInfo.getResponseParams());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMessageFromDb(MessageInfo messageInfo) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(messageInfo.getId())});
    }
}
