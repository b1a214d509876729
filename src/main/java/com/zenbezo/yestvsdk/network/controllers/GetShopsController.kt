/*
 * Requests the shop list through awsClient rather than client, with no access token and no query
 * parameters. The outcome is wrapped in an EMNetworkResult by resuming the suspended coroutine.
 * start is empty, so sendRequest does all the work.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.ShopsResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetShopsController : YTVAbsController<ShopsResponse>() {

    override fun start() {

    }

    suspend fun sendRequest() = suspendCoroutine<EMNetworkResult<ShopsResponse>> { cont ->

                var disposable: Disposable? = null
                // The URL comes from getExternalAppsUrl, and callbacks run on an io thread because
                // no observeOn is set.
                val apiCallback: Observable<Response<ShopsResponse>> = awsClient.create(
                    YTVApi::class.java)
                    .getShops(YTVUrlFactory.getExternalAppsUrl())
                    .subscribeOn(Schedulers.io())
                disposable = apiCallback.subscribe({
                    if (it.isSuccessful){
                        // A null body and an unsuccessful status both become errors carrying the
                        // Response's message text rather than its code.
                        if (it.body()!= null)
                            cont.resume(EMNetworkResult.Success(it.body()!!))
                        else
                            cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                    }
                    else{
                        cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                    }
                }, {
                    // Failures with no Response keep only the throwable's message.
                    cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
                }, {
                    // Disposes after completion; the safe call covers a variable not yet assigned.
                    disposable?.dispose()
                })


        }

}
