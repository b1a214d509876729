/*
 * Holds a play ButtonView's optional image, inner text and progress, plus a show flag; action
 * defaults to GoToAction.GoToPlayer and isPromotionalPackage to false, and both can be changed
 * after construction.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.utils.extensions.GoToAction

data class ActionItemPagePlayButtonView (val image: Int? = null, val title: String, val insideText: String?, val show: Boolean, val progress: Int? = null, var action: GoToAction = GoToAction.GoToPlayer, var isPromotionalPackage: Boolean = false): ButtonView()
