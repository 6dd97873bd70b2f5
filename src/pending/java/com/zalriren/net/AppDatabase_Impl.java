/*
 * Supplies the concrete database class: it builds the open helper for one SQLite database with
 * four tables (tab_material, tab_history, tab_collect, tab_work) and hands out one lazily made DAO
 * implementation per table. Method f wires an anonymous u0.a callback whose a creates the tables
 * and writes an identity row, whose b drops them, and whose g checks each live table layout
 * against hard-coded column maps. The CREATE statements, the column maps in g and the table list
 * in e all describe the same four tables, so a change to one must be mirrored in the others. The
 * four DAO getters use this instance as their shared lock.
 */
package com.zalriren.net;

import b.v.d0;
import b.v.k0;
import b.v.u0;

import com.local.db.dao.CollectDao;
import com.local.db.dao.CollectDao_Impl;
import com.local.db.dao.HistoryDao;
import com.local.db.dao.HistoryDao_Impl;
import com.local.db.dao.MaterialDao;
import com.local.db.dao.MaterialDao_Impl;
import com.local.db.dao.WorkDao;
import com.local.db.dao.WorkDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter below; volatile lets the
   * unlocked first read in the getter see an instance that is fully built.
   */
  public volatile MaterialDao _materialDao;

  public volatile HistoryDao _historyDao;

  public volatile CollectDao _collectDao;

  public volatile WorkDao _workDao;

  // Builds the SQLite open helper whose callbacks create, drop and validate the schema.
  @Override
  public b.x.a.c_2 f(d0 configuration) {
    // The first literal passed to u0 after the callback is the same identity string that a writes
    // into room_master_table, so the two copies must stay identical.
    final u0 _openCallback = new u0(configuration, new u0.a(1) {
      @Override
      public void a(b.x.a.b_2 bdb) {
        // IF NOT EXISTS makes each statement a no-op for a table that is already there. Only
        // columns marked NOT NULL here get true as the third argument in g, so is_music and
        // material_creator_id, which lack NOT NULL, are declared nullable there too.
        bdb.p("CREATE TABLE IF NOT EXISTS `tab_material` (`id` INTEGER NOT NULL, `material_name` TEXT, `material_paper` TEXT, `material_detail` TEXT, `material_icon` TEXT, `material_pic` TEXT, `down_zip_url` TEXT, `preview_video` TEXT, `ka_dian_preview_video` TEXT, `icon_w` INTEGER NOT NULL, `icon_h` INTEGER NOT NULL, `material_type` INTEGER NOT NULL, `music_type` INTEGER NOT NULL, `music_id` TEXT, `pip_time` TEXT, `clip_num` INTEGER NOT NULL, `clip_str` TEXT, `render_type` INTEGER NOT NULL, `dynamic_name` TEXT, `dynamic_w` INTEGER NOT NULL, `dynamic_h` INTEGER NOT NULL, `clip_type` INTEGER NOT NULL, `gp_item_id` TEXT, `is_free` INTEGER NOT NULL, `is_hot` INTEGER NOT NULL, `is_music` INTEGER, `is_new` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `keying_type` INTEGER NOT NULL, `material_pic_2` TEXT, `pub_time` TEXT, `ver_code` INTEGER NOT NULL, `ver_update_lmt` TEXT, `material_creator_id` INTEGER, `source_platform` TEXT, `creator_name` TEXT, `main_page` TEXT, `head_portrait` TEXT, `platform_logo` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT lets SQLite assign ids for tab_history and tab_work, whereas tab_material
        // and tab_collect take the id supplied with each row.
        bdb.p("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        bdb.p("CREATE TABLE IF NOT EXISTS `tab_collect` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        bdb.p("CREATE TABLE IF NOT EXISTS `tab_work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `modelFirstFrame` TEXT, `time` INTEGER NOT NULL)");
        bdb.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row: running this again overwrites the row
        // with id 42 instead of failing on the primary key.
        bdb.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90deb25b92d74e30d3a620dd90b0d312')");
      }

      @Override
      public void b(b.x.a.b_2 bdb) {
        // All four tables are dropped before any entry of h runs, so those entries see the
        // database without the app tables.
        bdb.p("DROP TABLE IF EXISTS `tab_material`");
        bdb.p("DROP TABLE IF EXISTS `tab_history`");
        bdb.p("DROP TABLE IF EXISTS `tab_collect`");
        bdb.p("DROP TABLE IF EXISTS `tab_work`");
        // h may be null, in which case the tables are dropped without notifying anyone; otherwise
        // each entry gets b in list order.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(bdb);
          }
        }
      }

      @Override
      public void c(b.x.a.b_2 bdb) {
        // Only forwards a to every entry of h; no SQL runs here.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(bdb);
          }
        }
      }

      @Override
      public void d(b.x.a.b_2 bdb) {
        // a_4 is assigned before r and before the entries of h are called, so it is already set
        // while they run.
        AppDatabase_Impl.this.a_4 = bdb;
        AppDatabase_Impl.this.r(bdb);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(bdb);
          }
        }
      }

      @Override
      public void e(b.x.a.b_2 bdb) {
      }

      @Override
      public void f(b.x.a.b_2 bdb) {
        b.v.c1.c_2.b(bdb);
      }

      // Compares each expected table layout with the one found in the database.
      @Override
      public u0.b_2 g(b.x.a.b_2 bdb) {
        // The capacity of 39 equals the 39 columns in the tab_material CREATE statement. In each
        // entry, the fourth argument is 1 only for id, the one primary key column, and 0 for every
        // other column.
        final HashMap<String, b.v.c1.g_2.a> _columnsTabMaterial = new HashMap<String, b.v.c1.g_2.a>(39);
        _columnsTabMaterial.put("id", new b.v.c1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTabMaterial.put("material_name", new b.v.c1.g_2.a("material_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_paper", new b.v.c1.g_2.a("material_paper", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_detail", new b.v.c1.g_2.a("material_detail", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_icon", new b.v.c1.g_2.a("material_icon", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_pic", new b.v.c1.g_2.a("material_pic", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("down_zip_url", new b.v.c1.g_2.a("down_zip_url", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("preview_video", new b.v.c1.g_2.a("preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ka_dian_preview_video", new b.v.c1.g_2.a("ka_dian_preview_video", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("icon_w", new b.v.c1.g_2.a("icon_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("icon_h", new b.v.c1.g_2.a("icon_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_type", new b.v.c1.g_2.a("material_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_type", new b.v.c1.g_2.a("music_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("music_id", new b.v.c1.g_2.a("music_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pip_time", new b.v.c1.g_2.a("pip_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("clip_num", new b.v.c1.g_2.a("clip_num", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_str", new b.v.c1.g_2.a("clip_str", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("render_type", new b.v.c1.g_2.a("render_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_name", new b.v.c1.g_2.a("dynamic_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("dynamic_w", new b.v.c1.g_2.a("dynamic_w", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("dynamic_h", new b.v.c1.g_2.a("dynamic_h", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("clip_type", new b.v.c1.g_2.a("clip_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("gp_item_id", new b.v.c1.g_2.a("gp_item_id", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("is_free", new b.v.c1.g_2.a("is_free", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_hot", new b.v.c1.g_2.a("is_hot", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_music", new b.v.c1.g_2.a("is_music", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("is_new", new b.v.c1.g_2.a("is_new", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("is_pro", new b.v.c1.g_2.a("is_pro", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("keying_type", new b.v.c1.g_2.a("keying_type", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("material_pic_2", new b.v.c1.g_2.a("material_pic_2", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("pub_time", new b.v.c1.g_2.a("pub_time", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("ver_code", new b.v.c1.g_2.a("ver_code", "INTEGER", true, 0, null, 1));
        _columnsTabMaterial.put("ver_update_lmt", new b.v.c1.g_2.a("ver_update_lmt", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("material_creator_id", new b.v.c1.g_2.a("material_creator_id", "INTEGER", false, 0, null, 1));
        _columnsTabMaterial.put("source_platform", new b.v.c1.g_2.a("source_platform", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("creator_name", new b.v.c1.g_2.a("creator_name", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("main_page", new b.v.c1.g_2.a("main_page", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("head_portrait", new b.v.c1.g_2.a("head_portrait", "TEXT", false, 0, null, 1));
        _columnsTabMaterial.put("platform_logo", new b.v.c1.g_2.a("platform_logo", "TEXT", false, 0, null, 1));
        // Both sets are empty, so the expected layout declares no foreign keys and no indices for
        // this table.
        final HashSet<b.v.c1.g_2.b_2> _foreignKeysTabMaterial = new HashSet<b.v.c1.g_2.b_2>(0);
        final HashSet<b.v.c1.g_2.d_2> _indicesTabMaterial = new HashSet<b.v.c1.g_2.d_2>(0);
        final b.v.c1.g_2 _infoTabMaterial = new b.v.c1.g_2("tab_material", _columnsTabMaterial, _foreignKeysTabMaterial, _indicesTabMaterial);
        // Built from bdb and the table name, then compared with equals against the expected
        // layout; the first table that differs ends the check.
        final b.v.c1.g_2 _existingTabMaterial = b.v.c1.g_2.a(bdb, "tab_material");
        if (! _infoTabMaterial.equals(_existingTabMaterial)) {
          // The failure text names the table and its bean class, then prints the expected and the
          // found layouts through string concatenation, which helps locate a column whose type or
          // nullability drifted.
          return new u0.b_2(false, "tab_material(com.zalriren.net.bean.MaterialListItem).\n"
                  + " Expected:\n" + _infoTabMaterial + "\n"
                  + " Found:\n" + _existingTabMaterial);
        }
        // Capacity 3 matches the id, content and time columns; content is NOT NULL in the CREATE
        // statement, hence true.
        final HashMap<String, b.v.c1.g_2.a> _columnsTabHistory = new HashMap<String, b.v.c1.g_2.a>(3);
        _columnsTabHistory.put("id", new b.v.c1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTabHistory.put("content", new b.v.c1.g_2.a("content", "TEXT", true, 0, null, 1));
        _columnsTabHistory.put("time", new b.v.c1.g_2.a("time", "INTEGER", true, 0, null, 1));
        final HashSet<b.v.c1.g_2.b_2> _foreignKeysTabHistory = new HashSet<b.v.c1.g_2.b_2>(0);
        final HashSet<b.v.c1.g_2.d_2> _indicesTabHistory = new HashSet<b.v.c1.g_2.d_2>(0);
        final b.v.c1.g_2 _infoTabHistory = new b.v.c1.g_2("tab_history", _columnsTabHistory, _foreignKeysTabHistory, _indicesTabHistory);
        final b.v.c1.g_2 _existingTabHistory = b.v.c1.g_2.a(bdb, "tab_history");
        if (! _infoTabHistory.equals(_existingTabHistory)) {
          return new u0.b_2(false, "tab_history(com.zalriren.net.bean.History).\n"
                  + " Expected:\n" + _infoTabHistory + "\n"
                  + " Found:\n" + _existingTabHistory);
        }
        // tab_collect has only id and time, both NOT NULL, with id as primary key position 1.
        final HashMap<String, b.v.c1.g_2.a> _columnsTabCollect = new HashMap<String, b.v.c1.g_2.a>(2);
        _columnsTabCollect.put("id", new b.v.c1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTabCollect.put("time", new b.v.c1.g_2.a("time", "INTEGER", true, 0, null, 1));
        final HashSet<b.v.c1.g_2.b_2> _foreignKeysTabCollect = new HashSet<b.v.c1.g_2.b_2>(0);
        final HashSet<b.v.c1.g_2.d_2> _indicesTabCollect = new HashSet<b.v.c1.g_2.d_2>(0);
        final b.v.c1.g_2 _infoTabCollect = new b.v.c1.g_2("tab_collect", _columnsTabCollect, _foreignKeysTabCollect, _indicesTabCollect);
        final b.v.c1.g_2 _existingTabCollect = b.v.c1.g_2.a(bdb, "tab_collect");
        if (! _infoTabCollect.equals(_existingTabCollect)) {
          return new u0.b_2(false, "tab_collect(com.zalriren.net.bean.Collect).\n"
                  + " Expected:\n" + _infoTabCollect + "\n"
                  + " Found:\n" + _existingTabCollect);
        }
        // modelFirstFrame is the only nullable column in tab_work, matching its CREATE statement.
        final HashMap<String, b.v.c1.g_2.a> _columnsTabWork = new HashMap<String, b.v.c1.g_2.a>(4);
        _columnsTabWork.put("id", new b.v.c1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTabWork.put("path", new b.v.c1.g_2.a("path", "TEXT", true, 0, null, 1));
        _columnsTabWork.put("modelFirstFrame", new b.v.c1.g_2.a("modelFirstFrame", "TEXT", false, 0, null, 1));
        _columnsTabWork.put("time", new b.v.c1.g_2.a("time", "INTEGER", true, 0, null, 1));
        final HashSet<b.v.c1.g_2.b_2> _foreignKeysTabWork = new HashSet<b.v.c1.g_2.b_2>(0);
        final HashSet<b.v.c1.g_2.d_2> _indicesTabWork = new HashSet<b.v.c1.g_2.d_2>(0);
        final b.v.c1.g_2 _infoTabWork = new b.v.c1.g_2("tab_work", _columnsTabWork, _foreignKeysTabWork, _indicesTabWork);
        final b.v.c1.g_2 _existingTabWork = b.v.c1.g_2.a(bdb, "tab_work");
        if (! _infoTabWork.equals(_existingTabWork)) {
          return new u0.b_2(false, "tab_work(com.zalriren.net.bean.Work).\n"
                  + " Expected:\n" + _infoTabWork + "\n"
                  + " Found:\n" + _existingTabWork);
        }
        // Reached only when all four tables match; the message is null because there is nothing to
        // report.
        return new u0.b_2(true, null);
      }
    }, "90deb25b92d74e30d3a620dd90b0d312", "2bbf33aada4cd7becb4068a6313eeab6");
    // The builder takes configuration.b and configuration.c plus the callback above, and
    // configuration.a then turns that config into the helper returned to the caller.
    final b.x.a.c_2.b_2 _sqliteConfig = b.x.a.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final b.x.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public k0 e() {
    // No shadow tables and no views are declared, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The four names must match the tables created in a; a table added to the schema but left out
    // here is not passed to k0.
    return new k0(this, _shadowTablesMap, _viewTables, "tab_material","tab_history","tab_collect","tab_work");
  }

  // Maps each DAO interface to the type converters its implementation needs.
  @Override
  public Map<Class<?>, List<Class<?>>> l() {
    // The result has one entry per DAO, four in total, each value coming from that DAO
    // implementation's static getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MaterialDao.class, MaterialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectDao.class, CollectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkDao.class, WorkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CollectDao getCollectDao() {
    // Checked once without the lock for speed, then again inside it, so two threads racing here
    // still create only one CollectDao_Impl.
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Same locked lazy creation as getCollectDao; every DAO getter locks on this instance, so
    // creating one DAO briefly blocks the others.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public MaterialDao getMaterialDao() {
    // Lazily builds a single MaterialDao_Impl bound to this database and returns that same
    // instance on every later call.
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        if(_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
        return _materialDao;
      }
    }
  }

  @Override
  public WorkDao getWorkDao() {
    // Lazily builds a single WorkDao_Impl bound to this database; after the first call the
    // volatile read alone returns it, with no locking.
    if (_workDao != null) {
      return _workDao;
    } else {
      synchronized(this) {
        if(_workDao == null) {
          _workDao = new WorkDao_Impl(this);
        }
        return _workDao;
      }
    }
  }
}
