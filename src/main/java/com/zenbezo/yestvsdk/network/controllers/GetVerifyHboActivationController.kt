/*
 * Verifies an activation through a Retrofit Call and returns the outcome as a suspending
 * EMNetworkResult. sendRequest needs the external token header and attaches the flow context id
 * and the body given at construction. It keeps the in-flight call in mCall, and each callback
 * clears mCall once it has run.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.GetVerifyHboActivationResponse
import com.zenbezo.yestvsdk.network.response.models.VerifyHboActivationBody
import com.zenbezo.yestvsdk.utils.UrlUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetVerifyHboActivationController(private val verifyHboActivationBody: VerifyHboActivationBody) :
    YTVAbsController<GetVerifyHboActivationResponse>() {

    override fun start() {

    }

    suspend fun sendRequest() = suspendCoroutine<EMNetworkResult<GetVerifyHboActivationResponse>> { cont ->

        val tokenHeader = AuthenticationManager.getInstance().externalTokenHeader

        if (tokenHeader != null) {
            mCall = getITClient().create(YTVApi::class.java).getVerifyHboActivationController(
                YTVUrlFactory.getHBOAccount(),
                tokenHeader,
                UrlUtils.getFlowContextId(),
                verifyHboActivationBody
            )

            mCall.enqueue(object : Callback<GetVerifyHboActivationResponse> {

                override fun onResponse(
                    call: Call<GetVerifyHboActivationResponse>,
                    response: Response<GetVerifyHboActivationResponse>
                ) {

                    // Success is judged by the body's own isSuccessful() flag, not by the HTTP
                    // status. For example, a 200 response whose body reports failure still becomes
                    // an Error carrying code 200.
                    response.body()?.let {

                        if (it.isSuccessful()) {
                            cont.resume(EMNetworkResult.Success(it))
                        } else {
                            cont.resume(EMNetworkResult.Error(YTVNetworkException(response.code())))
                        }
                    }
                        ?: run {
                            // Retrofit gives a null body for non-2xx responses, so those land here
                            // as an Error with the status code, for example 404.
                            cont.resume(EMNetworkResult.Error(YTVNetworkException(response.code())))
                        }

                    // mCall is cleared after resuming, which marks that no request is in flight.
                    mCall = null
                }

                override fun onFailure(call: Call<GetVerifyHboActivationResponse>, t: Throwable) {
                    // Transport failures such as a timeout carry only the throwable's message,
                    // which may be null.
                    cont.resume(EMNetworkResult.Error(YTVNetworkException(t.message)))
                    mCall = null
                }
            })
        } else {
            cont.resume(EMNetworkResult.Error(YTVNetworkException("External token header is not available")))
        }
    }
}
