package com.sysalor.datasource.tempo;

import o1.p0_2;

import app.material.dao.CollectDao;
import app.material.dao.HistoryDao;
import app.material.dao.MaterialListItemDao;
import app.material.dao.WorkDao;

/**
 * Each abstract accessor returns one DAO from app.material.dao.
 */
public abstract class AppDatabase extends p0_2 {

    public abstract MaterialListItemDao materialListItemDao();

    public abstract HistoryDao historyDao();

    public abstract WorkDao workDao();

    public abstract CollectDao collectDao();
}
