/*
 * Pairs a channel with isBlock and isDefault flags, all three reassignable.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class ChannelItem(
        var channel: YTVChannel,
        var isBlock: Boolean,
        var isDefault: Boolean
) {
}
