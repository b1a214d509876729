/*
 * Stores and edits per-profile language and audio preferences in the lang_settings_table SQLite
 * table through Room, and exposes each operation as a Kotlin suspend call. Every method wraps its
 * SQL in a Callable handed to CoroutinesRoom.execute, which runs it on a Room executor and resumes
 * the caller with the result. Writes acquire a shared compiled statement, bind their arguments,
 * run it inside a transaction and release the statement afterwards. The one read binds a pooled
 * query, maps the first row to a LanguageSetting and returns null when no row matches. A row must
 * exist through insertLanguageSettings before any single-column update can change it.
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
import com.zenbezo.yestv.models.LanguageSetting;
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

/**
 * Keeps one compiled statement per write so that repeated calls reuse it instead of recompiling
 * SQL, and binds all of them to the database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageSettingsDao_Impl implements LanguageSettingsDao {
  // Database that every statement is compiled against and every transaction is opened on; the
  // shared statements below only work with this instance.
  private final RoomDatabase __db;

  // Writes a whole LanguageSetting row in one statement and is used only by
  // insertLanguageSettings.
  private final EntityInsertionAdapter<LanguageSetting> __insertionAdapterOfLanguageSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfile;

  // Each update statement from here on rewrites one column for the rows matching a profileId and
  // never creates a row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAudioLang;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSubTitleLang;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeafSubtitles;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDolbyDigital;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInternationalAudioForSport;

  // Only wires up the statement holders: no SQL is compiled here, because each
  // SharedSQLiteStatement compiles its query on its first acquire.
  public LanguageSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageSetting = new EntityInsertionAdapter<LanguageSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, SQLite deletes any existing row that clashes on a unique or
        // primary key before it inserts. Re-inserting a profile therefore overwrites all six
        // columns, and any field left unset becomes NULL.
        return "INSERT OR REPLACE INTO `lang_settings_table` (`profileId`,`deafSubtitles`,`dolbyDigital`,`internationalAudioForSport`,`subTitleLang`,`audioLang`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final LanguageSetting entity) {
        // Placeholder numbers follow the column order of the INSERT, so adding or reordering a
        // column means renumbering every bind. profileId is bound without a null check, so the
        // entity must carry a non-null id.
        statement.bindString(1, entity.getProfileId());
        // Each optional setting is written as SQL NULL when it is absent, because bindString
        // rejects null.
        if (entity.getDeafSubtitles() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeafSubtitles());
        }
        if (entity.getDolbyDigital() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDolbyDigital());
        }
        if (entity.getInternationalAudioForSport() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInternationalAudioForSport());
        }
        if (entity.getSubTitleLang() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubTitleLang());
        }
        if (entity.getAudioLang() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAudioLang());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lang_settings_table";
        return _query;
      }
    };
    // The parentheses around the placeholder do not change the meaning: this is a plain equality
    // test on profileId.
    this.__preparedStmtOfDeleteProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lang_settings_table WHERE profileId = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAudioLang = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE lang_settings_table SET audioLang = ? WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubTitleLang = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE lang_settings_table SET subTitleLang = ? WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeafSubtitles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE lang_settings_table SET deafSubtitles = ? WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDolbyDigital = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE lang_settings_table SET dolbyDigital = ? WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInternationalAudioForSport = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE lang_settings_table SET internationalAudioForSport = ? WHERE profileId = ?";
        return _query;
      }
    };
  }

  // Deletes every row for all profiles and resumes the caller with Unit once the delete has
  // committed. The Object return and the Continuation parameter follow Kotlin's suspend calling
  // convention.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Passing true runs the Callable on Room's transaction executor, or runs it directly when the
    // caller is already inside a Room transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the outer try so that the finally always returns this
        // same instance. Releasing it lets the next call reuse the compiled SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction
          // rolls the delete back, and the exception reaches the caller.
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

  // Inserts or fully replaces one profile's settings. The adapter acquires, binds, runs and
  // releases its own statement, so this method only manages the transaction.
  @Override
  public Object insertLanguageSettings(final LanguageSetting setting, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLanguageSetting.insert(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes one profile's settings row in a transaction. A profileId that matches no row deletes
  // nothing, and the call still completes normally.
  @Override
  public Object deleteProfile(final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfile.acquire();
        int _argIndex = 1;
        // A null profileId is bound as SQL NULL, and profileId = NULL is never true in SQL, so no
        // row is deleted.
        if (profileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileId);
        }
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
          __preparedStmtOfDeleteProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets audioLang for one profile. If that profile has no row, the UPDATE affects zero rows and
  // nothing is created, so insertLanguageSettings must write the row first.
  @Override
  public Object updateAudioLang(final String audioLang, final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAudioLang.acquire();
        int _argIndex = 1;
        // Passing null clears the column to SQL NULL rather than keeping the old value.
        if (audioLang == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, audioLang);
        }
        // Index 1 is the SET value and index 2 is the WHERE profileId. Swapping them would match
        // the wrong row and store the wrong value.
        int _argIndex_2 = 2;
        if (profileId == null) {
          _stmt.bindNull(_argIndex_2);
        } else {
          _stmt.bindString(_argIndex_2, profileId);
        }
        // Arguments are bound before the transaction starts, and the outer finally still releases
        // the statement if beginTransaction or the update throws.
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
          __preparedStmtOfUpdateAudioLang.release(_stmt);
        }
      }
    }, $completion);
  }

  // Works the same way as updateAudioLang, for the subTitleLang column: null clears the value, and
  // a profile without a row still has none afterwards.
  @Override
  public Object updateSubTitleLang(final String subTitleLang, final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubTitleLang.acquire();
        int _argIndex = 1;
        if (subTitleLang == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subTitleLang);
        }
        int _argIndex_2 = 2;
        if (profileId == null) {
          _stmt.bindNull(_argIndex_2);
        } else {
          _stmt.bindString(_argIndex_2, profileId);
        }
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
          __preparedStmtOfUpdateSubTitleLang.release(_stmt);
        }
      }
    }, $completion);
  }

  // Works the same way for deafSubtitles, which is stored as a nullable string like every other
  // setting.
  @Override
  public Object updateDeafSubtitles(final String deafSubtitles, final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeafSubtitles.acquire();
        int _argIndex = 1;
        if (deafSubtitles == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deafSubtitles);
        }
        int _argIndex_2 = 2;
        if (profileId == null) {
          _stmt.bindNull(_argIndex_2);
        } else {
          _stmt.bindString(_argIndex_2, profileId);
        }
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
          __preparedStmtOfUpdateDeafSubtitles.release(_stmt);
        }
      }
    }, $completion);
  }

  // Works the same way for dolbyDigital. Each update call runs in its own transaction, so changing
  // several settings through separate calls is not atomic.
  @Override
  public Object updateDolbyDigital(final String dolbyDigital, final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDolbyDigital.acquire();
        int _argIndex = 1;
        if (dolbyDigital == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dolbyDigital);
        }
        int _argIndex_2 = 2;
        if (profileId == null) {
          _stmt.bindNull(_argIndex_2);
        } else {
          _stmt.bindString(_argIndex_2, profileId);
        }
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
          __preparedStmtOfUpdateDolbyDigital.release(_stmt);
        }
      }
    }, $completion);
  }

  // Works the same way for internationalAudioForSport; the column named in the SQL is the only
  // difference from the other updates.
  @Override
  public Object updateInternationalAudioForSport(final String internationalAudioForSport, final String profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInternationalAudioForSport.acquire();
        int _argIndex = 1;
        if (internationalAudioForSport == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, internationalAudioForSport);
        }
        int _argIndex_2 = 2;
        if (profileId == null) {
          _stmt.bindNull(_argIndex_2);
        } else {
          _stmt.bindString(_argIndex_2, profileId);
        }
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
          __preparedStmtOfUpdateInternationalAudioForSport.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one profile's settings and resumes with a LanguageSetting. It resumes with null when
  // the table has no row for that id, which includes every call with a null profileId.
  @Override
  public Object getSettingByProfileId(final String profileId,
      final Continuation<? super LanguageSetting> $completion) {
    final String _sql = "SELECT * FROM lang_settings_table WHERE profileId = (?)";
    // Takes a pooled query object sized for one argument. The query is bound here on the calling
    // thread and returned to the pool in the Callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Cancelling the calling coroutine signals this object, which lets Room abort the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false opens no transaction for this read, so it runs on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LanguageSetting>() {
      @Override
      @Nullable
      public LanguageSetting call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read. If the table lacks
          // one of these columns, the lookup throws instead of reading the wrong data.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfDeafSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "deafSubtitles");
          final int _cursorIndexOfDolbyDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "dolbyDigital");
          final int _cursorIndexOfInternationalAudioForSport = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalAudioForSport");
          final int _cursorIndexOfSubTitleLang = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitleLang");
          final int _cursorIndexOfAudioLang = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLang");
          final LanguageSetting _result;
          // Only the first row is read, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpProfileId;
            // profileId is read without a null check. This matches the insert side, which always
            // binds a string for it.
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpDeafSubtitles;
            // Each optional column is checked with isNull first, so SQL NULL maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfDeafSubtitles)) {
              _tmpDeafSubtitles = null;
            } else {
              _tmpDeafSubtitles = _cursor.getString(_cursorIndexOfDeafSubtitles);
            }
            final String _tmpDolbyDigital;
            if (_cursor.isNull(_cursorIndexOfDolbyDigital)) {
              _tmpDolbyDigital = null;
            } else {
              _tmpDolbyDigital = _cursor.getString(_cursorIndexOfDolbyDigital);
            }
            final String _tmpInternationalAudioForSport;
            if (_cursor.isNull(_cursorIndexOfInternationalAudioForSport)) {
              _tmpInternationalAudioForSport = null;
            } else {
              _tmpInternationalAudioForSport = _cursor.getString(_cursorIndexOfInternationalAudioForSport);
            }
            final String _tmpSubTitleLang;
            if (_cursor.isNull(_cursorIndexOfSubTitleLang)) {
              _tmpSubTitleLang = null;
            } else {
              _tmpSubTitleLang = _cursor.getString(_cursorIndexOfSubTitleLang);
            }
            final String _tmpAudioLang;
            if (_cursor.isNull(_cursorIndexOfAudioLang)) {
              _tmpAudioLang = null;
            } else {
              _tmpAudioLang = _cursor.getString(_cursorIndexOfAudioLang);
            }
            _result = new LanguageSetting(_tmpProfileId,_tmpDeafSubtitles,_tmpDolbyDigital,_tmpInternationalAudioForSport,_tmpSubTitleLang,_tmpAudioLang);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, because release hands the query
          // object back to the shared pool, where another call may rebind it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Tells Room that this DAO needs no type converters, since every column is read and written as a
  // plain string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
