/*
 * Loads the app's display strings and tag strings into StringProvider, caching the main strings
 * response and its version in shared preferences. getStrings runs the language strings step before
 * the tags step. The language step uses the cached response when no strings config exists or the
 * cached version is at least the server's version, and otherwise fetches, applies and caches a
 * fresh copy. Tag strings are fetched only when their dictionary URL is configured, and they are
 * applied without being stored.
 */
package com.zenbezo.yestvsdk.managers

import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.splash_controllers.GetStringsControllerKt
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class StringsResourcesManager {
    companion object {
        val instance = StringsResourcesManager()
    }

    suspend fun getStrings()
    {
        getLanguageString()
        getTagsStrings()
    }

    suspend fun updateStringByCurrentProfileLanguage()
    {
        // Runs in the caller's own coroutine context, so it does not switch dispatcher; it only
        // copies the profile's language type into StringProvider.
        withContext(coroutineContext) {
            val profileLanguageType = ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType()
            StringProvider.getInstance().setCurrentLanguage(profileLanguageType)
        }
    }

    suspend fun getLanguageString()
    {
        //check version and fetch from server if needed
        val stringsConfigUrl = ConfigurationManager.getInstance().stringsConfigUrl
        //string config not exist in config info use local
        if(stringsConfigUrl == null)
        {
            // If nothing was ever cached, nothing is applied and StringProvider keeps whatever it
            // already had.
            getLocalStringsResponse()?.let {
                setStringsProvider(it)
            }
            return
        }
        val newVersion = stringsConfigUrl.version
        val currentVersion = getStringsVersion()

        //check if we already have strings and new version is same as old version and we dont need to update
        if(currentVersion.isNotEmpty() && newVersion.toInt() <= currentVersion.toInt() && !stringsConfigUrl.ignoreVersion)
        {
            getLocalStringsResponse()?.let {
                setStringsProvider(it)
            }
        }
        else {
            sendStringsRequest()
        }
    }

    private suspend fun getTagsStrings()
    {
        //if not in config -> do nothing.
        if(ConfigurationManager.getInstance().headlineFreeTextDictionaryUrl==null)
        {
            return
        }
        sendTagsStringsRequest()
    }

    private fun saveStringsVersion(version:String)
    {
        YTVSharedPrefsManager.getInstance()
            .putString("CONFIG_STRINGS_CSV_VERSION_PREFS",version)
    }

    private fun getStringsVersion():String
    {
        // Returns an empty string when nothing is saved, which makes getLanguageString fetch from
        // the server.
        return YTVSharedPrefsManager.getInstance()
            .getString("CONFIG_STRINGS_CSV_VERSION_PREFS") ?: ""
    }

    private fun saveStringsResponse(response:String)
    {
        YTVSharedPrefsManager.getInstance()
            .putString("CONFIG_STRINGS_CSV_RESPONSE_PREFS",response)
    }

    private fun getLocalStringsResponse():String?
    {
        var response:String? = YTVSharedPrefsManager.getInstance()
            .getString("CONFIG_STRINGS_CSV_RESPONSE_PREFS")
        return response
    }

    private suspend fun sendStringsRequest()
    {
        // A failed result, or data that is not a String, applies and saves nothing.
        val result = GetStringsControllerKt().sendRequest()
        ((result as? EMNetworkResult.Success)?.data as? String)?.let { response ->
            setStringsProvider(response)
            saveStringsResponse(response)
            // The version is read from the configuration again at save time. If the strings config
            // is gone by then, the response is cached without updating the version.
            ConfigurationManager.getInstance().stringsConfigUrl?.let { saveStringsVersion(it.version) }
        }
    }
    private suspend fun sendTagsStringsRequest()
    {
        // Tag strings are only applied here and not written to preferences, so every call fetches
        // them again.
        val result = GetStringsControllerKt().sendRequestTagsStrings()
        ((result as? EMNetworkResult.Success)?.data as? String)?.let { response ->
            setTagsStrings(response)
        }
    }

    private fun setStringsProvider(response:String)
    {
        StringProvider.getInstance().setStringProviders(response)
    }
    private fun setTagsStrings(response:String)
    {
        StringProvider.getInstance().setTagsStringProviders(response)
    }

}
