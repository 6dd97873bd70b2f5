/*
 * Implements CollectDao with Room for the tab_collect table, whose rows hold an int id and a long
 * time. The constructor builds statement adapters and a shared delete statement once per database.
 * Each method hands a Callable to CoroutinesRoom.execute, which runs it and resumes the given
 * continuation with the result. Writes open their own transaction inside the callable, while reads
 * acquire a pooled query that is released once its cursor is closed.
 */
package app.material.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.sysalor.datasource.tempo.bean.Collect;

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
public final class CollectDaoImpl implements CollectDao {
  /**
   * Every adapter and statement is bound to this database, and it is also the handle used to open
   * transactions and run queries.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a Collect whose id already exists overwrites that row instead of
   * failing; an id of 0 is written as 0, not left for the database to choose.
   */
  public final EntityInsertionAdapter<Collect> __insertionAdapterOfCollect;

  /**
   * Deletes the row matching an entity's id; only the id is bound, so the time value plays no part
   * in matching.
   */
  public final EntityDeletionOrUpdateAdapter<Collect> __deletionAdapterOfCollect;

  /**
   * Binds the id twice, as the new value and as the WHERE key, so a row keeps its id and only time
   * changes; OR ABORT stops the statement on a constraint failure.
   */
  public final EntityDeletionOrUpdateAdapter<Collect> __updateAdapterOfCollect;

  /**
   * One compiled delete-by-id statement, reused across calls through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CollectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollect = new EntityInsertionAdapter<Collect>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_collect` (`id`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Collect entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
      }
    };
    this.__deletionAdapterOfCollect = new EntityDeletionOrUpdateAdapter<Collect>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_collect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Collect entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCollect = new EntityDeletionOrUpdateAdapter<Collect>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_collect` SET `id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Collect entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_collect where id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns no type converters because both columns map directly to int and long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<? extends Collect> entity, Continuation<? super List<Long>> continuation) {
    // The true flag runs the callable as a write; the callable still opens its own transaction so
    // that either all rows are stored or none are.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields one row id per entity, in list order; an empty list gives an empty result.
          List<Long> _result = __insertionAdapterOfCollect.insertAndReturnIdsList(entity);
          // Only marking success before endTransaction commits; if insertion throws,
          // endTransaction rolls the inserts back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCollects(Continuation<? super List<Collect>> continuation) {
    // Returns the newest first, so a row with time 200 comes before one with time 100.
    final String _sql = "SELECT * FROM tab_collect ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Collect>>() {
      @Override
      public List<Collect> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up column positions by name once, before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the row count, so the list never has to grow while rows are added.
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
          // Closes the cursor and releases the pooled query both on success and on exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          // Gives the number of rows removed: 0 when no row has that id.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is passed back through release in finally even if the delete throws, so later
          // calls can reuse it.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findById(final int id, Continuation<? super Collect> continuation) {
    // Binds the id here, on the caller's side, before the work is queued.
    final String _sql = "SELECT * FROM tab_collect where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Collect>() {
      @Override
      public Collect call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final Collect _result;
          // Reads only the first matching row; with no match the continuation receives null.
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
