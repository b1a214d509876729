/*
 * Two nullable flags, list and play, so callers must handle null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Actions (
    val list: Boolean?,
    val play: Boolean?
)
