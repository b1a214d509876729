/*
 * Splits the gap between two millisecond timestamps into whole seconds, minutes, hours or days.
 */
@file:JvmName("HintManagerKt")

package com.zenbezo.yestv.managers

/**
 * Each step truncates, e.g. 90,000,000 ms gives 1,500 minutes, 25 hours, 1 day.
 */
fun Long.getDifference(seconds: Long, by: TypeDifference) : Long {
    val sec = (this - seconds) / 1000
    val min = sec / 60
    val hours = min / 60
    val days = hours / 24
    return when(by) {
        TypeDifference.SEC -> { sec }
        TypeDifference.MIN -> { min }
        TypeDifference.HOURS -> { hours }
        TypeDifference.DAY -> { days }
    }
}
