/*
 * Fetches the configuration from the config URL through the AWS client and delivers it on the main
 * thread through onNext, or delivers any failure through onError. The fetch starts only when an
 * access token header exists; otherwise start() returns without calling back. On a success with a
 * body, the AWS client is reset before onNext runs.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpdateConfigController(
    var onNext: (YTVConfigResponse) -> Unit,
    var onError: (Throwable) -> Unit
) : YTVAbsController<YTVConfigResponse>() {

    override fun start() {
        AuthenticationManager.getInstance().getAccessTokenHeader()?.also {
            var disposable: Disposable? = null

            disposable = getAwsClient().create(YTVApi::class.java)
                .getConfigRX(YTVUrlFactory.getConfigUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An unsuccessful status or an empty body is reported through onError.
                    if (it.isSuccessful) {
                        it.body()?.let { res ->
                            resetAwsClient()
                            onNext.invoke(res)
                        } ?: onError.invoke(YTVNetworkException("Empty config response"))
                    } else {
                        // The HTTP status code, e.g. 404, is wrapped in a YTVNetworkException.
                        onError.invoke(YTVNetworkException(it.code()))
                    }
                }, {
                    // Transport or parsing errors arrive here and skip the status code check.
                    onError.invoke(it)
                }, {
                    disposable?.dispose()
                })
        }
    }
}
