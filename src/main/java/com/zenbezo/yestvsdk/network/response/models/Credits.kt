/*
 * Groups actors, directors and producers; each list may be null rather than empty.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Credits (
        val actors : List<Actor>?,
        val directors : List<Person>?,
        val producers : List<Person>?
        )
