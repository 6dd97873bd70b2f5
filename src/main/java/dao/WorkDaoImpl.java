/*
 * Stores and reads exported works in the tab_work table of a Room database. Each call finishes
 * through a Kotlin continuation, so the DAO is used from suspend functions. insertAll and
 * deleteByIds run as write transactions. loadAllWorks is a cancellable read that maps each row
 * back to a Work, newest first. The insertion adapter built in the constructor holds the insert
 * SQL and the field-to-column binding that insertAll reuses for every entity.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.datasource.tempo.bean.Work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.material.dao.WorkDao;
import kotlin.coroutines.Continuation;

/**
 * The WorkDao of the tempo database: the exported videos in tab_work.
 */
public final class WorkDaoImpl implements WorkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Work> __insertionAdapterOfWork;

  public WorkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once per DAO and reused for every insert.
    this.__insertionAdapterOfWork = new EntityInsertionAdapter<Work>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, letting the database generate the key; a non-zero
        // id, together with OR REPLACE, overwrites the row that already holds it.
        return "INSERT OR REPLACE INTO `tab_work` (`id`,`path`,`modelFirstFrame`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Work entity) {
        // Bind indexes follow the column order of the query: 1 id, 2 path, 3 modelFirstFrame, 4
        // time.
        statement.bindLong(1, entity.getId());
        // bindString does not accept null, so every Work needs a path.
        statement.bindString(2, entity.getPath());
        // The first frame is optional and is written as SQL NULL when absent.
        if (entity.getModelFirstFrame() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModelFirstFrame());
        }
        statement.bindLong(4, entity.getTime());
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to a plain long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<? extends Work> entity, Continuation<? super List<Long>> continuation) {
    // The true flag marks a write, so Room runs the block in its transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and none of the rows are kept.
        __db.beginTransaction();
        try {
          // The new row ids come back in the order of the input list.
          List<Long> _result = __insertionAdapterOfWork.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits only when setTransactionSuccessful ran before it, and rolls
          // back otherwise.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object loadAllWorks(Continuation<? super List<Work>> continuation) {
    // The 0 means the query has no bind arguments; the largest time comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_work ORDER BY time DESC", 0);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and a missing column
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "modelFirstFrame");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // The list is sized to the row count, so it does not grow while being filled.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL first frame comes back as null; the other columns are read with their stored
            // types.
            _result.add(new Work(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfPath),
                _cursor.isNull(_cursorIndexOfFrame) ? null : _cursor.getString(_cursorIndexOfFrame),
                _cursor.getLong(_cursorIndexOfTime)));
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to Room's pool whether mapping succeeds or
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByIds(final List<Long> ids, Continuation<? super Integer> continuation) {
    // The statement is built on each call because its placeholder count depends on the list size.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM tab_work WHERE id IN (");
        // One placeholder per id, so three ids give "id IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // Binding starts at index 1 and follows list order; a null element cannot be unboxed, so
        // the list must hold no nulls.
        int _argIndex = 1;
        for (Long _item : ids) {
          _stmt.bindLong(_argIndex++, _item);
        }
        __db.beginTransaction();
        try {
          // Returns how many rows were deleted; an id with no matching row adds nothing.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
