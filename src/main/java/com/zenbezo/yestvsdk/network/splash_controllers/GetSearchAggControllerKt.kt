/*
 * Sends an authenticated aggregated search request and returns the parsed content array as an
 * EMNetworkResult from a suspending function. sendRequest checks the access-token header, builds
 * the query with createParams, and bridges the RxJava stream to the coroutine. Each callback
 * resumes it with Success or Error. The network call runs on the io scheduler, and results arrive
 * on the Android main thread. A missing header and an empty header produce the same "Missing
 * access token" error.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.enums.SearchSource
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetSearchAggControllerKt : YTVAbsController<YTVContentArrayResponse>() {

  suspend fun sendRequest(
    keyword: String?, searchSource: SearchSource?, topLevelFilterTag: TopLevelFilterTag? = null,
  ): EMNetworkResult<YTVContentArrayResponse> {
    // The caller stays suspended until a callback resumes it. Failures are returned as Error
    // values and are not thrown.
    return suspendCoroutine { continuation ->
      AuthenticationManager.getInstance().accessTokenHeader?.let { header ->
        if(header.isNotEmpty()){
          val api = client.create(YTVApi::class.java)
          var disposable: Disposable? = null
          // The variable is captured by the completion lambda so that the subscription can dispose
          // itself after the stream completes.
          disposable = api.getSearchAggKt(
            YTVUrlFactory.getSearchAgg(),
            header,
            createParams(keyword, searchSource, topLevelFilterTag)
          )
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
              { response ->
                if (response.isSuccessful) {
                  // A successful response whose body is null is turned into an "Empty response
                  // body" error.
                  response.body()?.let { userPaginatedPlaylistResponse ->
                    continuation.resume(EMNetworkResult.Success(userPaginatedPlaylistResponse))
                  } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Empty response body")))
                } else {
                  // The HTTP reason phrase of a non-success response is used as the error message.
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
          continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
        }
      } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
    }
  }

  /**
   * This is left empty; callers use sendRequest instead.
   */
  override fun start() {
  }

  /**
   * Null arguments are left out of the query, while sort and limit are always present. For
   * example, keyword "news", a null source and a null tag with a configured limit of 20 give
   * {q=news, sort=title, limit=20}.
   */
  private fun createParams(
    keyword: String?,
    searchSource: SearchSource?,
    topLevelFilterTag: TopLevelFilterTag?
  ): HashMap<String, String> {
    val paramsMap = HashMap<String, String>()
    keyword?.let { paramsMap["q"] = it }
    // The enum constant's name, not its ordinal, is sent as the value.
    searchSource?.let { paramsMap["source"] = it.name }
    paramsMap["sort"] = "title"
    // The page size comes from the shared configuration each time the query is built.
    paramsMap["limit"] = ConfigurationManager.getInstance().getGeneralRequestLimit().toString()
    topLevelFilterTag?.let { paramsMap["topLevelFilterTag"] = it.name }
    return paramsMap
  }
}
