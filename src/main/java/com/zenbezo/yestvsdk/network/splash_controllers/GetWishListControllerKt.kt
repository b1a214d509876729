/*
 * Fetches the favorites list as a suspending call by wrapping an RxJava request in
 * suspendCoroutine. The optional filter tag passed to the constructor and the limit read from
 * ConfigurationManager when the instance is created both feed createParams. That map is sent
 * together with the access token header. Results are observed on the Android main thread and come
 * back as EMNetworkResult Success or Error values rather than thrown exceptions.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.enums.TopLevelFilterTag
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.HashMap

class GetWishListControllerKt(val mTopLevelFilterTag: TopLevelFilterTag? = null): YTVAbsController<YTVContentArrayResponse>() {

    /**
     * The limit is read once per instance, so a later change to the configured limit only affects
     * controllers created afterwards.
     */
    private val LIMIT_DEFAULT = ConfigurationManager.getInstance().generalRequestLimit

    override fun start() {}

    suspend fun sendRequest(): EMNetworkResult<YTVContentArrayResponse>  = suspendCoroutine{ continuation->
        val token = AuthenticationManager.getInstance().accessTokenHeader
        // A missing or empty token short-circuits to an Error without touching the network.
        if (!token.isNullOrEmpty()) {
            var subscribe: Disposable? = null
            subscribe = client.create(YTVApi::class.java).getFavoritesRX(YTVUrlFactory.getFavorites(), token, createParams())
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        result ->
                    if (result.isSuccessful) {
                        // A null body on a successful status is reported as an Error with the
                        // response message.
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
            continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
        }

    }
    /**
     * With a limit of 20 and no filter tag, the map holds only limit=20. When a tag is given, its
     * enum constant name is added under topLevelFilterTag.
     */
    private fun createParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["limit"] = LIMIT_DEFAULT.toString()

        mTopLevelFilterTag?.let { params["topLevelFilterTag"] = it.name }

        return params
    }

}
