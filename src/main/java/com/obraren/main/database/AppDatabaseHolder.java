package com.obraren.main.database;

import android.content.Context;

import androidx.room.Room;

import unnamed.CityInfoDao;

/**
 * 持有进程内唯一的 AppDatabase。智能提醒会在主线程里写库，所以允许主线程查询。
 */
public class AppDatabaseHolder {

    private static final String DB_NAME = "weather_app.db";

    private static volatile AppDatabaseHolder instance;

    private final AppDatabase dataBase;

    private AppDatabaseHolder(Context context) {
        dataBase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static AppDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHolder.class) {
                if (instance == null) {
                    instance = new AppDatabaseHolder(context);
                }
            }
        }
        return instance;
    }

    public AppDatabase getDataBase() {
        return dataBase;
    }

    public CityInfoDao getCityInfoDao() {
        return dataBase.cityInfoDao();
    }
}
