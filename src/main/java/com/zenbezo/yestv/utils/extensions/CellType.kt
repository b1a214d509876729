/*
 * Lists cell kinds as plain constants, with NONE among them.
 */
package com.zenbezo.yestv.utils.extensions

enum class CellType {
    EPG_CELL, EPG_EXPAND_CELL, ITEM_PAGE_EXPAND_CELL, PANEL_SERIES_EXPAND_CELL, PANEL_MOVIE_EXPAND_CELL, RADIO_CELL, NONE
}
