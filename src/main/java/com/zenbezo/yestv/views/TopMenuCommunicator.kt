/*
 * Callbacks a top menu raises for moving down, long clicks, item clicks and focus changes.
 */
package com.zenbezo.yestv.views

interface TopMenuCommunicator {
    fun onMoveDown()
    fun onLongClick()
    fun onItemClick(position: Int)
    fun onCurrentFocusChanged(item: TopMenuItemType)
}
