/*
 * Fetches the content list for one category as a suspending call. It wraps Retrofit's enqueue
 * callback so the coroutine resumes once, with either an EMNetworkResult.Success or an Error.
 * start is empty here, and the request runs through sendRequest. The pending call is held in mCall
 * while in flight and cleared once a response or failure arrives.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetCategoryControllerContentAggKt : YTVAbsController<YTVContentArrayResponse>() {
    override fun start() {

    }

    suspend fun sendRequest(categoryId: String): EMNetworkResult<YTVContentArrayResponse> {
        return suspendCoroutine { continuation ->
            val header = AuthenticationManager.getInstance().accessTokenHeader
            // A null or empty header resumes with an Error. The isNotEmpty check below then keeps
            // the request from also being sent, which would resume the continuation a second time.
            if (header.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
            }
            header?.let {
                if (it.isNotEmpty()) {
                    mCall = buildRetrofit()
                        .create(YTVApi::class.java)
                        .getCategoriesContentKt(
                            YTVUrlFactory.getContentRoot(),
                            it,
                            getParams(categoryId),
                            UrlUtils.getFlowContextId()
                        )
                    // enqueue runs the call asynchronously, so the coroutine stays suspended until
                    // one of the two callbacks below resumes it.
                    mCall?.enqueue(object : Callback<YTVContentArrayResponse> {
                        override fun onResponse(
                            call: Call<YTVContentArrayResponse>,
                            response: Response<YTVContentArrayResponse>
                        ) {
                            if (response.isSuccessful) {
                                val content = response.body()
                                // A 2xx reply with no body becomes an Error built from the status
                                // code, whereas a non-2xx reply is built from the HTTP reason
                                // message instead.
                                if (content != null) {
                                    continuation.resume(EMNetworkResult.Success(content))
                                } else {
                                    continuation.resume(
                                        EMNetworkResult.Error(
                                            YTVNetworkException(
                                                response.code()
                                            )
                                        )
                                    )
                                }
                            } else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                            // Clearing mCall after resuming records that no request is in flight
                            // any more.
                            mCall = null
                        }

                        override fun onFailure(call: Call<YTVContentArrayResponse>, t: Throwable) {
                            // Transport failures arrive here rather than in onResponse and are
                            // wrapped with only the throwable's message, which may be null.
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(t.message)))
                            mCall = null
                        }
                    })
                }
            }
        }
    }

    /**
     * For example, categoryId "12" gives the single query entry categoryId=12.
     */
    private fun getParams(categoryId: String): Map<String, String> {
        return mapOf("categoryId" to categoryId)
    }
}
