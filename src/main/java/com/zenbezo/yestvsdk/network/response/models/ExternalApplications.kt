/*
 * Holds external content and channel lists, either of which may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ExternalApplications(
        val contents: MutableList<ExternalAppContent>?,
        val channels: MutableList<ExternalAppChannel>?
)
