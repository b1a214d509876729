/*
 * Appends a string looked up by key and bolds the first occurrence of a second looked-up string
 * within it.
 */
package com.zenbezo.yestv.utils.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.models.CustomTypefaceSpan
import com.zenbezo.yestvsdk.managers.StringProvider

fun SpannableStringBuilder.getPartialBoldString(allStrKey: String, boldStrKey: String) : SpannableStringBuilder {
    val boldStr = StringProvider.getInstance().getString(boldStrKey)
    val allStr = StringProvider.getInstance().getString(allStrKey)

    append(allStr)

    findSubstringIndices(allStr,boldStr)?.let {
        try {
            // The pair's end index is inclusive, so adding 1 gives the exclusive end that setSpan
            // expects: "ab" found at 3 gives (3, 4) and a span over 3 to 5. Any exception is
            // dropped, and the text stays appended but not bold.
            setSpan(CustomTypefaceSpan(FontType.Bold), it.first,it.second+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
        }
    }
    return this
}


/**
 * Returns null when sub is not found; otherwise returns the start and the inclusive last index of
 * the first match.
 */
private fun findSubstringIndices(s: String, sub: String) : Pair<Int, Int>? {
    val start = s.indexOf(sub)
    return if (start==-1) {null} else Pair(start, start + sub.length - 1)
}
