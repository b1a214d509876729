/*
 * Fills ConfigurationManager with shop entries and external quick action buttons. They come from
 * the network when ConfigurationManager says the shops table needs updating, and from the local
 * database otherwise. A successful ShopsResponse replaces the stored tables and the in-memory
 * values, and the external apps version is then recorded. A failed request, or a body of another
 * type, falls back to reading the database.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.localDB.ExternalAssetMBDao
import com.zenbezo.yestv.localDB.ShopDao
import com.zenbezo.yestv.models.DBShop
import com.zenbezo.yestv.models.YTVExternalQuickActionButton
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetShopsController
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.ShopsResponse

class ShopsManager {

    /**
     * Either DAO is null when AppDataBase.getInstance() returns null, and every later DAO call is
     * a safe call, so the database is then neither read nor written.
     */
    suspend fun loadExternalAssets() {
        val shopDao = AppDataBase.getInstance()?.shopDao()
        val externalAssetMBDao = AppDataBase.getInstance()?.externalAssetMBDao()

        if (ConfigurationManager.getInstance().shouldUpdateShopsTable()) {
            updateExternalApplicationData(shopDao, externalAssetMBDao)
        } else {
            updateExternalAssetDataFromDB(shopDao, externalAssetMBDao)
        }
    }

    private suspend fun updateExternalApplicationData(shopDao: ShopDao?, externalAssetMBDao: ExternalAssetMBDao?) {
        val controller = GetShopsController()
        when (val networkResult = controller.sendRequest()) {
            is EMNetworkResult.Success -> {
                val response = networkResult.data as? ShopsResponse
                response?.let {

                    saveToLocalDB(it, shopDao, externalAssetMBDao)
                    // Recorded after any successful ShopsResponse, even when both lists were null
                    // or empty and nothing was stored.
                    ConfigurationManager.getInstance().saveExternalAppsVersion()
                } ?: run {
                    updateExternalAssetDataFromDB(shopDao, externalAssetMBDao)
                }
            }
            else -> {
                updateExternalAssetDataFromDB(shopDao, externalAssetMBDao)
            }
        }
    }
    /**
     * Builds the map keyed by each row's key, and associateBy keeps the last row when a key
     * repeats. Fields are renamed back to the network model: link becomes tvLink, packageName
     * becomes aosPackageName and key becomes shopKey.
     */
    private suspend fun updateShopFromDB(shopDao: ShopDao?) {
        val shops = shopDao?.getAllItems()
        shops?.let { dbList ->
            ConfigurationManager.getInstance().shops = dbList.associateBy{
                it?.key
            }.mapValues {
                shopsResponse -> Shop(
                innerPageTv = shopsResponse?.value?.innerPageTv,
                tvLink = shopsResponse?.value?.link,
                subtitle = shopsResponse?.value?.subtitle,
                type = shopsResponse?.value?.type,
                bgUrl = shopsResponse?.value?.bgUrl,
                aosPackageName = shopsResponse?.value?.packageName,
                parentCategoryId = shopsResponse?.value?.parentCategoryId,
                streamingServiceCode = shopsResponse?.value?.streamingServiceCode,
                shopKey = shopsResponse?.value?.key
            )
            }
        }
    }

    /**
     * The stored type is matched against ExternalAssetMBType names ignoring case, so a value that
     * names no constant gives a null type. A null DAO leaves the current buttons untouched.
     */
    private suspend fun updateMagicButtonsFromDB(externalAssetMBDao: ExternalAssetMBDao?) {
        val externalQuickActionButtons = externalAssetMBDao?.getAllItems()

        externalQuickActionButtons?.let { dbList ->
            ConfigurationManager.getInstance().setExternalQuickActionsButtons(
                dbList.map { ExternalQuickActionButton(
                        it?.logoUrl,
                        it?.showButton,
                        it?.categoryId,
                        it?.configLink,
                        ExternalAssetMBType.values().firstOrNull { type -> it?.type.equals(type.name, true)}
                    )
                }
            )
        }
    }

    private suspend fun updateExternalAssetDataFromDB(shopDao: ShopDao?, externalAssetMBDao: ExternalAssetMBDao?) {
        updateShopFromDB(shopDao)
        updateMagicButtonsFromDB(externalAssetMBDao)
    }

    /**
     * A list is written only when it is present and non-empty, so an empty shops list keeps the
     * previous shops both in the table and in ConfigurationManager.
     */
    private fun saveToLocalDB(response: ShopsResponse, shopDao: ShopDao?, externalAssetMBDao: ExternalAssetMBDao?){
        response.shops?.let {
            if (it.isNotEmpty()) {
                saveShopsToDB(response, shopDao)
            }
        }
        response.externalQuickActionButtons?.let {
            if (it.isNotEmpty()) {
                saveMBToDB(response, externalAssetMBDao)
            }
        }
    }

    private fun saveMBToDB(response: ShopsResponse, dao: ExternalAssetMBDao?) {
        // Clearing first makes the insert a full replacement of the stored buttons rather than an
        // append.
        dao?.deleteAll()


        // This is set before the database write and does not depend on it, so it still happens
        // when the DAO is null.
        ConfigurationManager.getInstance().setExternalQuickActionsButtons(response.externalQuickActionButtons)


        response.externalQuickActionButtons?.map {
            it.type to YTVExternalQuickActionButton(logoUrl = it.logoUrl, showButton = it.showButton, categoryId = it.categoryId, configLink = it.configLink, type = it.type?.value)
        }?.let { dbList ->
            dao?.insertExternalAsset(dbList.map { mb ->
                mb.second
            })
        }
    }

    private fun saveShopsToDB(response: ShopsResponse, dao: ShopDao?){
        dao?.deleteAll()
        ConfigurationManager.getInstance().shops = response.shops

        // Copies each map key into its Shop's shopKey, the same field updateShopFromDB fills on
        // the database path.
        for (shopEntry in ConfigurationManager.getInstance().shops){
            shopEntry.value.shopKey = shopEntry.key
        }

        // Each entry becomes a DBShop, with tvLink stored as link and aosPackageName as
        // packageName.
        response.shops?.map {
                DBShop(
                    innerPageTv = it.value.innerPageTv,
                    link = it.value.tvLink,
                    subtitle = it.value.subtitle,
                    type = it.value.type,
                    bgUrl = it.value.bgUrl,
                    key = it.key,
                    packageName = it.value.aosPackageName,
                    parentCategoryId = it.value.parentCategoryId,
                    streamingServiceCode = it.value.streamingServiceCode,
                )
        }?.let { dbList ->
            dao?.insertShop(dbList)
        }
    }
}
