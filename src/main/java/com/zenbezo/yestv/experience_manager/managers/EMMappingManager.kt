/*
 * Keeps the EM mapping in ConfigurationManager in step with a local database copy. It compares the
 * configured version with the stored one to choose between a network fetch and a database read.
 * After a successful fetch, updateEmMappingDB clears the table, publishes the response to
 * ConfigurationManager, and saves it with its nested objects stored as Gson JSON strings. When no
 * fetch happens or the fetch fails, updateEmMappingFromDB rebuilds an EmMappingResponse from the
 * stored row through the JSON helpers and publishes that. Every path ends by writing to the
 * configuration, and the fetch path also writes the database row.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.localDB.EmMappingDao
import com.zenbezo.yestv.models.DBEmMapping
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.response.models.CategoryWithEmptyState
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.Onboarding
import com.zenbezo.yestvsdk.network.response.models.PlayerEOFRecommendations
import com.zenbezo.yestvsdk.network.response.models.SpecialCategories
import com.zenbezo.yestvsdk.network.response.models.YTVScreenSaver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EMMappingManager {

    /**
     * Example cases: configured 5 and stored 3 fetches, 3 and 3 reads the database, a missing
     * stored version fetches, and a missing configured version reads the database even if a row
     * exists.
     */
    suspend fun loadEmMapping() {
        val emMappingDao = AppDataBase.getInstance()?.emMappingDao()
        val newVersion = ConfigurationManager.getInstance()?.emMapping?.version?.toInt()
        val oldVersion = emMappingDao?.getVersion()

        // Fetch from the server only when the configured version is newer than the stored one
        if (newVersion != null) {
            if (oldVersion != null) {
                if (newVersion > oldVersion) {
                    updateEmMappingDataFromServer(emMappingDao)
                } else {
                    updateEmMappingFromDB(emMappingDao)
                }
            } else {
                updateEmMappingDataFromServer(emMappingDao)
            }
        } else {
            updateEmMappingFromDB(emMappingDao)
        }
    }

    /**
     * Unlike loadEmMapping, when the configured version is not newer it does nothing, so the
     * current configuration is kept without reading the database. If either version is null, it
     * fetches from the server.
     */
    suspend fun updateEmMapping() {
        val emMappingDao = AppDataBase.getInstance()?.emMappingDao()
        val newVersion = ConfigurationManager.getInstance()?.emMapping?.version?.toInt()
        val oldVersion = emMappingDao?.getVersion()

        if ((newVersion != null) && (oldVersion != null)) {
            if (newVersion > oldVersion) {
                updateEmMappingDataFromServer(emMappingDao)
            }
        } else {
            updateEmMappingDataFromServer(emMappingDao)
        }
    }

    /**
     * Only an EMNetworkResult.Success with non-null data is stored. Any other result, or a null
     * payload, falls back to the cached row, so the configuration is still filled when a cached
     * row exists.
     */
    private suspend fun updateEmMappingDataFromServer(emMappingDao: EmMappingDao?) {
        val emMappingDataResponse =
            EMTabsLayoutManager.instance.getEmMapping() as? EMNetworkResult.Success
        (emMappingDataResponse?.data as EmMappingResponse?)?.let { emMapping ->
            updateEmMappingDB(emMapping, emMappingDao)
        } ?: run {
            updateEmMappingFromDB(emMappingDao)
        }
    }

    private suspend fun updateEmMappingDB(
        emMapping: EmMappingResponse,
        emMappingDao: EmMappingDao?
    ) {
        // Old rows are removed before the new mapping is saved at the end of this method.
        emMappingDao?.deleteAll()
        // The response is published before the row is built. The row's version is read on the next
        // statement from ConfigurationManager's emMapping, not from the response.
        ConfigurationManager.getInstance().setEmMappingData(emMapping)

        // Nested objects are turned into JSON strings with explicit TypeTokens. A null field is
        // written as the text "null", which the parse helpers below read back as null.
        val dbEmMapping = DBEmMapping(
            ConfigurationManager.getInstance().emMapping.version?.toInt(),
            emMapping.personalTabs,
            emMapping.personalTabsRefreshIntervalInMinutes,
            emMapping.personalTabsForceRefreshIntervalInMinutes,
            emMapping.regularTabsRefreshIntervalInMinutes,
            emMapping.regularTabsForceRefreshIntervalInMinutes,
            Gson().toJson(emMapping.screenSaver, object : TypeToken<YTVScreenSaver>() {}.type),
            Gson().toJson(
                emMapping.specialCategoryIds,
                object : TypeToken<SpecialCategories>() {}.type
            ),
            Gson().toJson(
                emMapping.eofRecommendations,
                object : TypeToken<PlayerEOFRecommendations>() {}.type
            ),
            Gson().toJson(
                emMapping.categoriesWithEmptyState,
                object :
                    TypeToken<HashMap<String, CategoryWithEmptyState>>() {}.type
            ),
            Gson().toJson(emMapping.onboarding, object : TypeToken<Onboarding>() {}.type)
        )
        emMappingDao?.saveEmMapping(dbEmMapping)
    }

    /**
     * The read runs in GlobalScope.launch, so this returns before the database is queried. Callers
     * such as loadEmMapping finish while the configuration is filled later. If getData yields
     * null, the configuration is left unchanged.
     */
    private fun updateEmMappingFromDB(emMappingDao: EmMappingDao?) {
        GlobalScope.launch {
            emMappingDao?.getData()?.let {
                ConfigurationManager.getInstance().setEmMappingData(
                    EmMappingResponse(
                        it.personalTabs,
                        it.personalTabsRefreshIntervalInHours,
                        it.personalTabsForceRefreshIntervalInHours,
                        it.regularTabsRefreshIntervalInHours,
                        it.regularTabsForceRefreshIntervalInHours,
                        getScreenSaverFromJson(it.screenSaver),
                        getSpecialCategoriesIdsFromJson(it.specialCategoryIds),
                        getEOFRecommendationsFromJson(it.eofRecommendations),
                        getCategoriesWithEmptyStateFromJson(it.categoriesWithEmptyState),
                        getOnboardingJson(it.onboarding)
                    )
                )
            }
        }
    }

    /**
     * Each parse helper follows the same rule: a null, empty or literal "null" string gives null,
     * and anything else is parsed by Gson into the type named by its TypeToken.
     */
    private fun getScreenSaverFromJson(screenSaverCategoriesIdsJson: String?): YTVScreenSaver? {
        return if (screenSaverCategoriesIdsJson != null && screenSaverCategoriesIdsJson.isNotEmpty() && screenSaverCategoriesIdsJson != "null") {
            Gson().fromJson(screenSaverCategoriesIdsJson, object : TypeToken<YTVScreenSaver>() {}.type)
        } else {
            null
        }
    }

    private fun getSpecialCategoriesIdsFromJson(specialCategoriesIdsJson: String?): SpecialCategories? {
        return if (specialCategoriesIdsJson != null && specialCategoriesIdsJson.isNotEmpty() && specialCategoriesIdsJson != "null") {
            Gson().fromJson(
                specialCategoriesIdsJson,
                object : TypeToken<SpecialCategories>() {}.type
            )
        } else {
            null
        }
    }

    private fun getEOFRecommendationsFromJson(eofRecommendationsJson: String?): PlayerEOFRecommendations? {
        return if (eofRecommendationsJson != null && eofRecommendationsJson.isNotEmpty() && eofRecommendationsJson != "null") {
            Gson().fromJson(
                eofRecommendationsJson,
                object : TypeToken<PlayerEOFRecommendations>() {}.type
            )
        } else {
            null
        }
    }

    /**
     * The TypeToken keeps the generic map type, so Gson builds CategoryWithEmptyState values
     * rather than generic maps. This mirrors the type used when the field was serialized.
     */
    private fun getCategoriesWithEmptyStateFromJson(categoriesWithEmptyStateJson: String?): HashMap<String, CategoryWithEmptyState>? {
        return if (categoriesWithEmptyStateJson != null && categoriesWithEmptyStateJson.isNotEmpty() && categoriesWithEmptyStateJson != "null") {
            Gson().fromJson(
                categoriesWithEmptyStateJson,
                object : TypeToken<HashMap<String, CategoryWithEmptyState>>() {}.type
            )
        } else {
            null
        }
    }

    /**
     * Reads back the onboarding JSON written by updateEmMappingDB, using the same Onboarding
     * TypeToken that was used to write it.
     */
    private fun getOnboardingJson(onboardingJson: String?): Onboarding? {
        return if (onboardingJson != null && onboardingJson.isNotEmpty() && onboardingJson != "null") {
            Gson().fromJson(onboardingJson, object : TypeToken<Onboarding>() {}.type)
        } else {
            null
        }
    }
}
