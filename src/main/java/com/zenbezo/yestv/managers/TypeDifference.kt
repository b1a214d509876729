/*
 * Declares four ordered constants, running from SEC through DAY.
 */
package com.zenbezo.yestv.managers

enum class TypeDifference {
    SEC,
    MIN,
    HOURS,
    DAY
}
