/*
 * Sends the account number to the debt-or-blocked-customer endpoint on an IO thread. It reports
 * the outcome on the Android main thread through the two callbacks given to the constructor.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.AccountNumberBody
import com.zenbezo.yestvsdk.network.response.models.YTVDebtOrBlockedCustomerResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DebtOrBlockedCustomerController(var param: AccountNumberBody,
                                      var onNext: (YTVDebtOrBlockedCustomerResponse) -> Unit,
                                      var onError: (Throwable) -> Unit):
    YTVAbsController<YTVDebtOrBlockedCustomerResponse>() {

    override fun start() {
        // Without an external token header no request is made, and onError receives a bare
        // Throwable.
        AuthenticationManager.getInstance().externalTokenHeader?.let {
            // Declared before assignment so the completion lambda can dispose the subscription it
            // belongs to.
            var disposable: Disposable? = null
            disposable = getITClient().create(YTVApi::class.java)
                .debtOrBlockedCustomer(YTVUrlFactory.getDebtOrBlockedCustomerUrl(), it, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful response with no body calls neither callback. A non-2xx status
                    // reaches onError as a YTVNetworkException holding the status code.
                    if (it.isSuccessful) {
                        it.body()?.let { data ->
                            onNext.invoke(data)
                        }
                    }else {
                        onError.invoke(YTVNetworkException(it.code()))
                    }
                }, {
                    // Stream errors are passed to onError unchanged.
                    onError.invoke(it)
                }, {
                    disposable?.dispose()
                })
        } ?: onError.invoke(Throwable())
    }
}
