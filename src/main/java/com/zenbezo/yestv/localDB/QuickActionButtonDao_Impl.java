/*
 * Caches quick action buttons in external_quick_action_buttons_table through Room. deleteAll and
 * insertShopDao replace the rows in bulk; they block the caller's thread, and each runs in its own
 * transaction. getAllItems reads the rows back as a Kotlin suspend call on Room's query executor.
 * To refresh the cache, a caller must call deleteAll before insertShopDao, because the two are
 * separate transactions and the insert replaces only rows whose keys clash.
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
import com.zenbezo.yestv.models.YTVExternalQuickActionButton;
import java.lang.Boolean;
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
public final class QuickActionButtonDao_Impl implements QuickActionButtonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<YTVExternalQuickActionButton> __insertionAdapterOfYTVExternalQuickActionButton;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuickActionButtonDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Stores the Boolean showButton in an integer column, using the conversion in bind.
    this.__insertionAdapterOfYTVExternalQuickActionButton = new EntityInsertionAdapter<YTVExternalQuickActionButton>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes on a unique or primary key overwrites the
        // stored row instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `external_quick_action_buttons_table` (`uid`,`logoUrl`,`showButton`,`categoryId`,`configLink`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final YTVExternalQuickActionButton entity) {
        // A null uid is bound as SQL NULL. If uid is an INTEGER PRIMARY KEY, SQLite then assigns
        // the next rowid.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLogoUrl());
        }
        // Uses a three-state mapping: true becomes 1, false becomes 0, and null stays NULL, so an
        // unset flag stays distinct from false.
        final Integer _tmp = entity.getShowButton() == null ? null : (entity.getShowButton() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategoryId());
        }
        if (entity.getConfigLink() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConfigLink());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM external_quick_action_buttons_table";
        return _query;
      }
    };
  }

  // Writes all the buttons in one transaction. The adapter runs its compiled statement once per
  // element, so if any insert throws, none of the rows are kept. An empty list commits an empty
  // transaction.
  @Override
  public void insertShopDao(final List<YTVExternalQuickActionButton> scheduleDates) {
    // Fails fast when called from a coroutine context inherited from a suspending Room
    // transaction, because this method runs blocking on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfYTVExternalQuickActionButton.insert(scheduleDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table in one transaction on the caller's thread. The statement is released
  // in the outer finally even if the delete fails.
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

  // Reads every stored button and resumes with a list, which is empty rather than null when the
  // table has no rows.
  @Override
  public Object getAllItems(
      final Continuation<? super List<YTVExternalQuickActionButton>> $completion) {
    final String _sql = "SELECT * FROM external_quick_action_buttons_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<YTVExternalQuickActionButton>>() {
      @Override
      @Nullable
      public List<YTVExternalQuickActionButton> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfShowButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showButton");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfConfigLink = CursorUtil.getColumnIndexOrThrow(_cursor, "configLink");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sized from the row count so that adding rows never has to grow the list.
          final List<YTVExternalQuickActionButton> _result = new ArrayList<YTVExternalQuickActionButton>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row exactly once and
          // never runs its body on an empty table.
          while (_cursor.moveToNext()) {
            final YTVExternalQuickActionButton _item;
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final Boolean _tmpShowButton;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfShowButton)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowButton);
            }
            // Any non-zero integer reads back as true: for example, 1 gives true, 0 gives false,
            // and NULL gives null.
            _tmpShowButton = _tmp == null ? null : _tmp != 0;
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpConfigLink;
            if (_cursor.isNull(_cursorIndexOfConfigLink)) {
              _tmpConfigLink = null;
            } else {
              _tmpConfigLink = _cursor.getString(_cursorIndexOfConfigLink);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item = new YTVExternalQuickActionButton(_tmpUid,_tmpLogoUrl,_tmpShowButton,_tmpCategoryId,_tmpConfigLink,_tmpType);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because the Boolean is converted inline.
    return Collections.emptyList();
  }
}
