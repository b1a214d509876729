/*
 * Downloads the attachment string model from the URL given by YTVUrlFactory and passes it to the
 * onNext or onError callback. start sends no token header; it uses getAwsClient and subscribes on
 * the io scheduler. The subscription is disposed from the completion callback, and callbacks are
 * not moved to the main thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.AttachmentStringModel
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class GetAttachmentStringController(
    var onNext: ((response: AttachmentStringModel) -> Unit),
    var onError: ((e: Throwable) -> Unit)
) : YTVAbsController<AttachmentStringModel>() {

    override fun start() {
        // Declared before assignment so the completion lambda can capture it and dispose the
        // subscription.
        var disposable: Disposable? = null
        disposable = getAwsClient().create(YTVApi::class.java).getAttachmentStrings(YTVUrlFactory.getAttachmentStringUrl())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response: Response<AttachmentStringModel> ->
                    if (response.isSuccessful) {
                        // Only a 2xx reply with a body reaches onNext. Transport failures,
                        // non-success statuses and empty bodies go to onError.
                        response.body()?.let {
                            onNext.invoke(it)
                        } ?: onError.invoke(IllegalStateException("HTTP ${response.code()}"))
                    } else {
                        // For example, a 404 reply arrives as an IllegalStateException reading
                        // "HTTP 404", and a 200 with no body as one reading "HTTP 200".
                        onError.invoke(IllegalStateException("HTTP ${response.code()}"))
                    }
                },
                { errorResponse ->
                    onError.invoke(errorResponse)
                },
                { disposable?.dispose() }
            )
    }

}
