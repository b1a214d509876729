/*
 * A YTVEPGShowItem variant carrying only a title string, with no scheduled item.
 */
package com.zenbezo.yestv.models

data class EPGHeaderItem (
    val title: String
): YTVEPGShowItem()
