package com.zenbezo.yestv.views

/**
 * Has no state or behavior; its only constructor takes no arguments.
 */
class `TopMenuView$$ExternalSyntheticApiModelOutline1` {
    constructor()
}
