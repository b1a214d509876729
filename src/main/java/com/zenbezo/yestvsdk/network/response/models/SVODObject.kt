/*
 * Holds an ignore flag that defaults to false and an optional list of Long values.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SVODObject(
    val ignore: Boolean? = false,
    val svodList: List<Long>? = null
)
