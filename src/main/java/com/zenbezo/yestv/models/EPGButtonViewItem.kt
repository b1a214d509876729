/*
 * Holds an EPG button's image, bold and regular titles, and an optional mutable color.
 */
package com.zenbezo.yestv.models

data class EPGButtonViewItem(
    val image: Int,
    val boldTitle: String,
    val regularTitle: String,
    var color: Int? = null,
): ButtonView()
