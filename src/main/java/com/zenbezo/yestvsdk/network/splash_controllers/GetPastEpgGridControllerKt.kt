/*
 * Requests the past EPG grid, which holds only catch-up events, and returns it from a suspend
 * call. The constructor values feed createParams, which turns them into sorted query parameters,
 * and sendRequest sends them with the access token header through an Rx request. That request is
 * bridged to the coroutine, which resumes with Success or Error on the main thread. With all
 * defaults, the request asks for every channel with limit 300 and pastEventsLimit 1.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import android.text.TextUtils
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.utils.YTVConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class GetPastEpgGridControllerKt(
    val mLimit: Int = 0,
    val mStartTime: Long = 0L, // use this param to notify what day to get past epg for; when set, mPastEventsLimit is not sent
    val mPastEventsLimit: Int = 0, //  notify maximum past events per channel, used only when mStartTime isn't set
    val mChannelID: String = ""
) : YTVAbsController<YTVChannelsResponse>() {

    /**
     * Left empty; this controller does its work through sendRequest instead.
     */
    override fun start() {

    }

    /**
     * Resumes once with Success for a non-null body, or with Error on a missing token, a failed
     * status, a null body or a stream error.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVChannelsResponse> {
        return suspendCoroutine { continuation ->

            var disposable: Disposable? = null

            val accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader()

            if (accessTokenHeader != null && accessTokenHeader.isNotEmpty()) {

                disposable = client.create(YTVApi::class.java)
                    .getPastEpgGridRX(
                        YTVUrlFactory.getPastEpgGrid(),
                        accessTokenHeader,
                        createParams()
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->

                        if (response.isSuccessful) {
                            response.body()?.let {
                                continuation.resume(EMNetworkResult.Success(it))
                            } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                        } else {
                            val msg = response.message()
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(msg)))
                        }


                    }, { e ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(e.message)))
                    }, {
                        // The Disposable is released only here, in the completion callback,
                        // through the var captured above.
                        disposable?.dispose()

                    })

            } else {
                // A missing or empty token header produces this error without a network call.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
            }
        }
    }

    /**
     * Builds the query map from the constructor values. Each zero or empty value falls back to a
     * fixed default.
     */
    protected fun createParams(): MutableMap<String, String> {
        // A TreeMap keeps the keys in sorted order when the map is iterated.
        val params: MutableMap<String, String> = TreeMap()
        // A limit of 0 or less falls back to "300"; for example, mLimit = 50 gives "50".
        if (mLimit > 0) params["limit"] = mLimit.toString()
        else params["limit"] = "300"

        // A positive start time sends startDateTime and leaves out pastEventsLimit. Otherwise a
        // positive mPastEventsLimit is sent, and if neither applies, pastEventsLimit is "1".
        if (mStartTime > 0)
        {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = mStartTime
            // This sets the time zone on the shared YTVConstants formatter, so any other code
            // using that formatter also sees GMT afterwards.
            YTVConstants.epgSimpleDateFormatDays.timeZone = TimeZone.getTimeZone("GMT")
            params["startDateTime"] = YTVConstants.epgSimpleDateFormatDays.format(calendar.time)
        }
        else if (mPastEventsLimit > 0) params["pastEventsLimit"] = mPastEventsLimit.toString()
        else params["pastEventsLimit"] = "1"

        // A non-empty channel id overwrites limit with "1" even if mLimit was set. It also sends
        // channelId, duration and eventsLimit instead of clientToken.
        if (!TextUtils.isEmpty(mChannelID))  // we ask for only 1 channel
        {
            params["channelId"] = mChannelID
            params["limit"] = "1"
            params["duration"] = "1"
            params["eventsLimit"] = "1"
        }
        else params["clientToken"] = UserProfileManager.getInstance()?.clientToken ?: ""  // we ask for all channels

        // This filter is added on every path, whatever the other values.
        params["catchupFilter"] = "onlyCatchup"

        return params
    }



}
