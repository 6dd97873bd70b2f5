/*
 * Abstract Room database for the tempo package that exposes four abstract accessors, each
 * returning one of the DAO types imported from app.material.dao.
 */
package com.sysalor.datasource.tempo;

import androidx.room.RoomDatabase;

import app.material.dao.CollectDao;
import app.material.dao.HistoryDao;
import app.material.dao.MaterialListItemDao;
import app.material.dao.WorkDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MaterialListItemDao materialListItemDao();

    public abstract HistoryDao historyDao();

    public abstract WorkDao workDao();

    public abstract CollectDao collectDao();
}
