/*
 * Helpers for substring matching, Info-level logging, time formatting, naming the nearest app
 * callers on the stack, and taking a list's tail. None of them keeps state.
 */
package com.zenbezo.yestv.utils.extensions

import android.util.Log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Returns true at the first entry found anywhere in the receiver, case-insensitive by default; an
 * empty list gives false.
 */
fun String.containsAny(others: List<String>, ignoreCase: Boolean = true): Boolean {
    for (it in others) {
        if (contains(it, ignoreCase)) {
            return true
        }
    }
    return false
}

fun logOut(tag: String, msg: String) {
    Log.i(tag, msg)
}

/**
 * Defaults are evaluated per call, so with no arguments it formats the current moment as
 * day/month/two-digit year, then 24-hour time.
 */
fun timeStampToReadableString(
    selectedTimeInMillis: Long = Calendar.getInstance().timeInMillis,
    dateFormat: DateFormat = SimpleDateFormat("dd/MM/yy - HH:mm:ss", Locale.getDefault())
): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = selectedTimeInMillis
    return dateFormat.format(calendar.time)
}

/**
 * Entries look like "SimpleClassName::method", e.g. "com.zenbezo.yestv.ui.Home" gives
 * "Home::onCreate"; fewer than numberOfTraceItems come back when fewer frames match.
 */
fun getCurrentThreadLastTraceLog(
    numberOfTraceItems: Int = 1,
    methodNameToIgnore: String = CALLER_METHOD_NAME
): List<String> {
    return Thread.currentThread().stackTrace
        .filter {
            // Keeps only com.zenbezo frames and drops this function's own frame and any method
            // whose name contains methodNameToIgnore. Frames run from the innermost call outward,
            // so take() yields the nearest callers first.
            it.className.contains("com.zenbezo") &&
                    !it.methodName.contains("getCurrentThreadLastTraceLog")
                    && !it.methodName.contains(methodNameToIgnore)
        }
        .take(numberOfTraceItems)
        .map {
            "${it.className.substringAfterLast(".")}::${it.methodName}"
        }
}

/**
 * fromIndex equal to size yields an empty list; a larger one throws IndexOutOfBoundsException.
 */
fun <T> List<T>.subList(fromIndex: Int): List<T> {
    return subList(fromIndex, size)
}

private const val CALLER_METHOD_NAME: String = "CALLER_METHOD_NAME"
