/*
 * Requests a payments intent token for the device identified by esnNumber, using the stored
 * external token header. The result goes to onNext or onError on the Android main thread. start is
 * the only entry point: it subscribes on the IO scheduler and observes on the main thread. If no
 * external token is stored, nothing is sent and neither callback runs.
 */
package com.zenbezo.yestvsdk.network.controllers

import android.util.Log
import com.google.gson.Gson
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVGetPadiTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Nothing is delivered through the base type. onError gets the parsed error body, or null when
 * there is none or after a transport failure.
 */
class GetPadiTokenController(val esnNumber: String, val intent: Map<String, String>? = null, var onNext: (YTVGetPadiTokenResponse) -> Unit, var onError: (YTVGetPadiTokenResponse?) -> Unit): YTVAbsController<Void>() {

    override fun start() {
        val externalToken = AuthenticationManager.getInstance().externalTokenHeader
        externalToken?.let {
            // For esnNumber "E1" the URL is the configured token URL followed by
            // "esn/E1/intents/intents?intents=PAYMENTS", so the configured URL must end with a
            // slash.
            val url = "${ConfigurationManager.getInstance().netflixTokenUrl}esn/$esnNumber/intents/intents?intents=PAYMENTS"
            Log.i("GetPadiTokenController","PADI Controller - url "+url)

            var disposable: Disposable? = null

            // Because of observeOn below, both callbacks run on the main thread rather than on the
            // IO thread that sent the request.
            disposable = getClient().create(YTVApi::class.java)
                    .getPadiToken(url, externalToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                if (response.isSuccessful) {
                                    Log.i("GetPadiTokenController","PADI Controller - success")
                                    // A successful response with no body calls neither callback.
                                    response.body()?.let {
                                        onNext.invoke(it)
                                    }
                                } else {
                                    // The raw error body is read once as a string and handed to
                                    // Gson as JSON.
                                    val jsonResString = response.errorBody()?.string()
                                    Log.i("GetPadiTokenController","PADI Controller - fail")

                                    // The error body is parsed as the success type. Gson yields
                                    // null for a missing body, and then onError gets null.
                                    val responseObj = Gson().fromJson(jsonResString, YTVGetPadiTokenResponse::class.java)
                                    responseObj?.let {
                                        Log.i("GetPadiTokenController","PADI Controller - fail2 "+it)
                                        onError.invoke(it)
                                    } ?: onError.invoke(null)
                                }
                            },
                            { throwable ->
                                throwable.message?.let {
                                    Log.i("GetPadiTokenController","PADI Controller - exception "+it)
                                }
                                // A transport failure gives no parsed body, so onError receives
                                // null and the exception is only logged, by its message.
                                onError.invoke(null)
                                throwable.message
                            },
                            {
                                // Disposes the subscription once the source completes; the
                                // captured variable holds the value that subscribe assigned.
                                disposable?.dispose()
                            }
                    )
        }
    }
}
