/*
 * Holds an optional title as a ContentTypes item that passes no base arguments.
 */
package com.zenbezo.yestv.models

data class KidsEntranceContent(val title: String?): ContentTypes()
