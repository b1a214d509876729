/*
 * One price for the span between two periods, with all values kept as strings.
 */
package com.zenbezo.yestvsdk.network.response.models

data class PriceAndPeriod(
    val fromPeriod: String,
    val periodPrice: String,
    val toPeriod: String
)
