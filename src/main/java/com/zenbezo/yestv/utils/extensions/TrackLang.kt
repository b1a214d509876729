/*
 * Pairs each track language category with a short code string.
 */
package com.zenbezo.yestv.utils.extensions

enum class TrackLang(val lang: String) {
    ENGLISH("eng"),
    HEBREW("heb"),
    RUSSIAN("rus"),
    INT("int"),
    DOLBY("DLB"),
    DVB_SUBS("sub")
}
