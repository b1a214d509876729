/*
 * Posts the given stream service attribute body to its URL with the external token header, and
 * forwards the result through onNext or onError. The request is subscribed on the IO scheduler,
 * and with no observeOn the callbacks are not moved to the main thread, so callers must post any
 * UI work themselves. Without an external token header, start() makes no request and calls neither
 * callback.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrBody
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SetStreamServiceAttrController(
    private val setStreamServiceAttrBody: SetStreamServiceAttrBody,
    var onNext: (SetStreamServiceAttrResponse) -> Unit,
    var onError: (Throwable) -> Unit
) : YTVAbsController<SetStreamServiceAttrResponse>() {

    override fun start() {

        AuthenticationManager.getInstance().getExternalTokenHeader()?.let { authToken ->
            var disposable: Disposable? = null

            disposable = getITClient().create(YTVApi::class.java)
                .setStreamServiceAttr(
                    YTVUrlFactory.setStreamServiceAttrUrl(),
                    authToken,
                    setStreamServiceAttrBody
                )
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        // A successful status with no body is dropped silently.
                        it.body()?.let { res ->
                            onNext.invoke(res)
                        }
                    } else {
                        // A status outside 200..299, e.g. 401, becomes a YTVNetworkException
                        // carrying that code.
                        onError.invoke(YTVNetworkException(it.code()))
                    }
                }, {
                    onError.invoke(it)
                }, {
                    disposable?.dispose()
                })
        }
    }
}
