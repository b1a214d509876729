/*
 * Posts a GetOfferForEngIdBody to the offer URL and reports the outcome through the two callbacks
 * given to the constructor instead of returning a value. start must be called to send the request.
 * It reads the external-token header, subscribes on IO and delivers results on the Android main
 * thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdBody
import com.zenbezo.yestvsdk.network.request.getOfferForEngIdResponseTemp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetOfferForEngIdController(var param: GetOfferForEngIdBody, var onNext:  (getOfferForEngIdResponseTemp) -> Unit,var onError:(Throwable) -> Unit) : YTVAbsController<getOfferForEngIdResponseTemp>() {

    override fun start() {
        // Without an external token no request is made, and onError receives a bare Throwable.
        AuthenticationManager.getInstance().getExternalTokenHeader()?.let { externalToken ->

            var disposable: Disposable? = null

            itClient.create(YTVApi::class.java)
                .getOfferForEngId(YTVUrlFactory.getOfferForEngIdUrl(), externalToken, param)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    {

                        if (it.isSuccessful) {
                            // A 2xx reply with a null body calls neither onNext nor onError.
                            it.body()?.let { tempResponse ->
                               onNext(tempResponse)

                            }
                        } else {
                            // Non-2xx replies pass the HTTP status code, not the message, to
                            // YTVNetworkException.
                            onError(YTVNetworkException(it.code()))

                        }

                    },
                    {
                        onError(it)
                    },
                    {
                        disposable?.dispose()
                    }
                ).also { disposable = it }

        } ?: kotlin.run {
            // No external token available
            onError(Throwable())
        }
    }
}
