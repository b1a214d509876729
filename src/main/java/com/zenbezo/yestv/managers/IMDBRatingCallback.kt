/*
 * Turns the rating lookup's completion callback into a coroutine result carrying the content's
 * rating.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.threads.FetchIMDBRating
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class IMDBRatingCallback(val continuation: CancellableContinuation<Completion<Double>>): FetchIMDBRating.OnIMDBRatingComplete{
    override fun onIMDBRatingComplete(content: YTVContent?) {
        // A missing content or a rating of exactly 0.0 counts as no rating and resumes with Error.
        if (content != null && content.getRating() != 0.0)
            continuation.resume(Completion.Success(content.getRating()))
        else
            continuation.resume(Completion.Error())
    }
}
