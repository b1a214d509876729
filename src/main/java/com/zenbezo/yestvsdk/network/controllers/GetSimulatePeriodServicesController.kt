/*
 * Sends one simulate-period-services request built from the given body and reports the outcome
 * through the two callbacks. start() reads the external token header, runs the call on the IO
 * scheduler, passes a successful body to onNext, and passes HTTP failures and thrown errors to
 * onError.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesBody
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

public class GetSimulatePeriodServicesController(
    private val getSimulatePeriodServicesBody: GetSimulatePeriodServicesBody,
    var onNext : (response: GetSimulatePeriodServicesResponse) -> Unit,
    var onError : (throwable: Throwable) -> Unit
) : YTVAbsController<GetSimulatePeriodServicesResponse>(){

    override fun start() {
        val externalToken = AuthenticationManager.getInstance().externalTokenHeader
        // Without an external token header no request is made and neither callback is invoked.
        externalToken?.let { it ->
            var disposable: Disposable? = null
            disposable = getITClient().create(YTVApi::class.java)
                .getSimulatePeriodServices(YTVUrlFactory.getSimulatePeriodServicesUrl(),externalToken, getSimulatePeriodServicesBody)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // A successful response with a null body reaches neither callback.
                        response.body()?.let { it ->
                            this.onNext.invoke(it)
                        }
                    } else {
                        // A non-success reply, for example status 404, becomes a
                        // YTVNetworkException carrying that code.
                        onError.invoke(YTVNetworkException(response.code()))
                    }
                }, { throwable ->
                    onError.invoke(throwable)
                }, {
                    // The completion lambda reads the captured disposable variable, so the
                    // subscription disposes itself once the call completes.
                    disposable?.dispose()
                })
        }
    }
}
