/*
 * Loads the radio station list as raw text from the configured radio URL, as a suspend call around
 * an RxJava request. It builds its own Retrofit instance through the NoSSL controller base instead
 * of using a shared client, and it sends no token header. It only proceeds when the authentication
 * manager reports a logged-in user. The result is resumed on the main thread as Success with the
 * body string, or as Error with a message.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController
import com.zenbezo.yestvsdk.network.YTVNoSSLApi
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

class GetAllXMLRadioStationsController : YTVAbsNoSSLController<String>() {

    override fun start() {}

    suspend fun sendRequest(): EMNetworkResult<String> {
        return suspendCoroutine { continuation ->
            if (AuthenticationManager.getInstance().isLoggedIn) {
                var disposable: Disposable? = null
                // A new Retrofit instance is built on every call from the base class.
                disposable = buildRetrofit()
                    .create(YTVNoSSLApi::class.java)
                    .getRadioStationsKt(ConfigurationManager.getInstance().getRadioUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Response<String> ->
                        if (result.isSuccessful) {
                            // Only a null body is treated as an error; a non-null empty string
                            // still counts as Success.
                            result.body()?.let { body ->
                                continuation.resume(EMNetworkResult.Success(body))
                            } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                        } else {
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                        }
                    }, { error ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                    }, {
                        disposable?.dispose()
                    })
            } else {
                // When the user is not logged in, the coroutine resumes at once without building a
                // request.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("User is not logged in")))
            }
        }
    }
}
