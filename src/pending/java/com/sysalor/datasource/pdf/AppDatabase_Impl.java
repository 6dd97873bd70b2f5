/*
 * Implements the pdf AppDatabase on Room for two tables, pdf_data and tab_favorite. The helper
 * method wraps an anonymous callback holding table-creation SQL, drop statements, open hooks and a
 * schema check, then hands it with values from the passed config to that config's factory. The
 * schema check rebuilds each table's expected columns and compares them with what the open
 * database reports. The other overrides register both tables for change tracking, map each DAO to
 * its converters, and declare no auto-migrations.
 */
package com.sysalor.datasource.pdf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import o1.p_2;
import o1.r0_2;

import pdfdao.FavoriteDao;
import pdfdao.FavoriteDao_Impl;
import pdfdao.PdfDataDao;
import pdfdao.PdfDataDao_Impl;

import r1.g_2;
import r1.h_2;

public final class AppDatabase_Impl extends AppDatabase {
  @Override
  public h_2 h(p_2 config) {
    final r0_2 _openCallback = new r0_2(config, new r0_2.a_2(2) {
      @Override
      public void a(final g_2 _db) {
        // IF NOT EXISTS means running this against a database that already holds the tables leaves
        // them and their rows untouched.
        _db.m("CREATE TABLE IF NOT EXISTS `pdf_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `pathUri` TEXT NOT NULL, `pdfPageCount` INTEGER NOT NULL, `pdfThumbnailPath` TEXT NOT NULL, `pdfName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `hasPwd` INTEGER NOT NULL)");
        _db.m("CREATE TABLE IF NOT EXISTS `tab_favorite` (`path` TEXT NOT NULL, `name` TEXT, `create_time` INTEGER NOT NULL, `favorite_time` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity string into row 42; it repeats the first string argument given after
        // the callback, so editing one without the other leaves them different.
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aab89c381843a81b31b605da2751b5dd')");
      }

      @Override
      public void b(final g_2 _db) {
        _db.m("DROP TABLE IF EXISTS `pdf_data`");
        _db.m("DROP TABLE IF EXISTS `tab_favorite`");
        // Drops both tables first, then calls b on each element of h with the same database; a
        // null h skips the loop.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // Stores the database in field a before v and the element loop run, so both see it already
        // assigned.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.v(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        q1.c_2.b(_db);
      }

      @Override
      public r0_2.b_2 g(final g_2 _db) {
        // Capacity 8 matches the eight columns put below; tab_favorite uses 4 the same way.
        final HashMap<String, q1.g_2.a_2> _columnsPdfData = new HashMap<String, q1.g_2.a_2>(8);
        // Each entry mirrors the CREATE statement: the boolean is true for NOT NULL columns and
        // the fourth argument is 1 only for the primary key, so id gets (true, 1) while path gets
        // (true, 0).
        _columnsPdfData.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPdfData.put("path", new q1.g_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsPdfData.put("pathUri", new q1.g_2.a_2("pathUri", "TEXT", true, 0, null, 1));
        _columnsPdfData.put("pdfPageCount", new q1.g_2.a_2("pdfPageCount", "INTEGER", true, 0, null, 1));
        _columnsPdfData.put("pdfThumbnailPath", new q1.g_2.a_2("pdfThumbnailPath", "TEXT", true, 0, null, 1));
        _columnsPdfData.put("pdfName", new q1.g_2.a_2("pdfName", "TEXT", true, 0, null, 1));
        _columnsPdfData.put("createTime", new q1.g_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        _columnsPdfData.put("hasPwd", new q1.g_2.a_2("hasPwd", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysPdfData = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesPdfData = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoPdfData = new q1.g_2("pdf_data", _columnsPdfData, _foreignKeysPdfData, _indicesPdfData);
        // Reads the live table description and compares it with the expected one, including the
        // empty foreign key and index sets.
        final q1.g_2 _existingPdfData = q1.g_2.a(_db, "pdf_data");
        if (!_infoPdfData.equals(_existingPdfData)) {
          // Returns on the first mismatch, so if pdf_data differs the tab_favorite check never
          // runs.
          return new r0_2.b_2(false, "pdf_data(com.sysalor.datasource.pdf.bean.PdfData).\n"
                  + " Expected:\n" + _infoPdfData + "\n"
                  + " Found:\n" + _existingPdfData);
        }
        final HashMap<String, q1.g_2.a_2> _columnsTabFavorite = new HashMap<String, q1.g_2.a_2>(4);
        _columnsTabFavorite.put("path", new q1.g_2.a_2("path", "TEXT", true, 1, null, 1));
        // name is the only nullable column in either table, hence false, matching the missing NOT
        // NULL in its CREATE statement.
        _columnsTabFavorite.put("name", new q1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTabFavorite.put("create_time", new q1.g_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        _columnsTabFavorite.put("favorite_time", new q1.g_2.a_2("favorite_time", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysTabFavorite = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesTabFavorite = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoTabFavorite = new q1.g_2("tab_favorite", _columnsTabFavorite, _foreignKeysTabFavorite, _indicesTabFavorite);
        final q1.g_2 _existingTabFavorite = q1.g_2.a(_db, "tab_favorite");
        if (!_infoTabFavorite.equals(_existingTabFavorite)) {
          return new r0_2.b_2(false, "tab_favorite(com.sysalor.datasource.pdf.bean.Favorite).\n"
                  + " Expected:\n" + _infoTabFavorite + "\n"
                  + " Found:\n" + _existingTabFavorite);
        }
        // Reached only when both tables match.
        return new r0_2.b_2(true, null);
      }
    }, "aab89c381843a81b31b605da2751b5dd", "c5340e0c3460089a9cdd79fee496de1f");
    // Builds the configuration from config.b and config.c with the open callback attached;
    // config.a.a turns it into the returned helper.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    // Both maps are empty, so tracking covers only the two named tables, with no shadow tables or
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_data","tab_favorite");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO interface, valued with its implementation's getRequiredConverters list.
    _typeConvertersMap.put(PdfDataDao.class, PdfDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends p1.a_2>> o() {
    // A new empty set each call, so no auto-migration spec classes are declared.
    final HashSet<Class<? extends p1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends p1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<p1.b_2> j(
      final Map<Class<? extends p1.a_2>, p1.a_2> autoMigrationSpecsMap) {
    // Ignores the spec map and supplies no automatic migrations.
    return Arrays.asList();
  }
}
