/*
 * Keeps a count of minutes watched for each profile, channel and date in channel_watch_time_table,
 * using blocking calls that run on the caller's thread. Rows are added through the replacing
 * insert and grown through updateRow, which adds minutes to a row matched on all three of profile,
 * channel and date; isRowExist checks the same three keys. upsert and setMostWatchedChannels run
 * the interface's own default bodies, with this DAO as receiver, inside one transaction, so the
 * DAO calls those bodies make join it and commit or roll back together. deleteRow clears by date
 * alone, across every profile and channel.
 */
package com.zenbezo.yestv.localDB;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelWatchTimeDao_Impl implements ChannelWatchTimeDao {
  // Database that every statement, query and transaction in this DAO runs against.
  private final RoomDatabase __db;

  // Compiled insert reused for every ChannelWatchTime row.
  private final EntityInsertionAdapter<ChannelWatchTime> __insertionAdapterOfChannelWatchTime;

  // The three statements below are each compiled once and shared; every acquire is paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRow;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRow;

  public ChannelWatchTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelWatchTime = new EntityInsertionAdapter<ChannelWatchTime>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a key rather than failing.
        return "INSERT OR REPLACE INTO `channel_watch_time_table` (`uid`,`channelId`,`date`,`watchingTime`,`userProfileId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChannelWatchTime entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        // channelId and date are bound with no null check, so both must be non-null; watchingTime
        // is a primitive int and goes in as a long.
        statement.bindString(2, entity.getChannelId());
        statement.bindString(3, entity.getDate());
        statement.bindLong(4, entity.getWatchingTime());
        // A missing profile id is stored as NULL.
        if (entity.getUserProfileId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserProfileId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM channel_watch_time_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRow = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM channel_watch_time_table WHERE date = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRow = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE channel_watch_time_table SET watchingTime = watchingTime + ? WHERE userProfileId = ? AND channelId = ? AND date = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRowDao(final ChannelWatchTime channelWatchTime) {
    // Throws if the thread is inside a suspending transaction, where a blocking call like this one
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts a single row in its own transaction.
      __insertionAdapterOfChannelWatchTime.insert(channelWatchTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final String channelId, final String date, final int minutes) {
    // Wraps the default upsert body so that its reads and writes through this DAO form one atomic
    // unit.
    __db.beginTransaction();
    try {
      // DefaultImpls holds the interface's default method bodies; passing this DAO as receiver
      // makes those bodies call back into the methods here.
      ChannelWatchTimeDao.DefaultImpls.upsert(ChannelWatchTimeDao_Impl.this, channelId, date, minutes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setMostWatchedChannels() {
    // Same pattern as upsert: the default body runs inside one transaction held by this DAO.
    __db.beginTransaction();
    try {
      ChannelWatchTimeDao.DefaultImpls.setMostWatchedChannels(ChannelWatchTimeDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement returns to the pool even if the transaction
    // fails to start.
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

  @Override
  public void deleteRow(final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRow.acquire();
    int _argIndex = 1;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRow.release(_stmt);
    }
  }

  // Adds minutes to an existing total; for example a row holding 30 with minutes 15 ends at 45.
  // When no row matches, nothing is inserted, and a null id matches no row.
  @Override
  public void updateRow(final String channelId, final String date, final String activeUserId, final int minutes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRow.acquire();
    // Bind positions follow the placeholders in the UPDATE (minutes, profile, channel, date),
    // which is not the order of the method's parameters.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, minutes);
    _argIndex = 2;
    if (activeUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeUserId);
    }
    _argIndex = 3;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 4;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRow.release(_stmt);
    }
  }

  // Reads every row into a list on the caller's thread; an empty table gives an empty list.
  @Override
  public List<ChannelWatchTime> getAllItems() {
    final String _sql = "SELECT * FROM channel_watch_time_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchingTime");
      final int _cursorIndexOfUserProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfileId");
      final List<ChannelWatchTime> _result = new ArrayList<ChannelWatchTime>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelWatchTime _item;
        final Integer _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        final String _tmpChannelId;
        // channelId, date and watchingTime are read without null checks, so the entity's non-null
        // fields are filled directly from the cursor.
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpWatchingTime;
        _tmpWatchingTime = _cursor.getInt(_cursorIndexOfWatchingTime);
        final String _tmpUserProfileId;
        if (_cursor.isNull(_cursorIndexOfUserProfileId)) {
          _tmpUserProfileId = null;
        } else {
          _tmpUserProfileId = _cursor.getString(_cursorIndexOfUserProfileId);
        }
        // Arguments follow the ChannelWatchTime constructor: uid, channelId, date, watchingTime,
        // userProfileId.
        _item = new ChannelWatchTime(_tmpUid,_tmpChannelId,_tmpDate,_tmpWatchingTime,_tmpUserProfileId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The EXISTS query returns a single 1 or 0, which is mapped to true or false; any null argument
  // binds NULL, matches nothing and yields false.
  @Override
  public boolean isRowExist(final String channelId, final String date, final String activeUserId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM channel_watch_time_table WHERE userProfileId = ? AND channelId = ? AND date = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Profile id is bound first because it is the first placeholder in the query, even though it
    // is the last parameter of the method.
    int _argIndex = 1;
    if (activeUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeUserId);
    }
    _argIndex = 2;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // If no row came back at all, the result falls back to false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are used by this DAO, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
