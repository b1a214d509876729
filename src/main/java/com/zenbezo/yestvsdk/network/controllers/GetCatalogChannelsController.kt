/*
 * Posts a catalog-channels request body using the external token header and passes the parsed
 * channel list to onNext. start builds the call through getITClient and subscribes on the IO
 * scheduler. A non-2xx status goes to onError as a YTVNetworkException built from the status code,
 * and stream errors go to onError unchanged. No observeOn is applied, so callers should not assume
 * the callbacks run on the main thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.CatalogChannels
import com.zenbezo.yestvsdk.network.response.models.CatalogChannelsListBody
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class GetCatalogChannelsController (private var catalogChannelsListBody: CatalogChannelsListBody,
                                             var onNext: (List<CatalogChannels>) -> Unit,
                                             var onError: (Throwable) -> Unit) : YTVAbsController<List<CatalogChannels>>() {

    override fun start() {
        var disposable: Disposable? = null
        // When no external token header is present, no request is made and neither callback is
        // invoked.
        AuthenticationManager.getInstance().externalTokenHeader?. let {
            disposable = getITClient().create(YTVApi::class.java)
                .getCatalogChannels(YTVUrlFactory.getCatalogChannelsUrl(), it, catalogChannelsListBody)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if(response.isSuccessful) {
                        val body = response.body()
                        // A successful response with a null body reaches neither onNext nor
                        // onError.
                        body?.let { body ->
                            onNext.invoke(body)
                        }
                    } else {
                        onError.invoke(YTVNetworkException(response.code()))
                    }
                },
                    { onError.invoke(it) },
                    { disposable?.dispose() }
                )
        }

    }
}
