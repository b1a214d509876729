/*
 * Room database holding the watch time, shop, quick action button, mapping, language setting and
 * CastItem tables, with one DAO accessor per table. The companion object builds a single shared
 * instance on first access from the application context and caches it for every later caller.
 * Eleven Migration objects each take the schema up one version, from 1 to 12, and are all
 * registered on the builder. Room opens the database only after it has run every step between the
 * stored version and 12 in order.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.models.CastItem
import com.zenbezo.yestv.models.DBEmMapping
import com.zenbezo.yestv.models.DBShop
import com.zenbezo.yestv.models.LanguageSetting
import com.zenbezo.yestv.models.YTVExternalQuickActionButton

/**
 * The version must equal the end of the last registered migration. If the version is raised
 * without adding a matching Migration to the builder, Room fails when it opens an existing
 * database, because no destructive fallback is set. With exportSchema false, Room writes no schema
 * JSON file.
 */
@Database(
    entities = [CastItem::class,
        ChannelWatchTime::class,
        DBShop::class,
        YTVExternalQuickActionButton::class,
        DBEmMapping::class,
        LanguageSetting::class],
    version = 12, exportSchema = false
)
/**
 * DataConverter lets Room store List<String> and HashMap<String, String> fields as JSON text
 * columns.
 */
@TypeConverters(DataConverter::class)
abstract class AppDataBase : RoomDatabase() {
    abstract fun actorImageDao(): ActorImageDao?
    abstract fun channelWatchTimeDao(): ChannelWatchTimeDao?
    abstract fun shopDao(): ShopDao?
    abstract fun externalAssetMBDao(): ExternalAssetMBDao?
    abstract fun emMappingDao(): EmMappingDao?
    abstract fun languageSettingsDao(): LanguageSettingsDao?
    abstract fun quickActionButtonDao(): QuickActionButtonDao?

    companion object {
        // Stays null until a build succeeds; it is read and written only inside the synchronized
        // block below.
        private var mInstance: AppDataBase? = null

        // Static entry point for Java callers, returning the same lazily built instance as the
        // property.
        @JvmStatic
        fun getInstance(): AppDataBase? = instance

        // The property's default JVM getter would be named getInstance and clash with the function
        // above, so @JvmName renames it.
        val instance: AppDataBase?
            @JvmName("databaseInstance") get() {
                // Locking on the companion object means that threads racing on the first access
                // build only one database.
                synchronized(this) {
                    if (mInstance == null) {
                        // A missing application context yields null without caching anything, so a
                        // later call tries the build again.
                        val context = YTVApp.appContext
                        mInstance = if (context != null) {
                            // Room chains the registered steps, so a device stored at version 3
                            // runs 3→4, 4→5 and every step up to 11→12 in turn.
                            Room.databaseBuilder(
                                context,
                                AppDataBase::class.java,
                                "roomDb"
                            )
                                .addMigrations(MIGRATION_1_2)
                                .addMigrations(MIGRATION_2_3)
                                .addMigrations(MIGRATION_3_4)
                                .addMigrations(MIGRATION_4_5)
                                .addMigrations(MIGRATION_5_6)
                                .addMigrations(MIGRATION_6_7)
                                .addMigrations(MIGRATION_7_8)
                                .addMigrations(MIGRATION_8_9)
                                .addMigrations(MIGRATION_9_10)
                                .addMigrations(MIGRATION_10_11)
                                .addMigrations(MIGRATION_11_12)
                                .build()
                        } else null
                    }

                    return mInstance
                }
            }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The nullable INTEGER PRIMARY KEY is SQLite's rowid alias, which lets the
                // autoGenerate uid in ChannelWatchTime be assigned on insert.
                database.execSQL("CREATE TABLE `channel_watch_time_table` (`channelId` TEXT NOT NULL, `date` TEXT NOT NULL, `watchingTime` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows written before this step get NULL here, and an equality filter on
                // userProfileId never matches NULL in SQL.
                database.execSQL("ALTER TABLE 'channel_watch_time_table' ADD COLUMN 'userProfileId' TEXT")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // After the migrations, Room checks each table against its entity, so these column
                // names, types and nullability must match DBShop and the quick action button
                // entity exactly.
                database.execSQL("CREATE TABLE IF NOT EXISTS `shops_table` (" +
                    "`uid` INTEGER PRIMARY KEY," +
                    "`innerPage` TEXT," +
                    "`subtitle` TEXT," +
                    "`link` TEXT," +
                    "`type` TEXT," +
                    "`key` TEXT," +
                    "`bgUrl` TEXT" +
                ")")
                database.execSQL("CREATE TABLE IF NOT EXISTS `external_quick_action_buttons_table` (" +
                    "`uid` INTEGER PRIMARY KEY," +
                    "`logoUrl` TEXT, " +
                    "`showButton` INTEGER DEFAULT 0," +
                    "`categoryId` TEXT," +
                    "`type` TEXT" +
                ")")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds a nullable column, so existing shop rows read it as null.
                database.execSQL("ALTER TABLE 'shops_table' ADD COLUMN 'package' TEXT")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'shops_table' ADD COLUMN 'parentCategoryId' TEXT")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'shops_table' ADD COLUMN 'streamingServiceCode' TEXT")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The mapping table is keyed by its version column, so there is one row per
                // version value.
                database.execSQL("CREATE TABLE IF NOT EXISTS `em_mapping_table` (" +
                    "`version` INTEGER PRIMARY KEY," +
                    "`personalTabs` TEXT," +
                    "`personalTabsRefreshIntervalInHours` INTEGER," +
                    "`personalTabsForceRefreshIntervalInHours` INTEGER," +
                    "`regularTabsRefreshIntervalInHours` INTEGER," +
                    "`regularTabsForceRefreshIntervalInHours` INTEGER," +
                    "`screenSaver` TEXT," +
                    "`specialCategoryIds` TEXT," +
                    "`categoriesWithEmptyState` TEXT" +
                ")")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds a nullable column; existing button rows read it as null.
                database.execSQL("ALTER TABLE 'external_quick_action_buttons_table' ADD COLUMN 'configLink' TEXT")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // profileId is the non-null key, so each profile holds one row of language
                // settings.
                database.execSQL("CREATE TABLE IF NOT EXISTS `lang_settings_table` (" +
                        "`profileId` TEXT PRIMARY KEY NOT NULL," +
                        "`deafSubtitles` TEXT," +
                        "`dolbyDigital` TEXT," +
                        "`internationalAudioForSport` TEXT," +
                        "`subTitleLang` TEXT," +
                        "`audioLang` TEXT" +
                        ")")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable and is null for all existing mapping rows.
                database.execSQL("ALTER TABLE 'em_mapping_table' ADD COLUMN 'onboarding' TEXT")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Like the previous step, this adds a nullable TEXT column to em_mapping_table.
                database.execSQL("ALTER TABLE 'em_mapping_table' ADD COLUMN 'eofRecommendations' TEXT")
            }
        }
    }
}
