/*
 * Obtains a token for a partner app and delivers it by broadcast. startPadiTokenFlow waits for the
 * base configuration when needed, then getExternalToken requests an external token. On success,
 * getPadiToken fetches the PADI token. Every path ends in sendPadiToken, which broadcasts either
 * the token or error fields to a fixed package under a permission. A separate method forwards an
 * ESN and a list of intent names by broadcast.
 */
package com.zenbezo.yestv.managers

import android.content.Intent
import android.util.Log
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.controllers.GetPadiTokenController
import com.zenbezo.yestvsdk.network.response.models.YTVGetPadiTokenResponse

object NetflixManager {

    /**
     * These are the extra keys read by the receiver of the token broadcast.
     */
    const val ERROR_CODE = "error_code"
    const val NETFLIX_ERROR_CODE = "netflix_error_code"
    const val NETFLIX_HTTP_ERROR = "netflix_http_error"
    const val NETFLIX_ERROR_DESC = "netflix_error_description"
    const val TOKEN = "token"

    /**
     * When configuration is not loaded, the listener is registered before the load starts, and the
     * token request then runs only from that callback.
     */
    fun startPadiTokenFlow(esnNumber: String) {
        val configurationManager = ConfigurationManager.getInstance()
        if (!configurationManager.isConfigLoaded()) {
            Log.i("NetflixManager", "Config Not loaded")
            configurationManager.onBaseConfigReadyListener = ConfigurationManager.OnBaseConfigReady {
                Log.i("NetflixManager", "Config done loading, getting token")
                getExternalToken(esnNumber)
            }
            configurationManager.getAppBaseConfig()
            return
        }
        Log.i("NetflixManager", "Config loaded, getting token")
        getExternalToken(esnNumber)
    }

    fun getExternalToken(esnNumber: String) {
        AuthenticationManager.getInstance().apply {
            // The listener is set before the token request so that its result arrives here. A
            // failure still broadcasts, carrying the PARTNER_ERROR code.
            setOnExternalTokenLListener { success ->
                Log.i("NetflixManager", "Got external token, getting PADI token $success")
                if (success) {
                    getPadiToken(esnNumber)
                } else {
                    val padiTokenResponse = YTVGetPadiTokenResponse(errorCode = "PARTNER_ERROR")
                    sendPadiToken(null, padiTokenResponse)
                }
            }
            getNetflixExternalToken()
        }
    }

    fun getPadiToken(esnNumber: String) {
        GetPadiTokenController(
            esnNumber = esnNumber,
            onNext = { padiTokenResponse ->
                Log.i("NetflixManager", "Got PADI token")
                sendPadiToken(padiToken = padiTokenResponse.token)
            },
            onError = { response ->
                Log.i("NetflixManager", "Failed PADI token $response")
                sendPadiToken(response = response)
            }).start()
    }

    fun sendPadiToken(padiToken: String? = null, response: YTVGetPadiTokenResponse? = null) {
        val intent = Intent("com.netflix.ninja.intent.action.PADI_TOKEN_RESPONSE")
        intent.setPackage("com.netflix.ninja")
        // putExtra returns the same Intent, so a non-null token is stored and the error fields are
        // skipped. The error fields are copied only when no token is given and a response exists,
        // and each one only when it is non-null.
        if ((padiToken == null || intent.putExtra(TOKEN, padiToken) == null) && response != null) {
            response.errorCode?.let {
                intent.putExtra(ERROR_CODE, it)
            }
            response.netflixErrorCode?.let {
               intent.putExtra(NETFLIX_ERROR_CODE, it)
            }
            response.netflixHttpError?.let {
                intent.putExtra(NETFLIX_HTTP_ERROR, it)
            }
            response.netflixErrorDescription?.let {
                intent.putExtra(NETFLIX_ERROR_DESC, it)
            }
        }
        // Nothing is sent when no application context is available. Only receivers holding the
        // named permission get the broadcast.
        YTVApp.getAppContext()?.sendBroadcast(intent, "com.netflix.ninja.permission.TOKEN")
    }

    fun sendEsnToSting(esn: String?, intents: ArrayList<String?>) {
        val intent = Intent("com.yesproxy.REQUEST_TOKEN_ACTION").apply {
            setPackage("il.co.stingtv.atv")
            putExtra("esn", esn)
            putStringArrayListExtra("intents", intents)
            addFlags(32)
        }
        YTVApp.getAppContext()?.sendBroadcast(intent, "com.yesproxy.TOKEN_PERMISSION")
    }
}
