/*
 * Fetches a text payload from one of two endpoints and hands it to coroutine callers as an
 * EMNetworkResult. Each suspend method builds YTVApi from getAwsClient(), calls getStringsRX on
 * the IO scheduler, observes on the Android main thread, and resumes the suspended caller from the
 * subscriber callbacks. start() is empty, so the suspend methods are the only way to issue a
 * request here.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetStringsControllerKt : YTVAbsController<String>() {

    override fun start() {
    }

    /**
     * Suspends the caller until one of the subscriber callbacks below resumes it with Success or
     * Error.
     */
    suspend fun sendRequest(): EMNetworkResult<String> = suspendCoroutine { continuation ->
        var disposable: Disposable? = null

        // The var is declared before assignment so that the completion lambda can refer to the
        // subscription that subscribe() returns.
        disposable = getAwsClient()
            .create(YTVApi::class.java)
            .getStringsRX(YTVUrlFactory.getStringsUrl())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.isSuccessful){
                    // A successful status with a null body still becomes an Error, carrying the
                    // HTTP status message.
                    if(it.body() != null){
                        continuation.resume(EMNetworkResult.Success(it.body()!!))
                    } else {
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                    }
                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                }
            }, {
                // Failures from transport or parsing arrive here, and the throwable's message may
                // be null.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
            },{
                // Completion only releases the subscription; the caller was already resumed from
                // the success callback.
                disposable?.dispose()
            })
    }

    /**
     * Same flow as sendRequest, but against the headline tags strings URL.
     */
    suspend fun sendRequestTagsStrings(): EMNetworkResult<String> = suspendCoroutine { continuation ->
        var disposable: Disposable? = null

        disposable = getAwsClient()
            .create(YTVApi::class.java)
            .getStringsRX(YTVUrlFactory.getHeadlineTagsStringsUrl())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.isSuccessful){
                    if(it.body() != null){
                        continuation.resume(EMNetworkResult.Success(it.body()!!))
                    } else {
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                    }
                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                }
            }, {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
            },{
                disposable?.dispose()
            })
    }
}
