/*
 * Room database declaration with one entity, AppDataInfo, at schema version 1. It exposes the
 * abstract DAO getter that AppDatabase_Impl implements.
 */
package com.obsavel.videodownload.mvvm.model.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import common.LazyHolder;

import dao.AppDataInfoDao;

import entity.AppDataInfo;

@Database(entities = {AppDataInfo.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public static final LazyHolder instanceHolder = new LazyHolder(29);

    // Volatile, so a value written by one thread is seen by others without locking.
    public static volatile AppDatabase instance = null;

    public abstract AppDataInfoDao getAppDataInfoDao();

}
