/*
 * Parses a JSON string response into a list of contents with Gson and resumes a cancellable
 * coroutine with Success holding that list, or with Error when the body is null, cannot be parsed
 * or yields no array, or when the request fails.
 */
package com.zenbezo.yestv.managers

import com.google.gson.Gson
import com.zenbezo.yestvsdk.network.response.base.IResponse
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RecommendationsResponseCallback(val continuation: CancellableContinuation<Completion<List<YTVContent>>>) :
    IResponse<String> {
    override fun onSuccess(response: NetworkResponse<String>?) {
        // Any parsing exception becomes null, so the continuation is resumed once in every case
        // instead of staying suspended.
        val contentsFromResponse = try {
            Gson().fromJson(response?.response, YTVContentArrayResponse::class.java)
                ?.getContentArrayList()?.toList()
        } catch (e: Exception) {
            null
        }
        contentsFromResponse?.let { continuation.resume(Completion.Success(it)) } ?: continuation.resume(Completion.Error())
    }

    override fun onError(type: ResponseType?, e: Throwable?) {
        continuation.resume(Completion.Error(e))
    }
}
