/*
 * Keeps a local copy of shop entries in shops_table through Room and answers lookups against it.
 * deleteAll and insertShop replace the rows in bulk; they block the caller's thread, and each runs
 * in its own transaction. getAllItems and getBackgroundImageByInnerPageId are Kotlin suspend calls
 * that run on Room's query executor and support cancellation. Two DBShop properties are stored
 * under different column names: innerPageTv as innerPage and packageName as package. SQL here must
 * therefore use the column names, while the DBShop accessors use the property names.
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
import com.zenbezo.yestv.models.DBShop;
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
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopDao_Impl implements ShopDao {
  private final RoomDatabase __db;

  // Built in the constructor; its statement is compiled on the first insert and reused for every
  // row of later batches.
  private final EntityInsertionAdapter<DBShop> __insertionAdapterOfDBShop;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShopDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBShop = new EntityInsertionAdapter<DBShop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Backticks quote every column name so that words such as key are read as identifiers. The
        // ten placeholders line up with the ten bind indexes in bind.
        return "INSERT OR REPLACE INTO `shops_table` (`uid`,`innerPage`,`link`,`subtitle`,`type`,`bgUrl`,`key`,`package`,`parentCategoryId`,`streamingServiceCode`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DBShop entity) {
        // uid is an Integer and is widened to long for bindLong; a null uid is written as SQL
        // NULL.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        // getInnerPageTv fills the innerPage column, and getAllItems maps that column back to the
        // same constructor position.
        if (entity.getInnerPageTv() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInnerPageTv());
        }
        if (entity.getLink() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLink());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubtitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getBgUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBgUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getKey());
        }
        // getPackageName fills the package column.
        if (entity.getPackageName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPackageName());
        }
        if (entity.getParentCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getParentCategoryId());
        }
        if (entity.getStreamingServiceCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStreamingServiceCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM shops_table";
        return _query;
      }
    };
  }

  // Stores all the shops in one transaction. A failure on any element rolls back the whole batch,
  // and an empty list writes nothing.
  @Override
  public void insertShop(final List<DBShop> shops) {
    // Fails fast when called from a coroutine context inherited from a suspending Room
    // transaction, because this method blocks on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBShop.insert(shops);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every shop row; like insertShop, it blocks the calling thread.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every stored shop, or an empty list when the table is empty.
  @Override
  public Object getAllItems(final Continuation<? super List<DBShop>> $completion) {
    final String _sql = "SELECT * FROM shops_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DBShop>>() {
      @Override
      @Nullable
      public List<DBShop> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup resolves a column by its stored name, so the innerPage and package columns
          // feed the innerPageTv and packageName values.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfInnerPageTv = CursorUtil.getColumnIndexOrThrow(_cursor, "innerPage");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfStreamingServiceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "streamingServiceCode");
          // Pre-sized with the row count so the list never grows while rows are appended.
          final List<DBShop> _result = new ArrayList<DBShop>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBShop _item;
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              // getInt reads uid as a 32-bit value to match the Integer property.
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final String _tmpInnerPageTv;
            if (_cursor.isNull(_cursorIndexOfInnerPageTv)) {
              _tmpInnerPageTv = null;
            } else {
              _tmpInnerPageTv = _cursor.getString(_cursorIndexOfInnerPageTv);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpBgUrl;
            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
              _tmpBgUrl = null;
            } else {
              _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpParentCategoryId;
            if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
              _tmpParentCategoryId = null;
            } else {
              _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
            }
            final String _tmpStreamingServiceCode;
            if (_cursor.isNull(_cursorIndexOfStreamingServiceCode)) {
              _tmpStreamingServiceCode = null;
            } else {
              _tmpStreamingServiceCode = _cursor.getString(_cursorIndexOfStreamingServiceCode);
            }
            // The arguments are passed in the same order as the INSERT columns: uid, innerPage,
            // link and so on up to streamingServiceCode.
            _item = new DBShop(_tmpUid,_tmpInnerPageTv,_tmpLink,_tmpSubtitle,_tmpType,_tmpBgUrl,_tmpKey,_tmpPackageName,_tmpParentCategoryId,_tmpStreamingServiceCode);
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

  // Returns the background image URL of the first shop whose innerPage equals the given id. A
  // missing row and a stored NULL bgUrl both give null, so callers cannot tell them apart. A null
  // id matches no row, because innerPage = NULL is never true.
  @Override
  public Object getBackgroundImageByInnerPageId(final String innerPageId,
      final Continuation<? super String> $completion) {
    // Selecting only bgUrl makes it column 0 of the result, which is why the cursor is read by
    // position rather than by name.
    final String _sql = "SELECT bgUrl FROM shops_table WHERE innerPage = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (innerPageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, innerPageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only the first matching row is used. Without ORDER BY, SQLite decides which of several
          // rows sharing an innerPage comes first.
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
          // The cursor is closed before the query is released, because release returns the query
          // to Room's pool, where another call may rebind it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are required, since every column is read as a string or an integer.
    return Collections.emptyList();
  }
}
