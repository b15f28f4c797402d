package com.obraren.main.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.CityInfo;
import unnamed.CityInfoDao;
import unnamed.SmartBean;
import unnamed.SmartBeanDao;

/**
 * 应用自己的 Room 数据库：收藏城市和智能提醒。
 */
@Database(entities = {CityInfo.class, SmartBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract CityInfoDao cityInfoDao();

    public abstract SmartBeanDao smartDao();
}
