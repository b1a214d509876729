/*
 * Sends a phone-number update through getITClient(), passing the external token header and the
 * current flow context id along with the request body.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.UpdatePhoneNumberRequestBody
import com.zenbezo.yestvsdk.network.response.models.UpdatePhoneNumberResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUpdatePhoneNumberController : YTVAbsController<UpdatePhoneNumberResponse>() {

    override fun start() {

    }

    /**
     * Nothing is sent when the external token header is null. Otherwise the call is stored in
     * mCall while it is in flight.
     */
    fun sendRequest(updatePhoneNumberRequestBody: UpdatePhoneNumberRequestBody) {

        val tokenHeader = AuthenticationManager.getInstance().externalTokenHeader

        if (tokenHeader != null) {
            mCall = getITClient().create(YTVApi::class.java).getUpdatePhoneNumber(
                YTVUrlFactory.getUpdatePhoneNumberUrl(),
                tokenHeader,
                UrlUtils.getFlowContextId(),
                updatePhoneNumberRequestBody
            )

            // enqueue runs the request asynchronously. Both callbacks only clear mCall, so neither
            // the response nor any failure is passed on to the caller.
            mCall.enqueue(object : Callback<UpdatePhoneNumberResponse> {

                override fun onResponse(
                    call: Call<UpdatePhoneNumberResponse>,
                    response: Response<UpdatePhoneNumberResponse>
                ) {
                    mCall = null
                }

                override fun onFailure(call: Call<UpdatePhoneNumberResponse>, t: Throwable) {
                    mCall = null
                }
            })
        }
    }
}
