/*
 * Holds a ButtonView's optional Int image, optional inner text and a show flag; only action is
 * mutable, and it defaults to GoToAction.GoToPlayer.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.utils.extensions.GoToAction

data class ActionItemPageKidsPurchaseButtonView (val image: Int? = null, val title: String, val insideText: String?, val show: Boolean, var action: GoToAction = GoToAction.GoToPlayer): ButtonView()
