/*
 * Sends an authenticated request for the recent-channels endpoint through RxJava and exposes it as
 * a suspending call that returns an EMNetworkResult. sendRequest reads the access-token header,
 * builds the API from the inherited client, and suspends until one RxJava callback resumes the
 * coroutine with Success or Error. The work runs on the io scheduler, and the results are
 * delivered on the Android main thread.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetRecentChannelsController : YTVAbsController<YTVChannelsResponse>() {

  /**
   * Each failure becomes an EMNetworkResult.Error rather than a thrown exception. These are a null
   * header, a blank header, a non-success HTTP status, a null body and an error in the stream.
   */
  suspend fun sendRequest(): EMNetworkResult<YTVChannelsResponse> {
    return suspendCoroutine { continuation ->
      AuthenticationManager.getInstance().accessTokenHeader?.let { header ->
        if(header.isNotEmpty()){
          val api = client.create(YTVApi::class.java)
          // It is declared before it is assigned so that the completion lambda can capture it and
          // dispose the subscription once the stream ends.
          var disposable: Disposable? = null
          disposable = api.getRecentChannels(YTVUrlFactory.getChannelsRecent(), header, createParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
              { response ->
                if (response.isSuccessful) {
                  // A successful status with a null body is still reported as an Error.
                  response.body()?.let { channelsResponse ->
                    continuation.resume(EMNetworkResult.Success(channelsResponse))
                  } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Response body is empty")))
                } else {
                  // For a non-success status, the HTTP reason phrase becomes the exception
                  // message.
                  continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
              },
              { error ->
                continuation.resume(
                  EMNetworkResult.Error(YTVNetworkException(error.message))
                )
              },
              { disposable?.dispose() }
            )
        } else {
          // With an empty header, the coroutine resumes at once and no request is sent.
          continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is empty")))
        }
      } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
    }
  }

  /**
   * The query always carries exactly one entry: isPadded set to false.
   */
  private fun createParams(): MutableMap<String, Boolean> {
    val paramsMap = TreeMap<String,Boolean>()
    paramsMap["isPadded"] = false
    return paramsMap
  }

  /**
   * This does nothing; requests are made only through sendRequest.
   */
  override fun start() {
  }

}
