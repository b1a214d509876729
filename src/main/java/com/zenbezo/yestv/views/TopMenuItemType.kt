/*
 * Five top-menu entry kinds, each carrying a Direction and a fixed menuIndex; as data classes they
 * compare by both values.
 */
package com.zenbezo.yestv.views

sealed interface TopMenuItemType {
    /**
     * Mutable, so changing it in place also changes the item's equality and hash code.
     */
    var direction: Direction
    val menuIndex: Int

    data class Settings(override var direction: Direction, override val menuIndex: Int) :
        TopMenuItemType

    data class TimeLimit(override var direction: Direction, override val menuIndex: Int) :
        TopMenuItemType

    data class Profile(override var direction: Direction, override val menuIndex: Int) :
        TopMenuItemType

    data class Search(override var direction: Direction, override val menuIndex: Int) :
        TopMenuItemType

    data class Category(override var direction: Direction, override val menuIndex: Int) :
        TopMenuItemType
}
