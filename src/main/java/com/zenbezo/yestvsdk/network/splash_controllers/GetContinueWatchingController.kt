/*
 * Loads the user's continue-watching content as a suspend call by wrapping an RxJava Retrofit
 * request in suspendCoroutine. createParams builds the query map from the configured request limit
 * and the optional filter tag. sendRequest sends that map together with the access token header
 * and the flow context id. The reply is handled on the main thread and turned into
 * EMNetworkResult.Success or Error.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.enums.TopLevelFilterTag
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A null tag leaves topLevelFilterTag out of the query.
 */
class GetContinueWatchingControllerKt(val mTopLevelFilterTag : TopLevelFilterTag? = null) : YTVAbsController<YTVContentArrayResponse>() {
    /**
     * This value is read once, when the controller is built, so later configuration changes do not
     * reach an existing instance.
     */
    private val LIMIT_DEFAULT = ConfigurationManager.getInstance().generalRequestLimit

    override fun start(){
    }

    suspend fun sendRequest(): EMNetworkResult<YTVContentArrayResponse>{
        return suspendCoroutine { continuation ->
            if (AuthenticationManager.getInstance().accessTokenHeader.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("No access token")))
                return@suspendCoroutine
            }
            // The header string is sent as a request argument, unlike the config controller, where
            // it only gates the call.
            AuthenticationManager.getInstance().accessTokenHeader?.let {
                if(it.isNotEmpty()) {
                    val client = getClient().create(YTVApi::class.java)
                    var disposable: Disposable? = null
                    disposable = client.getContinueWatchingKt(
                        YTVUrlFactory.getContinueWatching(),
                        it,
                        createParams(),
                        UrlUtils.getFlowContextId()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.isSuccessful) {
                                it.body()?.let {
                                    continuation.resume(EMNetworkResult.Success(it))

                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                            } else {
                                val exc: YTVNetworkException = YTVNetworkException(it.message())
                                continuation.resume(EMNetworkResult.Error(exc))
                            }

                        }, {
                            // Transport or parsing failures pass the throwable's message, which
                            // may be null.
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))

                        }, {
                            // Completion only disposes the subscription; it resumes nothing.
                            disposable?.dispose()

                        })
                }
            }

        }

    }

    /**
     * Builds a fresh map on each call. For example, with a limit of 20 and a tag constant named X,
     * the map is limit=20, topLevelFilterTag=X, source=vod and
     * recentSource=partiallyViewed,nextEpisodes.
     */
    private fun createParams(): java.util.HashMap<String, String> {
        val params = java.util.HashMap<String, String>()
        params["limit"] = LIMIT_DEFAULT.toString()
        mTopLevelFilterTag?.let {
            // The enum constant's name is sent as it stands, so renaming a constant changes the
            // query value.
            params["topLevelFilterTag"] = it.name
        }
        params["source"] = "vod"
        params["recentSource"] = "partiallyViewed,nextEpisodes"
        return params

    }

}
