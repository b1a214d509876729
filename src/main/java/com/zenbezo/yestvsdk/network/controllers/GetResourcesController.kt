/*
 * Fetches resources as a suspend call by turning an RxJava Observable of a Retrofit Response into
 * an EMNetworkResult. sendRequest needs a non-empty access token header from AuthenticationManager
 * and sends the single flag from createParams. Results are delivered on the Android main thread,
 * and start is empty.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.GetResourcesResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetResourcesController : YTVAbsController<GetResourcesResponse>() {
    override fun start() {
    }

    suspend fun sendRequest() = suspendCoroutine<EMNetworkResult<GetResourcesResponse>> { cont ->
        AuthenticationManager.getInstance().accessTokenHeader.apply {

            // Without a token the coroutine resumes with an empty-message error and nothing is
            // sent.
            if (!isNullOrEmpty()) {
                var disposable: Disposable? = null
                // Unlike the radio-channel request, observeOn moves the callbacks to the Android
                // main thread before the coroutine resumes.
                val apiCallback: Observable<Response<GetResourcesResponse>> = client.create(
                    YTVApi::class.java)
                    .getResources(YTVUrlFactory.getResources(),this,createParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                disposable = apiCallback.subscribe({
                    if (it.isSuccessful) {
                        // A null body on success and any unsuccessful status both yield an error
                        // built from the whole Response object, not just its code.
                        if (it.body()!= null)
                           cont.resume(EMNetworkResult.Success(it.body()!!))
                        else
                           cont.resume(EMNetworkResult.Error(YTVNetworkException(it)))
                    }
                    else{
                        cont.resume(EMNetworkResult.Error(YTVNetworkException(it)))
                    }

                }, {
                    // Stream errors that carry no Response keep only the throwable's message.
                    cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
                }, {
                    // Completion disposes the subscription; the safe call covers a variable that
                    // is still null.
                    disposable?.dispose()
                })

            }
            else{
                cont.resume(EMNetworkResult.Error(YTVNetworkException("")))
            }

        }
    }

    private fun createParams(): Map<String, String> {
        val params = TreeMap<String, String>()
        // The only query parameter; the map is passed straight to getResources.
        params["isByoux"] = "true"
        return params
    }
}
