/*
 * Wraps one YTVAvatar as a ContentTypes value with value-based data class equality.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVAvatar

data class AvatarContent(val avatar: YTVAvatar) : ContentTypes()
