/*
 * Resolves attachment texts for a streaming service code, preferring a remotely fetched
 * AttachmentStringModel and otherwise a bundled JSON asset parsed on first need. Remote data comes
 * from GetAttachmentStringController; on success it is cached in shared preferences and the
 * attachment version is recorded through ConfigurationManager, while on failure the model is
 * reloaded from those preferences. State lives in two nullable fields on the shared instance, so
 * lookups made before any remote load fall through to the asset.
 */
package com.zenbezo.yestv.managers

import com.google.gson.Gson
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.controllers.GetAttachmentStringController
import com.zenbezo.yestvsdk.network.response.models.AttachmentStringModel
import com.zenbezo.yestvsdk.network.response.models.AttachmentTexts
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.io.BufferedReader
import java.io.IOException
import java.nio.charset.Charset

class AttachmentsStringManager {

    /**
     * Set by a successful fetch or read from preferences; cleared when reading preferences throws.
     */
    private var remoteAttachmentStrings : AttachmentStringModel? = null
    /**
     * Parsed lazily from the asset; stays null if the asset is missing or cannot be parsed.
     */
    private var localAttachmentStrings : AttachmentStringModel? = null

    companion object {

        @JvmField
        val instance = AttachmentsStringManager()

        @JvmStatic
        fun getInstance(): AttachmentsStringManager = instance
    }

    /**
     * A code missing from the remote model falls back to the local one; null when neither model
     * has it.
     */
    fun getAttachmentTexts(streamingServiceCode: String): AttachmentTexts? {
        return if (remoteAttachmentStrings?.getAttachmentTexts(streamingServiceCode) != null) {
            remoteAttachmentStrings?.getAttachmentTexts(streamingServiceCode)
        } else  {
            // Loading is attempted only while local is still null, so a failed parse is retried on
            // the next lookup.
            if (localAttachmentStrings == null){
                loadLocalAttachmentStrings()
            }
            localAttachmentStrings?.getAttachmentTexts(streamingServiceCode)
        }

    }


    private fun loadLocalAttachmentStrings() {
        val jString = loadStringsJsonFromAssets()
        if (jString != null) {
            try {
                localAttachmentStrings =
                    Gson().fromJson(jString, AttachmentStringModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadStringsJsonFromAssets(): String? {
        var json: String? = null

        val charset: Charset = Charsets.UTF_8
        try {
            val fileName = "Strings/AttachmentsStringsJson.json"
            // The elvis return gives null when the app context or its assets are unavailable.
            val bufferedReader: BufferedReader =
                YTVApp.appContext?.applicationContext?.assets?.open(fileName)
                    ?.bufferedReader(charset) ?: return null

            // use closes the reader even if reading throws.
            json = bufferedReader.use { it.readText() }

        } catch (ioException: IOException) {
            // Missing or unreadable asset: fall back to null
        }

        return json
    }

    /**
     * The success path writes preferences before swapping the field, so the failure path can later
     * restore that same model.
     */
    fun loadAttachmentRemoteString() {

        getAttachmentRemoteString(object : GetAttachmentStringCallback{
            override fun getAttachmentStringOnSuccess( response: AttachmentStringModel) {
                YTVSharedPrefsManager.getInstance().putObject("ATTACHMENT_STRINGS_DATA_PREFS",response,AttachmentStringModel::class.java)
                remoteAttachmentStrings = response
                ConfigurationManager.getInstance().saveServiceAttachmentVersion()
            }
            override fun getAttachmentStringFailed(e: Throwable?) {
                updateAttachmentFromPreferences()
            }

        })
    }

    /**
     * Fetches only when shouldUpdateAttachmentString returns true; otherwise the current fields
     * are kept.
     */
    fun updateAttachmentRemoteString(){
        val shouldUpdate =
           ConfigurationManager.getInstance().shouldUpdateAttachmentString()
        if (shouldUpdate){
            loadAttachmentRemoteString()
        }
    }

    fun updateAttachmentFromPreferences() {
        try {
            remoteAttachmentStrings = YTVSharedPrefsManager.getInstance().getObject("ATTACHMENT_STRINGS_DATA_PREFS",AttachmentStringModel::class.java)
        } catch (e: Exception) {
            // On a failed read the asset is loaded and remote is cleared, so lookups use the local
            // texts.
            loadLocalAttachmentStrings()
            remoteAttachmentStrings = null
        }
    }

    private fun getAttachmentRemoteString(callback: GetAttachmentStringCallback){
       // Adapts the controller's success and failure lambdas to the callback interface and starts
       // the request.
       GetAttachmentStringController({ attachmentStringModel ->
           callback.getAttachmentStringOnSuccess(attachmentStringModel)
       },{
           callback.getAttachmentStringFailed(it)
       }).start()
    }

    interface GetAttachmentStringCallback{
        fun getAttachmentStringOnSuccess( response: AttachmentStringModel)
        fun getAttachmentStringFailed(e: Throwable?)
    }

}
