/*
 * Sends an add/remove channels and streaming request with the external token header and param,
 * then reports the response to onNext or a failure to onError on the Android main thread. start()
 * runs the call on the IO scheduler and does nothing at all when no external token header is
 * available. Each response, whether successful or not, first clears all caches.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.AddRemoveChannelsAndStreamingBody
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ITPurchaseController(
    var param: AddRemoveChannelsAndStreamingBody,
    var onNext: (ITPurchaseResponse) -> Unit,
    var onError: (Throwable) -> Unit
) : YTVAbsController<ITPurchaseResponse>() {

    override fun start() {
        AuthenticationManager.getInstance().getExternalTokenHeader()?.let {
            var disposable: Disposable? = null

            disposable = getITClient().create(YTVApi::class.java)
                .postAddRemoveChannelsAndStreaming(
                    YTVUrlFactory.getAddRemoveChannelsAndStreamingUrl(),
                    it, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs for every HTTP response, including error statuses, but not when the
                    // call itself fails with an exception.
                    clearAllCaches()
                    if (it.isSuccessful) {
                        // A successful status with a null body invokes neither callback.
                        it.body()?.let { res ->
                            onNext.invoke(res)
                        }
                    } else {
                        onError.invoke(YTVNetworkException(it.code()))
                    }
                },{
                    onError.invoke(it)
                }, {
                    disposable?.dispose()
                })
        }
    }
}
