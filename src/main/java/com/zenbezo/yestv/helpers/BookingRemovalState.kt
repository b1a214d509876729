/*
 * Tells booking removal whether to remove the whole show or one content item, which may be null.
 */
package com.zenbezo.yestv.helpers

import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Representation of booking removal state.
 *
 */
sealed class BookingRemovalState {

    object RemoveEntireShow : BookingRemovalState()
    class RemoveSingleContent(val content: YTVContent?) : BookingRemovalState()
}
