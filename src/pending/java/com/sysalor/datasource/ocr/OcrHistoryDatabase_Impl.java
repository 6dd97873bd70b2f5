/*
 * Concrete subclass of the Room database that fixes schema version 4 over five tables and builds
 * the open machinery from a configuration. The method h wraps five create statements, five drop
 * statements and a per-table schema check in an anonymous callback, along with two hash strings,
 * and passes it through a builder to a factory taken from the configuration. The callback's step d
 * stores the database into the inherited field a before calling v, and three of its steps also
 * walk the inherited list h when it is not null. The other overrides return an invalidation
 * tracker over the same five table names, converter lists for four DAO interfaces, and empty
 * auto-migration data.
 */
package com.sysalor.datasource.ocr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import dao.HistoryDataDao;
import dao.HistoryDataDao_Impl;
import dao.ImportPdfDao;
import dao.ImportPdfDao_Impl;
import dao.PdfDataDao;
import dao.PdfDataDao_Impl;
import dao.SignHistoryDataDao;
import dao.SignHistoryDataDao_Impl;

import o1.p_2;
import o1.r0_2;

import r1.g_2;
import r1.h_2;

public final class OcrHistoryDatabase_Impl extends OcrHistoryDatabase {

  /**
   * Builds the whole callback first and then the builder chain; the first hash string passed after
   * the callback is the same string that step a writes into room_master_table.
   */
  @Override
  public h_2 h(final p_2 config) {
    // Schema version 4
    final r0_2 _openCallback = new r0_2(config, new r0_2.a_2(4) {
      // Hands seven SQL statements to db.m in order: five table creates, then the bookkeeping
      // table create and its row write, so that table exists before the insert.
      @Override
      public void a(final g_2 db) {
        // Every column in the five tables is NOT NULL and each table has an autoincrement integer
        // id; IF NOT EXISTS makes a repeated statement leave an existing table untouched. No
        // foreign keys or indices are declared, which matches the empty sets the check in g
        // expects.
        db.m("CREATE TABLE IF NOT EXISTS `history_img_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `originalImagePath` TEXT NOT NULL, `cropImagePath` TEXT NOT NULL, `cropImagePathTemp` TEXT NOT NULL, `angle` REAL NOT NULL, `filterType` TEXT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `history_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyName` TEXT NOT NULL, `historyDataNumber` INTEGER NOT NULL, `firstImg` TEXT NOT NULL, `angle` REAL NOT NULL, `filterType` TEXT NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `pdf_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `pathUri` TEXT NOT NULL, `pdfPageCount` INTEGER NOT NULL, `pdfThumbnailPath` TEXT NOT NULL, `pdfName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `hasPwd` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `tab_import_pdf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `uri` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `sign_history_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `signImgPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 overwrites that one row rather than adding a second, so the
        // table keeps a single hash row however often this runs.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e8fa43b7c4e1b9987979601cad59a3f')");
      }

      @Override
      public void b(final g_2 db) {
        // Drops the five tables in creation order; IF EXISTS lets this succeed when some are
        // already gone. Only after all drops is b called on each element of h.
        db.m("DROP TABLE IF EXISTS `history_img_data`");
        db.m("DROP TABLE IF EXISTS `history_data`");
        db.m("DROP TABLE IF EXISTS `pdf_data`");
        db.m("DROP TABLE IF EXISTS `tab_import_pdf`");
        db.m("DROP TABLE IF EXISTS `sign_history_data`");
        // When h is null the loop is skipped; the size is read once, so elements appended during
        // the loop are not visited.
        if (OcrHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OcrHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OcrHistoryDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        // Same null-guarded walk of h as step b, but calling a on each element.
        if (OcrHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OcrHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OcrHistoryDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // Keep the opened database and start invalidation tracking on it
        OcrHistoryDatabase_Impl.this.a = db;
        // Order matters: the field is assigned first, then v, then c on each element of h;
        // assigning later would leave a holding its previous value while v and the elements run.
        OcrHistoryDatabase_Impl.this.v(db);
        if (OcrHistoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OcrHistoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OcrHistoryDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        q1.c_2.b(db);
      }

      // Compares every table on disk with the expected schema
      @Override
      public r0_2.b_2 g(final g_2 db) {
        // Map capacity equals the column count, eight here. Each entry gives name, SQL type, true
        // matching NOT NULL, 1 only for id (the primary key in the create statement) and 0
        // otherwise, then null and 1.
        final HashMap<String, q1.g_2.a_2> _columnsHistoryImgData = new HashMap<String, q1.g_2.a_2>(8);
        _columnsHistoryImgData.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryImgData.put("historyId", new q1.g_2.a_2("historyId", "INTEGER", true, 0, null, 1));
        _columnsHistoryImgData.put("orderNumber", new q1.g_2.a_2("orderNumber", "INTEGER", true, 0, null, 1));
        _columnsHistoryImgData.put("originalImagePath", new q1.g_2.a_2("originalImagePath", "TEXT", true, 0, null, 1));
        _columnsHistoryImgData.put("cropImagePath", new q1.g_2.a_2("cropImagePath", "TEXT", true, 0, null, 1));
        _columnsHistoryImgData.put("cropImagePathTemp", new q1.g_2.a_2("cropImagePathTemp", "TEXT", true, 0, null, 1));
        _columnsHistoryImgData.put("angle", new q1.g_2.a_2("angle", "REAL", true, 0, null, 1));
        _columnsHistoryImgData.put("filterType", new q1.g_2.a_2("filterType", "TEXT", true, 0, null, 1));
        // Both sets are empty: no foreign keys or indices are expected, as in the create
        // statement.
        final HashSet<q1.g_2.b_2> _foreignKeysHistoryImgData = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesHistoryImgData = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoHistoryImgData = new q1.g_2("history_img_data", _columnsHistoryImgData, _foreignKeysHistoryImgData, _indicesHistoryImgData);
        // The expected description is compared by equals with what q1.g_2.a returns for db and the
        // same table name.
        final q1.g_2 _existingHistoryImgData = q1.g_2.a(db, "history_img_data");
        if (! _infoHistoryImgData.equals(_existingHistoryImgData)) {
          // The message names the table, the bean class in parentheses, then the expected and
          // found descriptions via their toString, separated by newlines.
          return new r0_2.b_2(false, "history_img_data(com.sysalor.datasource.ocr.bean.HistoryImgData).\n"
                  + " Expected:\n" + _infoHistoryImgData + "\n"
                  + " Found:\n" + _existingHistoryImgData);
        }
        // Nine columns, hence capacity 9; createTime and updateTime are expected as INTEGER.
        final HashMap<String, q1.g_2.a_2> _columnsHistoryData = new HashMap<String, q1.g_2.a_2>(9);
        _columnsHistoryData.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryData.put("historyName", new q1.g_2.a_2("historyName", "TEXT", true, 0, null, 1));
        _columnsHistoryData.put("historyDataNumber", new q1.g_2.a_2("historyDataNumber", "INTEGER", true, 0, null, 1));
        _columnsHistoryData.put("firstImg", new q1.g_2.a_2("firstImg", "TEXT", true, 0, null, 1));
        _columnsHistoryData.put("angle", new q1.g_2.a_2("angle", "REAL", true, 0, null, 1));
        _columnsHistoryData.put("filterType", new q1.g_2.a_2("filterType", "TEXT", true, 0, null, 1));
        _columnsHistoryData.put("type", new q1.g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsHistoryData.put("createTime", new q1.g_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        _columnsHistoryData.put("updateTime", new q1.g_2.a_2("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysHistoryData = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesHistoryData = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoHistoryData = new q1.g_2("history_data", _columnsHistoryData, _foreignKeysHistoryData, _indicesHistoryData);
        final q1.g_2 _existingHistoryData = q1.g_2.a(db, "history_data");
        if (! _infoHistoryData.equals(_existingHistoryData)) {
          return new r0_2.b_2(false, "history_data(com.sysalor.datasource.ocr.bean.HistoryData).\n"
                  + " Expected:\n" + _infoHistoryData + "\n"
                  + " Found:\n" + _existingHistoryData);
        }
        // Same pattern for pdf_data with eight columns; hasPwd is expected as INTEGER.
        final HashMap<String, q1.g_2.a_2> _columnsPdfData = new HashMap<String, q1.g_2.a_2>(8);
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
        final q1.g_2 _existingPdfData = q1.g_2.a(db, "pdf_data");
        if (! _infoPdfData.equals(_existingPdfData)) {
          return new r0_2.b_2(false, "pdf_data(com.sysalor.datasource.ocr.bean.PdfData).\n"
                  + " Expected:\n" + _infoPdfData + "\n"
                  + " Found:\n" + _existingPdfData);
        }
        // This table spells its time column create_time, unlike createTime elsewhere, and the
        // expected map must use that exact spelling for equals to match.
        final HashMap<String, q1.g_2.a_2> _columnsImportPdf = new HashMap<String, q1.g_2.a_2>(5);
        _columnsImportPdf.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsImportPdf.put("name", new q1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsImportPdf.put("path", new q1.g_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsImportPdf.put("uri", new q1.g_2.a_2("uri", "TEXT", true, 0, null, 1));
        _columnsImportPdf.put("create_time", new q1.g_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysImportPdf = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesImportPdf = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoImportPdf = new q1.g_2("tab_import_pdf", _columnsImportPdf, _foreignKeysImportPdf, _indicesImportPdf);
        final q1.g_2 _existingImportPdf = q1.g_2.a(db, "tab_import_pdf");
        if (! _infoImportPdf.equals(_existingImportPdf)) {
          return new r0_2.b_2(false, "tab_import_pdf(com.sysalor.datasource.ocr.bean.ImportPdf).\n"
                  + " Expected:\n" + _infoImportPdf + "\n"
                  + " Found:\n" + _existingImportPdf);
        }
        // Three columns; this table is checked last, matching the order of creation.
        final HashMap<String, q1.g_2.a_2> _columnsSignHistoryData = new HashMap<String, q1.g_2.a_2>(3);
        _columnsSignHistoryData.put("id", new q1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSignHistoryData.put("signImgPath", new q1.g_2.a_2("signImgPath", "TEXT", true, 0, null, 1));
        _columnsSignHistoryData.put("createTime", new q1.g_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<q1.g_2.b_2> _foreignKeysSignHistoryData = new HashSet<q1.g_2.b_2>(0);
        final HashSet<q1.g_2.d_2> _indicesSignHistoryData = new HashSet<q1.g_2.d_2>(0);
        final q1.g_2 _infoSignHistoryData = new q1.g_2("sign_history_data", _columnsSignHistoryData, _foreignKeysSignHistoryData, _indicesSignHistoryData);
        final q1.g_2 _existingSignHistoryData = q1.g_2.a(db, "sign_history_data");
        if (! _infoSignHistoryData.equals(_existingSignHistoryData)) {
          return new r0_2.b_2(false, "sign_history_data(com.sysalor.datasource.ocr.bean.SignHistoryData).\n"
                  + " Expected:\n" + _infoSignHistoryData + "\n"
                  + " Found:\n" + _existingSignHistoryData);
        }
        // Reached only when all five comparisons succeed.
        return new r0_2.b_2(true, null);
      }
    }, "5e8fa43b7c4e1b9987979601cad59a3f", "2ecfa872d6e785b9c401d5bac25d1985");
    // Passes config.b and config.c into the builder along with the callback, then config.a turns
    // the built value into the helper that h returns.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    // Both maps are empty with capacity 0, so no shadow tables or views are declared; the five
    // table names follow in creation order.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_img_data","history_data","pdf_data","tab_import_pdf","sign_history_data");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    // One entry per DAO interface, four in total, each value taken from the static
    // getRequiredConverters of the matching _Impl class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDataDao.class, HistoryDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PdfDataDao.class, PdfDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImportPdfDao.class, ImportPdfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SignHistoryDataDao.class, SignHistoryDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends p1.a_2>> o() {
    // Returns a new empty set on each call, so no auto-migration spec classes are declared.
    final HashSet<Class<? extends p1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends p1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<p1.b_2> j(
      final Map<Class<? extends p1.a_2>, p1.a_2> autoMigrationSpecsMap) {
    // Ignores the given map and returns an empty fixed-size list from Arrays.asList, so no
    // auto-migrations are supplied.
    return Arrays.asList();
  }
}
