/*
 * Stores cast entries (uid, name, picture URL) in actor_image_table and reads them back through
 * suspending calls. Each method wraps its work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it away from the caller's coroutine and resumes the given
 * Continuation with the result. Both writes run inside a transaction on the shared RoomDatabase,
 * and they reuse the insert adapter and delete statement built once in the constructor. Reads bind
 * their arguments before the Callable runs, and they close the cursor and release the pooled query
 * in a finally block so both are returned even when reading throws.
 */
package com.zenbezo.yestv.localDB;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zenbezo.yestv.models.CastItem;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActorImageDao_Impl implements ActorImageDao {
  // Database that every statement, query and transaction in this DAO runs against.
  private final RoomDatabase __db;

  // Turns a CastItem into one row of the insert; the statement is compiled once and reused for
  // every item.
  private final EntityInsertionAdapter<CastItem> __insertionAdapterOfCastItem;

  // Compiled DELETE shared between calls; each acquire must be matched by a release or the
  // statement stays checked out.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActorImageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts with an existing key overwrites that row
    // instead of failing the whole batch.
    this.__insertionAdapterOfCastItem = new EntityInsertionAdapter<CastItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `actor_image_table` (`uid`,`nameCastHeb`,`picUrl`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final CastItem entity) {
        // bindLong and bindString cannot take null, so each nullable property binds SQL NULL
        // instead; positions 1 to 3 follow the column order in the INSERT text.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getImageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImageId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM actor_image_table";
        return _query;
      }
    };
  }

  @Override
  public Object insertActorImageDao(final List<CastItem> list,
      final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that the work is transactional, so it runs on the
    // database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and none of the items are kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCastItem.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if the transaction was marked successful; otherwise it
          // rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is released in the outer finally, so it goes back to the pool even when
        // beginTransaction itself throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up the picUrl for a name by SQL LIKE, so % and _ in the name act as wildcards and ASCII
  // letters match regardless of case; a null name binds NULL, which matches no row.
  @Override
  public Object getActorImageDao(final String name,
      final Continuation<? super String> $completion) {
    // SQLite table names are case-insensitive, so ACTOR_IMAGE_TABLE is the same table the insert
    // writes to.
    final String _sql = "SELECT picUrl FROM ACTOR_IMAGE_TABLE WHERE nameCastHeb LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only the first matching row is read; the result is null both when nothing matches and
          // when the match has a NULL picUrl, and callers cannot tell these two cases apart.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps every row to a CastItem; an empty table gives an empty list, never null.
  @Override
  public Object getAllItems(final Continuation<? super List<CastItem>> $completion) {
    final String _sql = "SELECT * FROM actor_image_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CastItem>>() {
      @Override
      @NonNull
      public List<CastItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCastHeb");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
          // The list is sized to the row count up front, so it does not grow while rows are added.
          final List<CastItem> _result = new ArrayList<CastItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CastItem _item;
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
            }
            // The constructor arguments are uid, name, imageId, which map to the uid, nameCastHeb
            // and picUrl columns.
            _item = new CastItem(_tmpUid,_tmpName,_tmpImageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // None of this DAO's columns need a type converter, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
