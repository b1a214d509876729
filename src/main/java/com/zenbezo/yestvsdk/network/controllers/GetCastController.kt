/*
 * Fetches the cast as a map of string keys to string values and reports it through the
 * constructor's callbacks instead of a coroutine. start subscribes on the io scheduler and
 * observes on the Android main thread, so onNext and onError run there. A failed status reaches
 * onError as a YTVNetworkException built from the status code. Stream errors are passed through
 * unchanged.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.google.gson.internal.LinkedTreeMap
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCastItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetCastController(var onNext: (List<YTVCastItem>) -> Unit, var onError: (Throwable) -> Unit) : YTVAbsController<LinkedTreeMap<String, String>>() {

    override fun start() {
        var disposable: Disposable? = null

        disposable = getAwsClient().create(YTVApi::class.java)
                .getCast(YTVUrlFactory.getCastUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when {
                        response.isSuccessful -> response.body()?.let { body ->
                            val castList = ArrayList<YTVCastItem>(body.size)
                            // Each map entry becomes one YTVCastItem, added in the map's iteration
                            // order. For example, {"a": "x"} gives a single item built from "a"
                            // and "x".
                            for ((key, value) in body) {
                                castList.add(YTVCastItem(key, value))
                            }
                            onNext.invoke(castList)
                        }
                        else -> onError.invoke(YTVNetworkException(response.code()))
                    }
                }, { error ->
                    onError.invoke(error)
                }, {
                    disposable?.dispose()
                })
    }
}
