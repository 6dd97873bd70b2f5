/*
 * Defines the Room database implementation for four tables (materials, history, collected items
 * and work entries) and hands out one lazily built DAO for each. Room calls createOpenHelper once
 * to wire a RoomOpenHelper delegate into the platform SQLite helper. That delegate creates, drops
 * and validates the schema, and on open it records the live database for the rest of the class.
 * clearAllTables, the invalidation tracker and the DAO accessors all work on that same database
 * through the base class. The DAO accessors share this object's monitor, so each DAO is built at
 * most once.
 */
package com.sysalor.datasource.tempo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.WorkDaoImpl;
import app.material.dao.CollectDao;
import app.material.dao.CollectDaoImpl;
import app.material.dao.HistoryDao;
import app.material.dao.HistoryDaoImpl;
import app.material.dao.MaterialDaoImpl;
import app.material.dao.MaterialListItemDao;
import app.material.dao.WorkDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Holds the MaterialDaoImpl built by materialListItemDao(). It is volatile so that the unlocked
   * first read in the accessor sees a fully constructed instance published by another thread.
   */
  public volatile MaterialListItemDao _materialDao;

  public volatile HistoryDao _historyDao;

  public volatile CollectDao _collectDao;

  public volatile WorkDao _workDao;

  /**
   * Room passes the builder's configuration here. The name, context and helper factory come from
   * it, and the schema logic comes from the delegate built below.
   */
  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. The two strings after the delegate are the
    // identity hash and the legacy hash, which RoomOpenHelper compares with the value stored in
    // room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates all tables and stores the schema identity hash.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The id column is the primary key without AUTOINCREMENT, so every row needs an id from
        // the caller. Each NOT NULL here must agree with the notNull flag of the same column in
        // onValidateSchema, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_material` (`id` INTEGER NOT NULL, `material_name` TEXT, `material_paper` TEXT, `material_detail` TEXT, `material_icon` TEXT, `material_pic` TEXT, `down_zip_url` TEXT, `preview_video` TEXT, `ka_dian_preview_video` TEXT, `icon_w` INTEGER NOT NULL, `icon_h` INTEGER NOT NULL, `material_type` INTEGER NOT NULL, `music_type` INTEGER NOT NULL, `music_id` TEXT, `pip_time` TEXT, `clip_num` INTEGER NOT NULL, `clip_str` TEXT, `render_type` INTEGER NOT NULL, `dynamic_name` TEXT, `dynamic_w` INTEGER NOT NULL, `dynamic_h` INTEGER NOT NULL, `clip_type` INTEGER NOT NULL, `gp_item_id` TEXT, `is_free` INTEGER NOT NULL, `is_hot` INTEGER NOT NULL, `is_music` INTEGER, `is_new` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `keying_type` INTEGER NOT NULL, `material_pic_2` TEXT, `pub_time` TEXT, `ver_code` INTEGER NOT NULL, `ver_update_lmt` TEXT, `material_creator_id` INTEGER, `source_platform` TEXT, `creator_name` TEXT, `main_page` TEXT, `head_portrait` TEXT, `platform_logo` TEXT, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted history row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // The id is the whole primary key, so a given id can have at most one collect row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_collect` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `modelFirstFrame` TEXT, `time` INTEGER NOT NULL)");
        // The table is created with IF NOT EXISTS and is never dropped in dropAllTables, so it
        // survives a destructive migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The constant id makes INSERT OR REPLACE overwrite the single row, so only one hash is
        // stored. The hash must equal the first string passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90deb25b92d74e30d3a620dd90b0d312')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped. room_master_table stays, and its hash is
        // rewritten when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `tab_material`");
        db.execSQL("DROP TABLE IF EXISTS `tab_history`");
        db.execSQL("DROP TABLE IF EXISTS `tab_collect`");
        db.execSQL("DROP TABLE IF EXISTS `tab_work`");
        // mCallbacks is null when no callbacks were added, so the loop is skipped. Callbacks are
        // told only after all four tables are gone.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The database is stored before the tracker starts and before the callbacks run, so
        // anything they trigger through this object finds an open handle.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing is prepared before a migration, since the schema has no FTS tables or views.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      // After a migration, any leftover FTS sync triggers are removed. None are recreated, because
      // the shadow-table map passed to the invalidation tracker is empty.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The capacity of 39 equals the number of columns. Each Column takes the name, the type
        // affinity, a not-null flag, a position in the primary key (1 for id, 0 for the rest) and
        // a default value.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTabMaterial = new HashMap<String, androidx.room.util.TableInfo.Column>(39);
        _columnsTabMaterial.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTabMaterial.put("material_name", new androidx.room.util.TableInfo.Column("material_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_paper", new androidx.room.util.TableInfo.Column("material_paper", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_detail", new androidx.room.util.TableInfo.Column("material_detail", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_icon", new androidx.room.util.TableInfo.Column("material_icon", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_pic", new androidx.room.util.TableInfo.Column("material_pic", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("down_zip_url", new androidx.room.util.TableInfo.Column("down_zip_url", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("preview_video", new androidx.room.util.TableInfo.Column("preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ka_dian_preview_video", new androidx.room.util.TableInfo.Column("ka_dian_preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("icon_w", new androidx.room.util.TableInfo.Column("icon_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("icon_h", new androidx.room.util.TableInfo.Column("icon_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_type", new androidx.room.util.TableInfo.Column("material_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_type", new androidx.room.util.TableInfo.Column("music_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_id", new androidx.room.util.TableInfo.Column("music_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pip_time", new androidx.room.util.TableInfo.Column("pip_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("clip_num", new androidx.room.util.TableInfo.Column("clip_num", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_str", new androidx.room.util.TableInfo.Column("clip_str", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("render_type", new androidx.room.util.TableInfo.Column("render_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_name", new androidx.room.util.TableInfo.Column("dynamic_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("dynamic_w", new androidx.room.util.TableInfo.Column("dynamic_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_h", new androidx.room.util.TableInfo.Column("dynamic_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_type", new androidx.room.util.TableInfo.Column("clip_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("gp_item_id", new androidx.room.util.TableInfo.Column("gp_item_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("is_free", new androidx.room.util.TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_hot", new androidx.room.util.TableInfo.Column("is_hot", "INTEGER", true, 0, null, 1));
        // is_music and material_creator_id are the only INTEGER columns whose notNull is false.
        // This matches the two INTEGER columns that lack NOT NULL in the CREATE statement.
        _columnsTabMaterial.put("is_music", new androidx.room.util.TableInfo.Column("is_music", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("is_new", new androidx.room.util.TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_pro", new androidx.room.util.TableInfo.Column("is_pro", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("keying_type", new androidx.room.util.TableInfo.Column("keying_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_pic_2", new androidx.room.util.TableInfo.Column("material_pic_2", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pub_time", new androidx.room.util.TableInfo.Column("pub_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ver_code", new androidx.room.util.TableInfo.Column("ver_code", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("ver_update_lmt", new androidx.room.util.TableInfo.Column("ver_update_lmt", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_creator_id", new androidx.room.util.TableInfo.Column("material_creator_id", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("source_platform", new androidx.room.util.TableInfo.Column("source_platform", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("creator_name", new androidx.room.util.TableInfo.Column("creator_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("main_page", new androidx.room.util.TableInfo.Column("main_page", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("head_portrait", new androidx.room.util.TableInfo.Column("head_portrait", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("platform_logo", new androidx.room.util.TableInfo.Column("platform_logo", "TEXT", false, 0, null, 1));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices. A
        // stray index in the real table would therefore cause a mismatch.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTabMaterial = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTabMaterial = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTabMaterial = new androidx.room.util.TableInfo("tab_material", _columnsTabMaterial, _foreignKeysTabMaterial, _indicesTabMaterial);
        // TableInfo.read inspects the live table. If the table is missing, it yields info with no
        // columns, which never equals the expected info.
        final androidx.room.util.TableInfo _existingTabMaterial = androidx.room.util.TableInfo.read(db, "tab_material");
        // Validation stops at the first mismatch, so tables after it are not checked. The message
        // carries both layouts, and RoomOpenHelper raises an error with it.
        if (!_infoTabMaterial.equals(_existingTabMaterial)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_material(com.sysalor.datasource.tempo.bean.MaterialListItem).\n"
                  + " Expected:\n" + _infoTabMaterial + "\n"
                  + " Found:\n" + _existingTabMaterial);
        }
        // The same check is repeated for tab_history. Here content is the only TEXT column and is
        // NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTabHistory = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsTabHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTabHistory.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsTabHistory.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTabHistory = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTabHistory = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTabHistory = new androidx.room.util.TableInfo("tab_history", _columnsTabHistory, _foreignKeysTabHistory, _indicesTabHistory);
        final androidx.room.util.TableInfo _existingTabHistory = androidx.room.util.TableInfo.read(db, "tab_history");
        if (!_infoTabHistory.equals(_existingTabHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_history(com.sysalor.datasource.tempo.bean.History).\n"
                  + " Expected:\n" + _infoTabHistory + "\n"
                  + " Found:\n" + _existingTabHistory);
        }
        // tab_collect expects exactly two not-null INTEGER columns, with id as the primary key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTabCollect = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsTabCollect.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTabCollect.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTabCollect = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTabCollect = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTabCollect = new androidx.room.util.TableInfo("tab_collect", _columnsTabCollect, _foreignKeysTabCollect, _indicesTabCollect);
        final androidx.room.util.TableInfo _existingTabCollect = androidx.room.util.TableInfo.read(db, "tab_collect");
        if (!_infoTabCollect.equals(_existingTabCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_collect(com.sysalor.datasource.tempo.bean.Collect).\n"
                  + " Expected:\n" + _infoTabCollect + "\n"
                  + " Found:\n" + _existingTabCollect);
        }
        // modelFirstFrame is the only column of tab_work that may be null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTabWork = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsTabWork.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTabWork.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsTabWork.put("modelFirstFrame", new androidx.room.util.TableInfo.Column("modelFirstFrame", "TEXT", false, 0, null, 1));
        _columnsTabWork.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTabWork = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTabWork = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTabWork = new androidx.room.util.TableInfo("tab_work", _columnsTabWork, _foreignKeysTabWork, _indicesTabWork);
        final androidx.room.util.TableInfo _existingTabWork = androidx.room.util.TableInfo.read(db, "tab_work");
        if (!_infoTabWork.equals(_existingTabWork)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_work(com.sysalor.datasource.tempo.bean.Work).\n"
                  + " Expected:\n" + _infoTabWork + "\n"
                  + " Found:\n" + _existingTabWork);
        }
        // This is reached only when all four tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "90deb25b92d74e30d3a620dd90b0d312", "2bbf33aada4cd7becb4068a6313eeab6");
    // A null config.name makes the SQLite helper open an in-memory database instead of a file.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration, so the SQLite implementation used is chosen
    // by the builder, not here.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so they all commit or all roll back. Their order
      // does not matter, because none of the tables declares a foreign key.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tab_material`");
      _db.execSQL("DELETE FROM `tab_history`");
      _db.execSQL("DELETE FROM `tab_collect`");
      _db.execSQL("DELETE FROM `tab_work`");
      super.setTransactionSuccessful();
    } finally {
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // deletes back. The checkpoint and vacuum still run.
      super.endTransaction();
      // The checkpoint copies the WAL contents into the main file. The cursor is closed at once
      // because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this call is nested in an outer transaction,
      // the space is left unreclaimed rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. Every table
    // the DAOs touch must appear in the name list, or observers of that table are never notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_material","tab_history","tab_collect","tab_work");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so this returns an empty list whatever specs are
    // passed in.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This is empty because no automatic migration needs a spec class.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its implementation reports. Room uses
    // this map to check that the builder supplied every required converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MaterialListItemDao.class, MaterialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollectDao.class, CollectDaoImpl.getRequiredConverters());
    // WorkDao is implemented by WorkDaoImpl, here and in workDao(). Keep both in step.
    _typeConvertersMap.put(WorkDao.class, WorkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * This uses double-checked locking. For example, if two threads both see null, the first builds
   * the DAO inside the lock, and the second re-checks, finds it set and returns the same instance.
   * The lock is this object, which the other accessors share.
   */
  @Override
  public CollectDao collectDao() {
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDaoImpl(this);
        }
        return _collectDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // The double-checked lazy creation of the history DAO follows the same pattern as
    // collectDao().
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public MaterialListItemDao materialListItemDao() {
    // The material DAO is cached in _materialDao, even though its accessor is named
    // materialListItemDao().
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        if(_materialDao == null) {
          _materialDao = new MaterialDaoImpl(this);
        }
        return _materialDao;
      }
    }
  }

  @Override
  public WorkDao workDao() {
    // Lazily builds the WorkDaoImpl under the shared lock, so repeated calls return one instance.
    if (_workDao != null) {
      return _workDao;
    } else {
      synchronized(this) {
        if(_workDao == null) {
          _workDao = new WorkDaoImpl(this);
        }
        return _workDao;
      }
    }
  }
}
