/*
 * Turns a radio-channel request into a suspend call. sendRequest reads the access token header
 * from AuthenticationManager and calls YTVApi.getRadioChannels with the query map from
 * createParams. It then resumes the coroutine with an EMNetworkResult built from the Retrofit
 * response or from the stream error. start is empty, so sendRequest does all the work.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetRadioChannelsController : YTVAbsController<YTVChannelsResponse>() {
    override fun start() {
    }

    suspend fun sendRequest() = suspendCoroutine<EMNetworkResult<YTVChannelsResponse>> { cont ->
        AuthenticationManager.getInstance().accessTokenHeader.apply {
            // A null or empty header resumes at once with an error carrying an empty message, and
            // no request is sent.
            if (!isNullOrEmpty()) {
                var disposable: Disposable? = null
                // No observeOn is applied, so the callbacks below run on an io scheduler thread.
                val apiCallback: Observable<Response<YTVChannelsResponse>> = client.create(
                    YTVApi::class.java)
                    .getRadioChannels(YTVUrlFactory.getRadioChannels(),this,createParams())
                    .subscribeOn(Schedulers.io())
                disposable = apiCallback.subscribe({
                    if (it.isSuccessful){
                        // A successful status with a null body becomes an error carrying the HTTP
                        // code, so Success never holds a null body.
                        if (it.body()!= null)
                            cont.resume(EMNetworkResult.Success(it.body()!!))
                        else
                            cont.resume(EMNetworkResult.Error(YTVNetworkException(it.code())))
                    }
                    else{
                        cont.resume(EMNetworkResult.Error(YTVNetworkException(it.code())))
                    }
                }, {
                    // Failures that produce no Response, such as I/O errors, reach here and keep
                    // only the throwable's message.
                    cont.resume(
                        EMNetworkResult.Error(
                        YTVNetworkException(it.message)))
                }, {
                    // Disposes the subscription after completion; the safe call skips disposal
                    // while the variable is still null.
                    disposable?.dispose()
                })

            }
            else{
                cont.resume(EMNetworkResult.Error(YTVNetworkException("")))

            }

        }
    }

    fun createParams():Map<String,String>{
        val params = TreeMap<String,String>()
        // TreeMap keeps the keys sorted, so the map iterates as genreId, isPlayable, radioFilter.
        params["genreId"] = "Radio"
        params["radioFilter"] = "withRadio"
        params["isPlayable"] = "true"
        return params
    }
}
