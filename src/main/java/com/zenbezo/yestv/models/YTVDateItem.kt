/*
 * Date entry with display strings, a mutable selection flag and a numeric time.
 */
package com.zenbezo.yestv.models

data class YTVDateItem(
    val date : String,
    val day : String,
    var isSelected : Boolean,
    val time : Long
)
