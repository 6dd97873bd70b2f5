/*
 * Implements HistoryDao with Room for the tab_history table, whose rows hold a long id, nullable
 * content text and a long time. The constructor prepares insert, delete and update adapters plus a
 * shared statement that clears the table. Each public method wraps its work in a Callable run by
 * CoroutinesRoom.execute, which resumes the continuation with the outcome. Write methods begin,
 * mark and end their own transaction, so a failure part-way leaves the table as it was. Reads bind
 * a pooled query, map cursor rows into History objects and release both cursor and query in
 * finally.
 */
package app.material.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.sysalor.datasource.tempo.bean.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class HistoryDaoImpl implements HistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  public final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

  public final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL in the id column, so a History with id 0 is
        // inserted without an explicit key while id 12 is written as 12; OR REPLACE overwrites a
        // row whose id already exists.
        return "INSERT OR REPLACE INTO `tab_history` (`id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, History entity) {
        statement.bindLong(1, entity.getId());
        // Content may be null, so it is bound as SQL NULL rather than passed to bindString.
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContent());
        }
        statement.bindLong(3, entity.getTime());
      }
    };
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, History entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Matches on the entity's id and rewrites all three columns; the same id is bound at
        // positions 1 and 4, so an update never changes a row's key.
        return "UPDATE OR ABORT `tab_history` SET `id` = ?,`content` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, History entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContent());
        }
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getId());
      }
    };
    // Deletes every row; the statement is reused through acquire and release instead of being
    // compiled on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_history";
        return _query;
      }
    };
  }

  /**
   * Returns no type converters, since every column maps to long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object updateAll(final List<? extends History> entity, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // One transaction covers the whole list, so if any entity fails, none of the updates
        // persist.
        __db.beginTransaction();
        try {
          int _total = 0;
          // Sums the rows changed per entity; an entity whose id has no row adds 0, so three
          // entities with two matches return 2.
          _total +=__updateAdapterOfHistory.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<? extends History> entity, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields one row id per entity, in list order, whether the database assigned it or it
          // was given.
          List<Long> _result = __insertionAdapterOfHistory.insertAndReturnIdsList(entity);
          // Commits only when the insert finished; an exception skips this, and endTransaction
          // then rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByContent(final String content, Continuation<? super History> continuation) {
    final String _sql = "SELECT * FROM tab_history where content = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes content = ? unknown rather than true in SQL, so a null argument always
    // resolves to null.
    if (content == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, content);
    }
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<History>() {
      @Override
      public History call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final History _result;
          // Only the first matching row is returned, so duplicates with the same content are
          // ignored; with no match the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            // A NULL column becomes a null content string instead of going through getString.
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
  public Object deleteAll(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Returns how many rows were removed, 0 for an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The shared statement is passed back through release even when the delete throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecent(Continuation<? super List<History>> continuation) {
    // Returns at most the 20 newest rows by time: with 25 stored, the 5 oldest are left out, and
    // with 8 stored, all 8 come back.
    final String _sql = "SELECT * FROM tab_history order by time desc LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<History>>() {
      @Override
      public List<History> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the cursor's row count, which the LIMIT keeps at 20 or fewer.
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
          // Closes the cursor and returns the query to its pool even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
