/*
 * Lowercase constants classifying a list as movie, series or mix.
 */
package com.zenbezo.yestv.enums

enum class ListType {
    movie,
    series,
    mix
}
