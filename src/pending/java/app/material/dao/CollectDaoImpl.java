package app.material.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.sysalor.datasource.tempo.bean.Collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import o1.n_2;
import o1.p0_2;
import o1.r_2;
import o1.s0_2;
import o1.s_2;
import o1.v0_2;

import of.d_2;

import r1.k_2;

@SuppressWarnings("unchecked")
public final class CollectDaoImpl implements CollectDao {
  public final p0_2 __db;

  public final s_2<Collect> __insertionAdapterOfCollect;

  public final r_2<Collect> __deletionAdapterOfCollect;

  public final r_2<Collect> __updateAdapterOfCollect;

  public final v0_2 __preparedStmtOfDeleteById;

  public CollectDaoImpl(p0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollect = new s_2<Collect>(__db) {
      @Override
      public String d() {
        // OR REPLACE means inserting a Collect whose id already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `tab_collect` (`id`,`time`) VALUES (?,?)";
      }

      @Override
      public void g(k_2 statement, Collect entity) {
        // Unlike tab_history there is no nullif here, so an id of 0 is stored as the literal 0.
        statement.E(1, entity.getId());
        statement.E(2, entity.getTime());
      }
    };
    this.__deletionAdapterOfCollect = new r_2<Collect>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tab_collect` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, Collect entity) {
        statement.E(1, entity.getId());
      }
    };
    this.__updateAdapterOfCollect = new r_2<Collect>(__db) {
      @Override
      public String d() {
        // The id is bound twice, once to SET and once to WHERE, so the row is matched and kept
        // under its current id.
        return "UPDATE OR ABORT `tab_collect` SET `id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, Collect entity) {
        statement.E(1, entity.getId());
        statement.E(2, entity.getTime());
        // Third placeholder is the WHERE id; it must match the id bound at position 1.
        statement.E(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new v0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tab_collect where id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because Collect has only int and long columns, which need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<? extends Collect> entity, d_2<? super List<Long>> continuation) {
    return n_2.b(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.e();
        try {
          List<Long> _result = __insertionAdapterOfCollect.i(entity);
          __db.C();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCollects(d_2<? super List<Collect>> continuation) {
    // Rows with a larger time come first; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM tab_collect ORDER BY time DESC";
    final s0_2 _statement = s0_2.e(_sql, 0);
    final CancellationSignal _cancellationSignal = q1.c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<List<Collect>>() {
      @Override
      public List<Collect> call() throws Exception {
        final Cursor _cursor = q1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
          final int _cursorIndexOfTime = q1.b_2.e(_cursor, "time");
          final List<Collect> _result = new ArrayList<Collect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Collect _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item = new Collect(_tmpId,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor is closed before the statement is released, on both normal return and
          // exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, d_2<? super Integer> continuation) {
    return n_2.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDeleteById.a();
        // The id is bound before the write begins, so a failed bind never opens the surrounding
        // calls.
        _stmt.E(1, id);
        __db.e();
        try {
          final Integer _result = _stmt.r();
          __db.C();
          return _result;
        } finally {
          __db.i();
          // The statement is passed back through f in finally even if the delete throws, so later
          // calls can reuse it.
          __preparedStmtOfDeleteById.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findById(final int id, d_2<? super Collect> continuation) {
    final String _sql = "SELECT * FROM tab_collect where id = ?";
    final s0_2 _statement = s0_2.e(_sql, 1);
    _statement.E(1, id);
    final CancellationSignal _cancellationSignal = q1.c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<Collect>() {
      @Override
      public Collect call() throws Exception {
        final Cursor _cursor = q1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
          final int _cursorIndexOfTime = q1.b_2.e(_cursor, "time");
          final Collect _result;
          // Only the first matching row is read; with no match the caller receives null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result = new Collect(_tmpId,_tmpTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
