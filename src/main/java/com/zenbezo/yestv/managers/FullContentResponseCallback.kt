/*
 * Bridges a network callback to a coroutine: a response with content is stored in the manager's
 * full-content map under its id and resumes the continuation with Success, while a missing body or
 * a network error resumes it with Error.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.base.IResponse
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FullContentResponseCallback(val continuation: Continuation<Completion<YTVContent>>, val manager: YTVContentManager) : IResponse<YTVContent> {
    override fun onSuccess(response: NetworkResponse<YTVContent>?) {
        response?.response?.let { fullContent ->
            response.response?.let { content ->
                manager.getFullContent()?.put(content.getId(), content)
            }
            continuation.resume(Completion.Success(fullContent))
        } ?: continuation.resume(Completion.Error())
    }

    override fun onError(type: ResponseType?, e: Throwable?) {
        continuation.resume(Completion.Error(e))
    }
}
