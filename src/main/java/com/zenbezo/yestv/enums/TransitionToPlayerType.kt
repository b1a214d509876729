/*
 * Names two ways of reaching the player: opening a new player fragment or an expand animation.
 */
package com.zenbezo.yestv.enums

enum class TransitionToPlayerType {
    OpenNewPlayerFragment,
    ExpandAnimation
}
