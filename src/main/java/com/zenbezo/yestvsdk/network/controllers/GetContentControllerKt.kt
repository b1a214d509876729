/*
 * Loads one content item by id as a suspending call, bridging an RxJava request into a coroutine.
 * sendRequest first checks the id and the access token header, and if either is missing it resumes
 * at once with an Error. Otherwise it subscribes on the IO scheduler and resumes from the main
 * thread with Success or Error. start does nothing here.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetContentControllerKt(val contentId: String?) : YTVAbsController<YTVContent>() {
    override fun start() {

    }

    suspend fun sendRequest(): EMNetworkResult<YTVContent> {
        return suspendCoroutine { continuation ->
            if (contentId.isNullOrBlank()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("")))
                // This return is needed because without it the code below could resume the
                // continuation a second time.
                return@suspendCoroutine
            }

            val accessTokenHeader = AuthenticationManager.getInstance().accessTokenHeader
            if (accessTokenHeader.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("")))
                return@suspendCoroutine
            }

            // The header was read once into a val and has passed the check above, so this let and
            // the isNotEmpty guard always pass.
            accessTokenHeader?.let {
                if (it.isNotEmpty()) {
                    var disposable: Disposable? = null
                    // For example, contentId "abc" gives the content instance root followed by
                    // "/abc".
                    val url = YTVUrlFactory.getContentInstanceRoot() + "/" + contentId
                    disposable = getClient().create(YTVApi::class.java)
                        .getContentKt(
                            url,
                            it,
                            UrlUtils.getFlowContextId()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if(response.isSuccessful) {
                                // A successful reply with no body resumes with an Error carrying
                                // the HTTP reason message.
                                response.body()?.let {
                                    continuation.resume(EMNetworkResult.Success(it))
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            } else {
                                val errorMessage = response.message()
                                val exception = YTVNetworkException(errorMessage)
                                continuation.resume(EMNetworkResult.Error(exception))
                            }
                        },
                        {
                            // Stream errors, including transport failures, are rewrapped keeping
                            // only the throwable's message, so the original exception type does
                            // not reach the caller.
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
                        },
                        {
                            disposable?.dispose()
                        }
                    )
                }
            }
        }
    }

}
