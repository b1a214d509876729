/*
 * Defines the concrete Room database for six local tables: it states the schema, checks it on
 * open, and hands out one data-access object per table group. createOpenHelper wires a
 * RoomOpenHelper delegate into the platform SQLite helper. That delegate creates, drops, validates
 * and opens the tables, and it forwards lifecycle events to any registered callbacks.
 * createInvalidationTracker names the same six tables so change notifications cover every one of
 * them. The DAO accessors build each implementation lazily under a lock on this object. The DDL
 * strings, the validation maps and the identity hash must change together, or opening an existing
 * store fails validation.
 */
package com.zenbezo.yestv.localDB;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of AppDataBase that supplies the open helper, the invalidation tracker, the table
 * clearing and the seven DAO getters that the abstract parent declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field starts null and is filled once by its getter. The fields are volatile so that a
  // thread reading outside the lock sees a fully built instance.
  private volatile ActorImageDao _actorImageDao;

  private volatile ShopDao _shopDao;

  private volatile ExternalAssetMBDao _externalAssetMBDao;

  private volatile EmMappingDao _emMappingDao;

  private volatile QuickActionButtonDao _quickActionButtonDao;

  private volatile ChannelWatchTimeDao _channelWatchTimeDao;

  private volatile LanguageSettingsDao _languageSettingsDao;

  // Builds the SupportSQLiteOpenHelper that the base class uses for every read and write, with the
  // schema version and hashes bound into the RoomOpenHelper callback.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 12 is the schema version compared against the store on disk. A mismatch makes
    // RoomOpenHelper look for a migration path before it validates.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uid is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null uid
        // lets SQLite assign the next id. Ids are never reused, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `actor_image_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `nameCastHeb` TEXT, `picUrl` TEXT)");
        // The three NOT NULL columns here match the notNull=true flags in onValidateSchema.
        // Editing one side without the other makes validation fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_watch_time_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `channelId` TEXT NOT NULL, `date` TEXT NOT NULL, `watchingTime` INTEGER NOT NULL, `userProfileId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `shops_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `innerPage` TEXT, `link` TEXT, `subtitle` TEXT, `type` TEXT, `bgUrl` TEXT, `key` TEXT, `package` TEXT, `parentCategoryId` TEXT, `streamingServiceCode` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `external_quick_action_buttons_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `logoUrl` TEXT, `showButton` INTEGER, `categoryId` TEXT, `configLink` TEXT, `type` TEXT)");
        // Rows are keyed by the version column itself and not by an autoincrement id, so at most
        // one row exists per version value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `em_mapping_table` (`version` INTEGER, `personalTabs` TEXT, `personalTabsRefreshIntervalInHours` INTEGER, `personalTabsForceRefreshIntervalInHours` INTEGER, `regularTabsRefreshIntervalInHours` INTEGER, `regularTabsForceRefreshIntervalInHours` INTEGER, `screenSaver` TEXT, `specialCategoryIds` TEXT, `eofRecommendations` TEXT, `categoriesWithEmptyState` TEXT, `onboarding` TEXT, PRIMARY KEY(`version`))");
        // profileId is a non-null text primary key, which allows only one settings row per
        // profile.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lang_settings_table` (`profileId` TEXT NOT NULL, `deafSubtitles` TEXT, `dolbyDigital` TEXT, `internationalAudioForSport` TEXT, `subTitleLang` TEXT, `audioLang` TEXT, PRIMARY KEY(`profileId`))");
        // The master table holds a single row, id 42. INSERT OR REPLACE overwrites it rather than
        // adding a second row. Its stored hash is the first hash string passed to RoomOpenHelper
        // below, and it is compared against that string on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df74294158f5d1b11d2a50c48d81534d')");
      }

      // Runs during a destructive fallback: all six tables are dropped, and then every callback's
      // onDestructiveMigration runs after the drops. No table has foreign keys, so the drop order
      // does not matter.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `actor_image_table`");
        db.execSQL("DROP TABLE IF EXISTS `channel_watch_time_table`");
        db.execSQL("DROP TABLE IF EXISTS `shops_table`");
        db.execSQL("DROP TABLE IF EXISTS `external_quick_action_buttons_table`");
        db.execSQL("DROP TABLE IF EXISTS `em_mapping_table`");
        db.execSQL("DROP TABLE IF EXISTS `lang_settings_table`");
        // mCallbacks is null when no callbacks were registered. The indexed loop then never runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Table creation has already happened in createAllTables by the time this runs. Only
      // callbacks are notified here.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation, migration or validation.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned first so that the invalidation tracker and callbacks running after
        // it work against the open database.
        mDatabase = db;
        // Installs the change-tracking machinery on this connection. Without this call, observers
        // of the six tables would not be notified of writes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes any FTS content-sync triggers before migrations run. None of the six tables is
      // declared with a shadow table in createInvalidationTracker.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty. No FTS tables are declared, so no triggers need rebuilding after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table in turn, builds the expected TableInfo from a column map with no foreign
      // keys and no indices, reads the real table, and compares the two. The first mismatch is
      // returned with an Expected/Found message, so later tables are not checked once one fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, notNull, primary-key position (1 for the key, 0
        // otherwise) and default value. For example, uid is ("INTEGER", false, 1), which matches a
        // nullable single-column primary key. The map capacity is the column count.
        final HashMap<String, TableInfo.Column> _columnsActorImageTable = new HashMap<String, TableInfo.Column>(3);
        _columnsActorImageTable.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActorImageTable.put("nameCastHeb", new TableInfo.Column("nameCastHeb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActorImageTable.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActorImageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActorImageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActorImageTable = new TableInfo("actor_image_table", _columnsActorImageTable, _foreignKeysActorImageTable, _indicesActorImageTable);
        // TableInfo.read inspects the live table. A missing table yields no columns, so equals
        // fails and the result is invalid.
        final TableInfo _existingActorImageTable = TableInfo.read(db, "actor_image_table");
        // Equality covers columns, foreign keys and indices. A renamed column, a changed type or a
        // toggled NOT NULL all produce a mismatch.
        if (!_infoActorImageTable.equals(_existingActorImageTable)) {
          // The message names the table and its entity class, then prints both schemas. It becomes
          // the reason RoomOpenHelper reports when it rejects the store.
          return new RoomOpenHelper.ValidationResult(false, "actor_image_table(com.zenbezo.yestv.models.CastItem).\n"
                  + " Expected:\n" + _infoActorImageTable + "\n"
                  + " Found:\n" + _existingActorImageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelWatchTimeTable = new HashMap<String, TableInfo.Column>(5);
        _columnsChannelWatchTimeTable.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Here notNull is true for channelId, date and watchingTime, mirroring their NOT NULL in
        // the CREATE statement.
        _columnsChannelWatchTimeTable.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelWatchTimeTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelWatchTimeTable.put("watchingTime", new TableInfo.Column("watchingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelWatchTimeTable.put("userProfileId", new TableInfo.Column("userProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelWatchTimeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelWatchTimeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelWatchTimeTable = new TableInfo("channel_watch_time_table", _columnsChannelWatchTimeTable, _foreignKeysChannelWatchTimeTable, _indicesChannelWatchTimeTable);
        final TableInfo _existingChannelWatchTimeTable = TableInfo.read(db, "channel_watch_time_table");
        if (!_infoChannelWatchTimeTable.equals(_existingChannelWatchTimeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_watch_time_table(com.zenbezo.yestv.localDB.ChannelWatchTime).\n"
                  + " Expected:\n" + _infoChannelWatchTimeTable + "\n"
                  + " Found:\n" + _existingChannelWatchTimeTable);
        }
        // shops_table has ten columns, all nullable except that uid is the primary key. Its key
        // and package columns are quoted in the DDL, so they keep those exact names.
        final HashMap<String, TableInfo.Column> _columnsShopsTable = new HashMap<String, TableInfo.Column>(10);
        _columnsShopsTable.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("innerPage", new TableInfo.Column("innerPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("bgUrl", new TableInfo.Column("bgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("package", new TableInfo.Column("package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopsTable.put("streamingServiceCode", new TableInfo.Column("streamingServiceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopsTable = new TableInfo("shops_table", _columnsShopsTable, _foreignKeysShopsTable, _indicesShopsTable);
        final TableInfo _existingShopsTable = TableInfo.read(db, "shops_table");
        if (!_infoShopsTable.equals(_existingShopsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "shops_table(com.zenbezo.yestv.models.DBShop).\n"
                  + " Expected:\n" + _infoShopsTable + "\n"
                  + " Found:\n" + _existingShopsTable);
        }
        // showButton is stored as a nullable INTEGER, so a row can hold null as well as a number.
        final HashMap<String, TableInfo.Column> _columnsExternalQuickActionButtonsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsExternalQuickActionButtonsTable.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalQuickActionButtonsTable.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalQuickActionButtonsTable.put("showButton", new TableInfo.Column("showButton", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalQuickActionButtonsTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalQuickActionButtonsTable.put("configLink", new TableInfo.Column("configLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalQuickActionButtonsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalQuickActionButtonsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalQuickActionButtonsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalQuickActionButtonsTable = new TableInfo("external_quick_action_buttons_table", _columnsExternalQuickActionButtonsTable, _foreignKeysExternalQuickActionButtonsTable, _indicesExternalQuickActionButtonsTable);
        final TableInfo _existingExternalQuickActionButtonsTable = TableInfo.read(db, "external_quick_action_buttons_table");
        if (!_infoExternalQuickActionButtonsTable.equals(_existingExternalQuickActionButtonsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "external_quick_action_buttons_table(com.zenbezo.yestv.models.YTVExternalQuickActionButton).\n"
                  + " Expected:\n" + _infoExternalQuickActionButtonsTable + "\n"
                  + " Found:\n" + _existingExternalQuickActionButtonsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEmMappingTable = new HashMap<String, TableInfo.Column>(11);
        // version is the primary key at position 1 yet is not marked notNull, matching the plain
        // `version` INTEGER declaration with a separate PRIMARY KEY clause.
        _columnsEmMappingTable.put("version", new TableInfo.Column("version", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("personalTabs", new TableInfo.Column("personalTabs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("personalTabsRefreshIntervalInHours", new TableInfo.Column("personalTabsRefreshIntervalInHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("personalTabsForceRefreshIntervalInHours", new TableInfo.Column("personalTabsForceRefreshIntervalInHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("regularTabsRefreshIntervalInHours", new TableInfo.Column("regularTabsRefreshIntervalInHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("regularTabsForceRefreshIntervalInHours", new TableInfo.Column("regularTabsForceRefreshIntervalInHours", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("screenSaver", new TableInfo.Column("screenSaver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("specialCategoryIds", new TableInfo.Column("specialCategoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("eofRecommendations", new TableInfo.Column("eofRecommendations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("categoriesWithEmptyState", new TableInfo.Column("categoriesWithEmptyState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmMappingTable.put("onboarding", new TableInfo.Column("onboarding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmMappingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmMappingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmMappingTable = new TableInfo("em_mapping_table", _columnsEmMappingTable, _foreignKeysEmMappingTable, _indicesEmMappingTable);
        final TableInfo _existingEmMappingTable = TableInfo.read(db, "em_mapping_table");
        if (!_infoEmMappingTable.equals(_existingEmMappingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "em_mapping_table(com.zenbezo.yestv.models.DBEmMapping).\n"
                  + " Expected:\n" + _infoEmMappingTable + "\n"
                  + " Found:\n" + _existingEmMappingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsLangSettingsTable = new HashMap<String, TableInfo.Column>(6);
        // profileId is both notNull and primary-key position 1, unlike the INTEGER keys of the
        // other tables.
        _columnsLangSettingsTable.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLangSettingsTable.put("deafSubtitles", new TableInfo.Column("deafSubtitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLangSettingsTable.put("dolbyDigital", new TableInfo.Column("dolbyDigital", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLangSettingsTable.put("internationalAudioForSport", new TableInfo.Column("internationalAudioForSport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLangSettingsTable.put("subTitleLang", new TableInfo.Column("subTitleLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLangSettingsTable.put("audioLang", new TableInfo.Column("audioLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLangSettingsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLangSettingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLangSettingsTable = new TableInfo("lang_settings_table", _columnsLangSettingsTable, _foreignKeysLangSettingsTable, _indicesLangSettingsTable);
        final TableInfo _existingLangSettingsTable = TableInfo.read(db, "lang_settings_table");
        if (!_infoLangSettingsTable.equals(_existingLangSettingsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "lang_settings_table(com.zenbezo.yestv.models.LanguageSetting).\n"
                  + " Expected:\n" + _infoLangSettingsTable + "\n"
                  + " Found:\n" + _existingLangSettingsTable);
        }
        // Reached only when all six tables match. Null carries no failure message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "df74294158f5d1b11d2a50c48d81534d", "b9f3585e8cdeda3800b415e995f672d9");
    // config.name is the database file name; with a null name the platform helper opens an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes are tracked for observers. The list must name every table that a
  // query may observe.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of the tables has an FTS shadow table and no views are
    // defined.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actor_image_table","channel_watch_time_table","shops_table","external_quick_action_buttons_table","em_mapping_table","lang_settings_table");
  }

  // Deletes every row from all six tables in one transaction, then tries to shrink the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and the later VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A single transaction makes the six deletes all-or-nothing. If any statement throws,
      // endTransaction in the finally block rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `actor_image_table`");
      _db.execSQL("DELETE FROM `channel_watch_time_table`");
      _db.execSQL("DELETE FROM `shops_table`");
      _db.execSQL("DELETE FROM `external_quick_action_buttons_table`");
      _db.execSQL("DELETE FROM `em_mapping_table`");
      _db.execSQL("DELETE FROM `lang_settings_table`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction before the checkpoint and VACUUM, since both must run outside it.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file first. The cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If a caller's outer transaction is still open, this endTransaction did not close it.
      // VACUUM cannot run inside a transaction, so it is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room checks
  // these against the converters supplied when the database is built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActorImageDao.class, ActorImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShopDao.class, ShopDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExternalAssetMBDao.class, ExternalAssetMBDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmMappingDao.class, EmMappingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuickActionButtonDao.class, QuickActionButtonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelWatchTimeDao.class, ChannelWatchTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LanguageSettingsDao.class, LanguageSettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migration specs are declared.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list because no auto-migrations exist. An upgrade from an older version
  // therefore depends on migrations or fallbacks set in the configuration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazily builds the DAO with double-checked locking: a lock-free read first, then a locked
  // re-check, so only one instance is ever created and shared.
  @Override
  public ActorImageDao actorImageDao() {
    // Fast path: once the volatile field is set, later callers return it without taking the lock.
    if (_actorImageDao != null) {
      return _actorImageDao;
    } else {
      synchronized(this) {
        // The re-check inside the lock stops a second thread, which also saw null before locking,
        // from replacing the instance the first thread already created.
        if(_actorImageDao == null) {
          _actorImageDao = new ActorImageDao_Impl(this);
        }
        return _actorImageDao;
      }
    }
  }

  // Same lazy, locked construction as actorImageDao. The ShopDao_Impl receives this database and
  // shares its open helper and tracker.
  @Override
  public ShopDao shopDao() {
    if (_shopDao != null) {
      return _shopDao;
    } else {
      synchronized(this) {
        if(_shopDao == null) {
          _shopDao = new ShopDao_Impl(this);
        }
        return _shopDao;
      }
    }
  }

  // Built once per database instance. Every caller afterwards gets the same
  // ExternalAssetMBDao_Impl.
  @Override
  public ExternalAssetMBDao externalAssetMBDao() {
    if (_externalAssetMBDao != null) {
      return _externalAssetMBDao;
    } else {
      synchronized(this) {
        if(_externalAssetMBDao == null) {
          _externalAssetMBDao = new ExternalAssetMBDao_Impl(this);
        }
        return _externalAssetMBDao;
      }
    }
  }

  // Locks on this database object, like every other getter, so concurrent first calls to different
  // DAOs wait on each other briefly.
  @Override
  public EmMappingDao emMappingDao() {
    if (_emMappingDao != null) {
      return _emMappingDao;
    } else {
      synchronized(this) {
        if(_emMappingDao == null) {
          _emMappingDao = new EmMappingDao_Impl(this);
        }
        return _emMappingDao;
      }
    }
  }

  // Returns the cached QuickActionButtonDao_Impl once created. The lock is taken only while the
  // field is still null.
  @Override
  public QuickActionButtonDao quickActionButtonDao() {
    if (_quickActionButtonDao != null) {
      return _quickActionButtonDao;
    } else {
      synchronized(this) {
        if(_quickActionButtonDao == null) {
          _quickActionButtonDao = new QuickActionButtonDao_Impl(this);
        }
        return _quickActionButtonDao;
      }
    }
  }

  // The double-checked pattern relies on _channelWatchTimeDao being volatile. Without it, a thread
  // could see a partly constructed instance.
  @Override
  public ChannelWatchTimeDao channelWatchTimeDao() {
    if (_channelWatchTimeDao != null) {
      return _channelWatchTimeDao;
    } else {
      synchronized(this) {
        if(_channelWatchTimeDao == null) {
          _channelWatchTimeDao = new ChannelWatchTimeDao_Impl(this);
        }
        return _channelWatchTimeDao;
      }
    }
  }

  // This is the last of the seven lazily created DAOs. The instance is kept for the life of this
  // database object.
  @Override
  public LanguageSettingsDao languageSettingsDao() {
    if (_languageSettingsDao != null) {
      return _languageSettingsDao;
    } else {
      synchronized(this) {
        if(_languageSettingsDao == null) {
          _languageSettingsDao = new LanguageSettingsDao_Impl(this);
        }
        return _languageSettingsDao;
      }
    }
  }
}
