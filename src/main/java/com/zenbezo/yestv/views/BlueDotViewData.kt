/*
 * Holds the two strings BlueDotView shows; the top one may contain the {ok} token.
 */
package com.zenbezo.yestv.views

data class BlueDotViewData(
    val topText: String,
    val bottomText: String
)
