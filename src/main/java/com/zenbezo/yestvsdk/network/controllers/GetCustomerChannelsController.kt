/*
 * Fetches the customer's channel list for one account number and reports it through the onNext and
 * onError callbacks. start() first reads the external token header from AuthenticationManager.
 * With a token, it posts accountNumberBody with the client from getITClient on the IO scheduler.
 * It sends a body to onNext, and a failure to onError. Without a token, it calls onError with a
 * bare Throwable and sends nothing. No observeOn is applied, so the callbacks run on the IO
 * thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.AccountNumberBody
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class GetCustomerChannelsController(
    private val accountNumberBody: AccountNumberBody,
    var onNext: (response: GetCustomerChannelsResponse) -> Unit,
    var onError: (t: Throwable) -> Unit
) : YTVAbsController<GetCustomerChannelsResponse>() {

    override fun start() {
        val token = AuthenticationManager.getInstance().getExternalTokenHeader()
        var subscribtion: Disposable? = null
        token?.let {
            subscribtion = getITClient().create(YTVApi::class.java)
                .GetCustomerChannels(YTVUrlFactory.getCustomerChannelsUrl(), it, accountNumberBody)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            // A 2xx status with a null body still counts as a failure and is
                            // reported with its status code.
                            response.body()?.let { onNext(it) } ?: onError(YTVNetworkException(response.code()))
                        } else {
                            // A non-2xx status becomes a YTVNetworkException carrying that code,
                            // for example 401.
                            onError(YTVNetworkException(response.code()))
                        }
                    },
                    {
                        onError(it)
                    },
                    {
                        // The disposable is read from the outer var, since it is only assigned
                        // once subscribe returns.
                        subscribtion?.dispose()
                    }
                )
        } ?: onError(Throwable())
    }
}
