/*
 * Fetches the viewing history as a suspending call by wrapping an RxJava request in
 * suspendCoroutine. sendRequest reads the access token header, sends it with the query map from
 * createParams, and subscribes on an IO thread while observing on the Android main thread.
 * Outcomes come back as EMNetworkResult values rather than thrown exceptions, so callers branch on
 * Success or Error.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.ViewingHistoryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.TreeMap

class GetViewingHistoryControllerKt : YTVAbsController<ViewingHistoryResponse>() {

    override fun start() {}

    suspend fun sendRequest(): EMNetworkResult<ViewingHistoryResponse>  = suspendCoroutine{ continuation->
        val token = AuthenticationManager.getInstance().accessTokenHeader
        // With a null or empty token no request is made, and the coroutine resumes at once with an
        // Error.
        if (!token.isNullOrEmpty()) {
            var subscribe: Disposable? = null
            // The subscription is kept in a var so that the completion callback can dispose of it
            // after the result has arrived.
            subscribe = client.create(YTVApi::class.java).getViewingHistory(YTVUrlFactory.getViewingHistory(),
                token, createParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        result ->
                    if (result.isSuccessful) {
                        // A successful HTTP status with a null body is still reported as an Error
                        // carrying the response message.
                        result.body()?.let { input ->
                            continuation.resume(EMNetworkResult.Success(input))
                        } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                    } else {
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                    }
                }, {
                        error ->
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                }, { subscribe?.dispose() })
        } else {
            continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
        }

    }

    private fun createParams(): Map<String, String> {
        // A TreeMap keeps the keys sorted; here it holds only source=catchup,vod.
        val map = TreeMap<String, String>()
        map["source"] = "catchup,vod"
        return map
    }
}
