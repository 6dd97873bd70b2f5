package com.sysalor.datasource.tempo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.BaseRenderer;
import app.material.dao.CollectDao;
import app.material.dao.CollectDaoImpl;
import app.material.dao.HistoryDao;
import app.material.dao.HistoryDaoImpl;
import app.material.dao.MaterialDaoImpl;
import app.material.dao.MaterialListItemDao;
import app.material.dao.WorkDao;

import o1.p_2;
import o1.r0_2;

/**
 * Room-style database with four tables: tab_material, tab_history, tab_collect and tab_work. Each
 * DAO is built on first request and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * The DAO fields are volatile because the getters read them outside the lock. This ensures that
   * a thread skipping the lock sees a fully built DAO.
   */
  public volatile MaterialListItemDao _materialDao;

  public volatile HistoryDao _historyDao;

  public volatile CollectDao _collectDao;

  public volatile WorkDao _workDao;

  @Override
  public r1.h_2 h(p_2 config) {
    final r0_2 _openCallback = new r0_2(config, new r0_2.a_2(1) {
      // Creates all tables and stores the schema identity hash.
      @Override
      public void a(r1.g_2 db) {
        // The columns here must match the map built in g() in name, type, NOT NULL and primary
        // key. Otherwise validation reports tab_material as mismatched. IF NOT EXISTS leaves an
        // already present table untouched.
        db.m("CREATE TABLE IF NOT EXISTS `tab_material` (`id` INTEGER NOT NULL, `material_name` TEXT, `material_paper` TEXT, `material_detail` TEXT, `material_icon` TEXT, `material_pic` TEXT, `down_zip_url` TEXT, `preview_video` TEXT, `ka_dian_preview_video` TEXT, `icon_w` INTEGER NOT NULL, `icon_h` INTEGER NOT NULL, `material_type` INTEGER NOT NULL, `music_type` INTEGER NOT NULL, `music_id` TEXT, `pip_time` TEXT, `clip_num` INTEGER NOT NULL, `clip_str` TEXT, `render_type` INTEGER NOT NULL, `dynamic_name` TEXT, `dynamic_w` INTEGER NOT NULL, `dynamic_h` INTEGER NOT NULL, `clip_type` INTEGER NOT NULL, `gp_item_id` TEXT, `is_free` INTEGER NOT NULL, `is_hot` INTEGER NOT NULL, `is_music` INTEGER, `is_new` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `keying_type` INTEGER NOT NULL, `material_pic_2` TEXT, `pub_time` TEXT, `ver_code` INTEGER NOT NULL, `ver_update_lmt` TEXT, `material_creator_id` INTEGER, `source_platform` TEXT, `creator_name` TEXT, `main_page` TEXT, `head_portrait` TEXT, `platform_logo` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. tab_collect has no
        // AUTOINCREMENT, so its id must be supplied, and inserting an existing id hits the primary
        // key.
        db.m("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `tab_collect` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.m("CREATE TABLE IF NOT EXISTS `tab_work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `modelFirstFrame` TEXT, `time` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, even if this runs again. This
        // string must stay identical to the first hash string passed to the callback below.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90deb25b92d74e30d3a620dd90b0d312')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(r1.g_2 db) {
        // These four names must stay in step with the tables created in a() and the names given to
        // the tracker in g().
        db.m("DROP TABLE IF EXISTS `tab_material`");
        db.m("DROP TABLE IF EXISTS `tab_history`");
        db.m("DROP TABLE IF EXISTS `tab_collect`");
        db.m("DROP TABLE IF EXISTS `tab_work`");
        // A null list means no callbacks were registered. The size is read once, so a callback
        // added during the loop is not visited.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void c(r1.g_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
      @Override
      public void d(r1.g_2 db) {
        // The database is stored before v(db) and the callbacks run, so anything they trigger
        // already finds it set.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.v(db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(r1.g_2 db) {
      }

      @Override
      public void f(r1.g_2 db) {
        q1.c_2.b(db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public r0_2.b_2 g(r1.g_2 db) {
        // The capacity equals the column count, 39. HashMap rounds it up to 64 with a threshold of
        // 48, so the 39 puts never resize.
        final HashMap<String, q1.g_2.a_2> _columnsTabMaterial = new HashMap<String, q1.g_2.a_2>(39);
        // The boolean is true exactly for the NOT NULL columns. The int is 1 only for the primary
        // key and 0 otherwise, mirroring the DDL in a().
        _columnsTabMaterial.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTabMaterial.put("material_name", new q1.g_2.a_2("material_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_paper", new q1.g_2.a_2("material_paper", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_detail", new q1.g_2.a_2("material_detail", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_icon", new q1.g_2.a_2("material_icon", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_pic", new q1.g_2.a_2("material_pic", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("down_zip_url", new q1.g_2.a_2("down_zip_url", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("preview_video", new q1.g_2.a_2("preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ka_dian_preview_video", new q1.g_2.a_2("ka_dian_preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("icon_w", new q1.g_2.a_2("icon_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("icon_h", new q1.g_2.a_2("icon_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_type", new q1.g_2.a_2("material_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_type", new q1.g_2.a_2("music_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_id", new q1.g_2.a_2("music_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pip_time", new q1.g_2.a_2("pip_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("clip_num", new q1.g_2.a_2("clip_num", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_str", new q1.g_2.a_2("clip_str", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("render_type", new q1.g_2.a_2("render_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_name", new q1.g_2.a_2("dynamic_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("dynamic_w", new q1.g_2.a_2("dynamic_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_h", new q1.g_2.a_2("dynamic_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_type", new q1.g_2.a_2("clip_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("gp_item_id", new q1.g_2.a_2("gp_item_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("is_free", new q1.g_2.a_2("is_free", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_hot", new q1.g_2.a_2("is_hot", "INTEGER", true, 0, null, 1));
        // Unlike the other is_ flags, is_music has no NOT NULL in the DDL, so it is false here and
        // the column may hold null.
        _columnsTabMaterial.put("is_music", new q1.g_2.a_2("is_music", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("is_new", new q1.g_2.a_2("is_new", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_pro", new q1.g_2.a_2("is_pro", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("keying_type", new q1.g_2.a_2("keying_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_pic_2", new q1.g_2.a_2("material_pic_2", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pub_time", new q1.g_2.a_2("pub_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ver_code", new q1.g_2.a_2("ver_code", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("ver_update_lmt", new q1.g_2.a_2("ver_update_lmt", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_creator_id", new q1.g_2.a_2("material_creator_id", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("source_platform", new q1.g_2.a_2("source_platform", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("creator_name", new q1.g_2.a_2("creator_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("main_page", new q1.g_2.a_2("main_page", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("head_portrait", new q1.g_2.a_2("head_portrait", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("platform_logo", new q1.g_2.a_2("platform_logo", "TEXT", false, 0, null, 1));
        // These sets are empty because a() declares no foreign keys or indices on any table.
        final HashSet<q1.g_2.b_2> _foreignKeysTabMaterial = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesTabMaterial = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoTabMaterial = new q1.g_2("tab_material", _columnsTabMaterial, _foreignKeysTabMaterial, _indicesTabMaterial);
        final q1.g_2 _existingTabMaterial = q1.g_2.a(db, "tab_material");
        // The first mismatching table returns at once, and the remaining tables are not checked.
        // The message shows the table, its bean class, and the expected and found layouts.
        if (!_infoTabMaterial.equals(_existingTabMaterial)) {
          return new r0_2.b_2(false, "tab_material(com.sysalor.datasource.tempo.bean.MaterialListItem).\n"
                  + " Expected:\n" + _infoTabMaterial + "\n"
                  + " Found:\n" + _existingTabMaterial);
        }
        final HashMap<String, q1.g_2.a_2> _columnsTabHistory = new HashMap<String, q1.g_2.a_2>(3);
        // id is declared AUTOINCREMENT, but it is still described as a non-null INTEGER primary
        // key at position 1.
        _columnsTabHistory.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTabHistory.put("content", new q1.g_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsTabHistory.put("time", new q1.g_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysTabHistory = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesTabHistory = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoTabHistory = new q1.g_2("tab_history", _columnsTabHistory, _foreignKeysTabHistory, _indicesTabHistory);
        final q1.g_2 _existingTabHistory = q1.g_2.a(db, "tab_history");
        if (!_infoTabHistory.equals(_existingTabHistory)) {
          return new r0_2.b_2(false, "tab_history(com.sysalor.datasource.tempo.bean.History).\n"
                  + " Expected:\n" + _infoTabHistory + "\n"
                  + " Found:\n" + _existingTabHistory);
        }
        final HashMap<String, q1.g_2.a_2> _columnsTabCollect = new HashMap<String, q1.g_2.a_2>(2);
        _columnsTabCollect.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTabCollect.put("time", new q1.g_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysTabCollect = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesTabCollect = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoTabCollect = new q1.g_2("tab_collect", _columnsTabCollect, _foreignKeysTabCollect, _indicesTabCollect);
        final q1.g_2 _existingTabCollect = q1.g_2.a(db, "tab_collect");
        if (!_infoTabCollect.equals(_existingTabCollect)) {
          return new r0_2.b_2(false, "tab_collect(com.sysalor.datasource.tempo.bean.Collect).\n"
                  + " Expected:\n" + _infoTabCollect + "\n"
                  + " Found:\n" + _existingTabCollect);
        }
        final HashMap<String, q1.g_2.a_2> _columnsTabWork = new HashMap<String, q1.g_2.a_2>(4);
        _columnsTabWork.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTabWork.put("path", new q1.g_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsTabWork.put("modelFirstFrame", new q1.g_2.a_2("modelFirstFrame", "TEXT", false, 0, null, 1));
        _columnsTabWork.put("time", new q1.g_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysTabWork = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesTabWork = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoTabWork = new q1.g_2("tab_work", _columnsTabWork, _foreignKeysTabWork, _indicesTabWork);
        final q1.g_2 _existingTabWork = q1.g_2.a(db, "tab_work");
        if (!_infoTabWork.equals(_existingTabWork)) {
          return new r0_2.b_2(false, "tab_work(com.sysalor.datasource.tempo.bean.Work).\n"
                  + " Expected:\n" + _infoTabWork + "\n"
                  + " Found:\n" + _existingTabWork);
        }
        // Reached only when all four tables match.
        return new r0_2.b_2(true, null);
      }
    }, "90deb25b92d74e30d3a620dd90b0d312", "2bbf33aada4cd7becb4068a6313eeab6");
    final r1.h_2.b_2 _sqliteConfig = r1.h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final r1.h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.InvalidationTracker g() {
    // Both maps are empty because the schema defines no views and no tables with shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_material","tab_history","tab_collect","tab_work");
  }

  @Override
  public List<p1.b_2> j(
      Map<Class<? extends p1.a_2>, p1.a_2> autoMigrationSpecsMap) {
    // No automatic migrations exist. Arrays.asList() with no arguments gives a fixed-size empty
    // list, so adding to it throws UnsupportedOperationException.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends p1.a_2>> o() {
    // Empty, in line with the empty migration list returned by j().
    final HashSet<Class<? extends p1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends p1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    // Each DAO interface is keyed to the converter list of the class that implements it. A DAO's
    // entry must change along with its getter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MaterialListItemDao.class, MaterialDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollectDao.class, CollectDaoImpl.getRequiredConverters());
    // WorkDao is implemented by BaseRenderer, here and in getWorkDao(). Keep both in step.
    _typeConvertersMap.put(WorkDao.class, BaseRenderer.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CollectDao getCollectDao() {
    // Double-checked locking. The unlocked read serves the common case. The second null check
    // inside the lock stops two first callers from each building an instance. All four getters
    // lock on this, so they also wait on one another.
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
  public HistoryDao getHistoryDao() {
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
  public MaterialListItemDao getMaterialDao() {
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
  public WorkDao getWorkDao() {
    if (_workDao != null) {
      return _workDao;
    } else {
      synchronized(this) {
        if(_workDao == null) {
          _workDao = new BaseRenderer(this);
        }
        return _workDao;
      }
    }
  }
}
