/*
 * Stores a settings record in em_mapping_table and reads it back through suspending calls: a
 * version, a personalTabs list, four refresh intervals in hours and five string fields.
 * personalTabs is the only field not stored as is; DataConverter turns the list into one string on
 * write and back into a list on read. Each method wraps its work in a Callable run by
 * CoroutinesRoom.execute, which resumes the given Continuation with the result. Writes are
 * replacing inserts and a full delete, each in its own transaction; getData and getVersion read
 * only the first row the query returns.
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
import com.zenbezo.yestv.models.DBEmMapping;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmMappingDao_Impl implements EmMappingDao {
  // Database that every statement, query and transaction in this DAO runs against.
  private final RoomDatabase __db;

  // Compiled replacing insert for a DBEmMapping record.
  private final EntityInsertionAdapter<DBEmMapping> __insertionAdapterOfDBEmMapping;

  // One converter per DAO, shared by the insert binding and getData to move personalTabs between
  // List<String> and its stored string.
  private final DataConverter __dataConverter = new DataConverter();

  // Compiled DELETE shared between calls; each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EmMappingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBEmMapping = new EntityInsertionAdapter<DBEmMapping>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a key instead of failing; the
        // eleven placeholders are bound in the column order listed here.
        return "INSERT OR REPLACE INTO `em_mapping_table` (`version`,`personalTabs`,`personalTabsRefreshIntervalInHours`,`personalTabsForceRefreshIntervalInHours`,`regularTabsRefreshIntervalInHours`,`regularTabsForceRefreshIntervalInHours`,`screenSaver`,`specialCategoryIds`,`eofRecommendations`,`categoriesWithEmptyState`,`onboarding`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DBEmMapping entity) {
        // A missing version is stored as NULL; otherwise it goes in as an integer.
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVersion());
        }
        // A null list skips the converter and is stored as NULL; any other list, including an
        // empty one, is stored as the converter's string.
        final String _tmp = entity.getPersonalTabs() == null ? null : __dataConverter.fromListToString(entity.getPersonalTabs());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Each of the four hour intervals is stored as an integer, or as NULL when absent.
        if (entity.getPersonalTabsRefreshIntervalInHours() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPersonalTabsRefreshIntervalInHours());
        }
        if (entity.getPersonalTabsForceRefreshIntervalInHours() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPersonalTabsForceRefreshIntervalInHours());
        }
        if (entity.getRegularTabsRefreshIntervalInHours() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRegularTabsRefreshIntervalInHours());
        }
        if (entity.getRegularTabsForceRefreshIntervalInHours() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRegularTabsForceRefreshIntervalInHours());
        }
        // The five remaining string fields are stored exactly as given, with NULL for absent
        // values.
        if (entity.getScreenSaver() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getScreenSaver());
        }
        if (entity.getSpecialCategoryIds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSpecialCategoryIds());
        }
        if (entity.getEofRecommendations() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEofRecommendations());
        }
        if (entity.getCategoriesWithEmptyState() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCategoriesWithEmptyState());
        }
        if (entity.getOnboarding() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOnboarding());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM em_mapping_table";
        return _query;
      }
    };
  }

  @Override
  public Object saveEmMapping(final DBEmMapping data, final Continuation<? super Unit> $completion) {
    // The true flag runs the write on the database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, the transaction is never marked successful and endTransaction
          // rolls it back.
          __insertionAdapterOfDBEmMapping.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Clears every row in its own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Released in the outer finally, so the statement is returned even if beginTransaction
        // throws.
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

  // Rebuilds a DBEmMapping from the first row; an empty table gives null, and any further rows are
  // ignored.
  @Override
  public Object getData(final Continuation<? super DBEmMapping> $completion) {
    final String _sql = "SELECT * FROM em_mapping_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBEmMapping>() {
      @Override
      @Nullable
      public DBEmMapping call() throws Exception {
        // Cursor and query are both released in the finally below, whether mapping succeeds or
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once; a missing column throws rather than
          // reading the wrong value.
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPersonalTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "personalTabs");
          final int _cursorIndexOfPersonalTabsRefreshIntervalInHours = CursorUtil.getColumnIndexOrThrow(_cursor, "personalTabsRefreshIntervalInHours");
          final int _cursorIndexOfPersonalTabsForceRefreshIntervalInHours = CursorUtil.getColumnIndexOrThrow(_cursor, "personalTabsForceRefreshIntervalInHours");
          final int _cursorIndexOfRegularTabsRefreshIntervalInHours = CursorUtil.getColumnIndexOrThrow(_cursor, "regularTabsRefreshIntervalInHours");
          final int _cursorIndexOfRegularTabsForceRefreshIntervalInHours = CursorUtil.getColumnIndexOrThrow(_cursor, "regularTabsForceRefreshIntervalInHours");
          final int _cursorIndexOfScreenSaver = CursorUtil.getColumnIndexOrThrow(_cursor, "screenSaver");
          final int _cursorIndexOfSpecialCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "specialCategoryIds");
          final int _cursorIndexOfEofRecommendations = CursorUtil.getColumnIndexOrThrow(_cursor, "eofRecommendations");
          final int _cursorIndexOfCategoriesWithEmptyState = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesWithEmptyState");
          final int _cursorIndexOfOnboarding = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding");
          final DBEmMapping _result;
          // Only the first row is read; with no rows the result stays null.
          if (_cursor.moveToFirst()) {
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            final List<String> _tmpPersonalTabs;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPersonalTabs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPersonalTabs);
            }
            // The converter runs only on a non-null string, so a NULL column gives a null list,
            // not an empty one.
            _tmpPersonalTabs = _tmp == null ? null : __dataConverter.fromStringToList(_tmp);
            final Integer _tmpPersonalTabsRefreshIntervalInHours;
            // Each interval column is read as an Integer, with NULL kept as null rather than
            // turned into 0.
            if (_cursor.isNull(_cursorIndexOfPersonalTabsRefreshIntervalInHours)) {
              _tmpPersonalTabsRefreshIntervalInHours = null;
            } else {
              _tmpPersonalTabsRefreshIntervalInHours = _cursor.getInt(_cursorIndexOfPersonalTabsRefreshIntervalInHours);
            }
            final Integer _tmpPersonalTabsForceRefreshIntervalInHours;
            if (_cursor.isNull(_cursorIndexOfPersonalTabsForceRefreshIntervalInHours)) {
              _tmpPersonalTabsForceRefreshIntervalInHours = null;
            } else {
              _tmpPersonalTabsForceRefreshIntervalInHours = _cursor.getInt(_cursorIndexOfPersonalTabsForceRefreshIntervalInHours);
            }
            final Integer _tmpRegularTabsRefreshIntervalInHours;
            if (_cursor.isNull(_cursorIndexOfRegularTabsRefreshIntervalInHours)) {
              _tmpRegularTabsRefreshIntervalInHours = null;
            } else {
              _tmpRegularTabsRefreshIntervalInHours = _cursor.getInt(_cursorIndexOfRegularTabsRefreshIntervalInHours);
            }
            final Integer _tmpRegularTabsForceRefreshIntervalInHours;
            if (_cursor.isNull(_cursorIndexOfRegularTabsForceRefreshIntervalInHours)) {
              _tmpRegularTabsForceRefreshIntervalInHours = null;
            } else {
              _tmpRegularTabsForceRefreshIntervalInHours = _cursor.getInt(_cursorIndexOfRegularTabsForceRefreshIntervalInHours);
            }
            final String _tmpScreenSaver;
            if (_cursor.isNull(_cursorIndexOfScreenSaver)) {
              _tmpScreenSaver = null;
            } else {
              _tmpScreenSaver = _cursor.getString(_cursorIndexOfScreenSaver);
            }
            final String _tmpSpecialCategoryIds;
            if (_cursor.isNull(_cursorIndexOfSpecialCategoryIds)) {
              _tmpSpecialCategoryIds = null;
            } else {
              _tmpSpecialCategoryIds = _cursor.getString(_cursorIndexOfSpecialCategoryIds);
            }
            final String _tmpEofRecommendations;
            if (_cursor.isNull(_cursorIndexOfEofRecommendations)) {
              _tmpEofRecommendations = null;
            } else {
              _tmpEofRecommendations = _cursor.getString(_cursorIndexOfEofRecommendations);
            }
            final String _tmpCategoriesWithEmptyState;
            if (_cursor.isNull(_cursorIndexOfCategoriesWithEmptyState)) {
              _tmpCategoriesWithEmptyState = null;
            } else {
              _tmpCategoriesWithEmptyState = _cursor.getString(_cursorIndexOfCategoriesWithEmptyState);
            }
            final String _tmpOnboarding;
            if (_cursor.isNull(_cursorIndexOfOnboarding)) {
              _tmpOnboarding = null;
            } else {
              _tmpOnboarding = _cursor.getString(_cursorIndexOfOnboarding);
            }
            // Arguments must follow the DBEmMapping constructor order, which matches the column
            // order of the insert.
            _result = new DBEmMapping(_tmpVersion,_tmpPersonalTabs,_tmpPersonalTabsRefreshIntervalInHours,_tmpPersonalTabsForceRefreshIntervalInHours,_tmpRegularTabsRefreshIntervalInHours,_tmpRegularTabsForceRefreshIntervalInHours,_tmpScreenSaver,_tmpSpecialCategoryIds,_tmpEofRecommendations,_tmpCategoriesWithEmptyState,_tmpOnboarding);
          } else {
            // No row at all: the caller gets null.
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

  // Reads the version of the first row; the result is null both for an empty table and for a
  // stored NULL version.
  @Override
  public Object getVersion(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT version FROM em_mapping_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction; the cancellation signal lets Room stop
    // the query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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

  // Returns an empty list; the DataConverter used here is created directly by the DAO rather than
  // supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
