/*
 * Requests the next-episode content for one content id as a suspend call. sendRequest first checks
 * the id and the access-token header. It then builds the URL from YTVUrlFactory parts, subscribes
 * to the request on IO and observes on the Android main thread before resuming the coroutine. A
 * blank id, a missing token or an empty token resumes at once with an Error holding an empty
 * message, and no request is sent.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetNextEpisodeContentControllerKt(val contentId: String?) :
	YTVAbsController<YTVContent>() {

	suspend fun sendRequest(): EMNetworkResult<YTVContent> =
		suspendCoroutine { cont ->

			var disposable: Disposable? = null

			if (contentId.isNullOrBlank().not()) {


				AuthenticationManager.getInstance().getAccessTokenHeader()?.let { accessToken ->
					if (accessToken.isNotEmpty()) {
						// Example: root R, id 42 and suffix S give R/42/S.
						val url =
							"${YTVUrlFactory.getContentInstanceRoot()}/$contentId/${YTVUrlFactory.getNextEpisodeSuffix()}"

						// The flow context id from UrlUtils is sent with the access token.
						client.create(YTVApi::class.java)
							.getContentKt(url, accessToken, UrlUtils.getFlowContextId())
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(
								{
									if (it.isSuccessful) {
										// Here a 2xx reply with no body carries the HTTP status
										// message into the Error.
										it.body()?.let { tempBody ->

											cont.resume(EMNetworkResult.Success(tempBody))

										} ?: cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
									} else {

										cont.resume(
											EMNetworkResult.Error(
												YTVNetworkException(
													it.message()
												)
											)
										)

									}
								},
								{
									cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
								},
								{
									disposable?.dispose()
								}
							).also { disposable = it }

					} else {
						cont.resume(EMNetworkResult.Error(YTVNetworkException("")))
					}
				} ?: cont.resume(EMNetworkResult.Error(YTVNetworkException("")))

			} else {
				cont.resume(EMNetworkResult.Error(YTVNetworkException("")))
			}

		}

	override fun start() {}
}
