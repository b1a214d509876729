/*
 * A shared (Boolean) -> Unit whose invoke ignores its argument and does nothing.
 */
package com.zenbezo.yestv.ui.activities.tweens

object AddChannelToFavoriteObserver : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
