/*
 * Concrete Room database for the app_data_info table. createOpenHelper wires a RoomOpenHelper that
 * delegates schema events to AppDatabaseCallback. The static accessors let that callback read
 * mCallbacks and store mDatabase, both RoomDatabase members. The DAO is built lazily, at most
 * once, with double-checked locking.
 */
package com.obsavel.videodownload.mvvm.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.AppDatabaseCallback;

import dao.AppDataInfoDao;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile AppDataInfoDao _appDataInfoDao;

  // Accessors for AppDatabaseCallback, which lives in another package
  public static List callbacksForDropCheck(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForDropSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForDropGet(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateCheck(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateGet(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForOpenCheck(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Records the database handed over when the callback reports it open, so later queries on this
   * instance can use it.
   */
  public static void setOpenedDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
  }

  public static List callbacksForOpenSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForOpenGet(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the schema identity stored in the database file against these two
    // hash strings when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this), "7a7faa8ee423869ccbd7cd2f66d81eee", "ee03522909ef0b4bbb7a72f79e612875");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation is
    // chosen by the builder rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only app_data_info is observed for changes; both maps are empty because the schema has no
    // shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_data_info");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows are deleted inside a transaction, so the clear either fully commits or rolls
      // back.
      _db.execSQL("DELETE FROM `app_data_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run even if the delete failed. A full WAL checkpoint writes pending pages back
      // to the main file, and VACUUM then shrinks it, but only outside any enclosing transaction,
      // where SQLite permits it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(AppDataInfoDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Schema version 1 has no auto-migrations, so the list is always empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final AppDataInfoDao getAppDataInfoDao() {
    // This first read happens without a lock; because the field is volatile, a non-null value seen
    // here is a fully built DAO. The second check inside the lock stops two threads from each
    // creating one.
    if (_appDataInfoDao != null) {
      return _appDataInfoDao;
    } else {
      synchronized(this) {
        if(_appDataInfoDao == null) {
          _appDataInfoDao = new AppDataInfoDao(this);
        }
        return _appDataInfoDao;
      }
    }
  }
}
