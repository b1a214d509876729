/*
 * Fetches bulk content for a root category by suspending a coroutine around an RxJava request and
 * resuming it with an EMNetworkResult. The request goes to a shared bulkContent URL keyed by the
 * category id. It carries the access token header and the parameters from createParams. Results
 * are observed on the main thread before the continuation is resumed.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVBulkContentResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EMBulkContentController(val rootCategory: YTVCategoryResponse) : EMController(rootCategory) {

    /**
     * The caller stays suspended until one of the subscription callbacks below resumes the
     * continuation.
     */
    suspend fun sendRequest() = suspendCoroutine<EMNetworkResult<YTVBulkContentResponse>> { continuation ->
        val token = AuthenticationManager.getInstance().getAccessTokenHeader()
        // A missing token resumes at once with an Error and returns, so the later token checks
        // always pass.
        if (token.isNullOrEmpty()) {
            continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
            return@suspendCoroutine
        }
        token?.let {
            // With a null or empty token, or a successful response with no body, the continuation
            // resumes with Error.
            if (it.isNotEmpty()) {
                var disposable: Disposable? = null
                disposable = getClient().create(YTVApi::class.java)
                    .getBulkContent(getBulkUrl(), it, createParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isSuccessful) {
                            it.body()?.let { data ->
                                continuation.resume(
                                    EMNetworkResult.Success(data)
                                )
                            } ?: continuation.resume(
                                EMNetworkResult.Error(YTVNetworkException(it.code()))
                            )
                        } else {
                            // Non-2xx statuses resume with an Error built from the HTTP status
                            // code.
                            continuation.resume(
                                EMNetworkResult.Error(YTVNetworkException(it.code()))
                            )
                        }
                    }, { err ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(err.message)))
                    }, {
                        // Completion disposes the subscription through the variable captured
                        // before it was assigned.
                        disposable?.dispose()
                    })
            }
        }
    }

    override fun getLimitKey() = "eventsLimit"

    private fun getBulkUrl(): String {
        // For a category id of 42 this yields the EM links base URL followed by
        // /shared/bulkContent/42.
        return YTVUrlFactory.getEMLinksBaseUrl() + "/shared/bulkContent/${rootCategory.id}"
    }

    override fun isShared() = true
}
