/*
 * Single-constant enum whose only value is PAY_LOAD_FAVOURITE.
 */
package com.zenbezo.yestv.enums

enum class PayLoadChange {
    PAY_LOAD_FAVOURITE
}
