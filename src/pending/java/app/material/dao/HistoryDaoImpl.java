package app.material.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.sysalor.datasource.tempo.bean.History;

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
public final class HistoryDaoImpl implements HistoryDao {
  public final p0_2 __db;

  public final s_2<History> __insertionAdapterOfHistory;

  public final r_2<History> __deletionAdapterOfHistory;

  public final r_2<History> __updateAdapterOfHistory;

  public final v0_2 __preparedStmtOfDeleteAll;

  public HistoryDaoImpl(p0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new s_2<History>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns an id of 0 into NULL, e.g. id 0 is stored as NULL while id 7 stays 7.
        return "INSERT OR REPLACE INTO `tab_history` (`id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(k_2 statement, History entity) {
        statement.E(1, entity.getId());
        // A null content is bound as SQL NULL, because a string bind cannot carry null.
        if (entity.getContent() == null) {
          statement.f0(2);
        } else {
          statement.n(2, entity.getContent());
        }
        statement.E(3, entity.getTime());
      }
    };
    this.__deletionAdapterOfHistory = new r_2<History>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tab_history` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, History entity) {
        statement.E(1, entity.getId());
      }
    };
    this.__updateAdapterOfHistory = new r_2<History>(__db) {
      @Override
      public String d() {
        // WHERE uses the same id as SET, so an update can never move a row to a different id.
        return "UPDATE OR ABORT `tab_history` SET `id` = ?,`content` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, History entity) {
        statement.E(1, entity.getId());
        if (entity.getContent() == null) {
          statement.f0(2);
        } else {
          statement.n(2, entity.getContent());
        }
        statement.E(3, entity.getTime());
        // Fourth placeholder repeats the id from position 1 for the WHERE clause.
        statement.E(4, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new v0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tab_history";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object updateAll(final List<? extends History> entity, d_2<? super Integer> continuation) {
    return n_2.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          int _total = 0;
          // _total is the count reported by the update adapter; ids with no matching row add
          // nothing.
          _total +=__updateAdapterOfHistory.h(entity);
          __db.C();
          return _total;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<? extends History> entity, d_2<? super List<Long>> continuation) {
    return n_2.b(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.e();
        try {
          List<Long> _result = __insertionAdapterOfHistory.i(entity);
          __db.C();
          return _result;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByContent(final String content, d_2<? super History> continuation) {
    // There is no ORDER BY, so if several rows share the content, which one is returned is not
    // fixed.
    final String _sql = "SELECT * FROM tab_history where content = ?";
    final s0_2 _statement = s0_2.e(_sql, 1);
    // Passing null binds SQL NULL, and content = NULL matches no row, so the result is then always
    // null.
    if (content == null) {
      _statement.f0(1);
    } else {
      _statement.n(1, content);
    }
    final CancellationSignal _cancellationSignal = q1.c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<History>() {
      @Override
      public History call() throws Exception {
        final Cursor _cursor = q1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
          final int _cursorIndexOfContent = q1.b_2.e(_cursor, "content");
          final int _cursorIndexOfTime = q1.b_2.e(_cursor, "time");
          final History _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            // History ids are read as long, while Collect ids are read as int.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            // The NULL check keeps a stored NULL content as a Java null, not an empty string.
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result = new History(_tmpId,_tmpContent,_tmpTime);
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

  @Override
  public Object deleteAll(d_2<? super Integer> continuation) {
    return n_2.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.e();
        try {
          final Integer _result = _stmt.r();
          __db.C();
          return _result;
        } finally {
          __db.i();
          // The shared statement is passed back through f even when the delete throws.
          __preparedStmtOfDeleteAll.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecent(d_2<? super List<History>> continuation) {
    // Returns at most 20 rows, largest time first; rows beyond the twentieth are only left out of
    // the result, not deleted.
    final String _sql = "SELECT * FROM tab_history order by time desc LIMIT 20";
    final s0_2 _statement = s0_2.e(_sql, 0);
    final CancellationSignal _cancellationSignal = q1.c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<List<History>>() {
      @Override
      public List<History> call() throws Exception {
        final Cursor _cursor = q1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
          final int _cursorIndexOfContent = q1.b_2.e(_cursor, "content");
          final int _cursorIndexOfTime = q1.b_2.e(_cursor, "time");
          // The list is sized from getCount; with no rows it is empty, not null.
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final History _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item = new History(_tmpId,_tmpContent,_tmpTime);
            _result.add(_item);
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
