/*
 * Holds a pause-frame ButtonView's title and icon flag, plus a mutable action that defaults to
 * GoToPlayer.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.utils.extensions.GoToAction

data class ActionPauseFrameButtonView(val showIcon: Boolean, val title: String, var action: GoToAction = GoToAction.GoToPlayer): ButtonView()
