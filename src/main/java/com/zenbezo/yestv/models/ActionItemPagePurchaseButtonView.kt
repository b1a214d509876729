/*
 * Holds a read-only purchase ButtonView; unlike the play variant, image is required and it carries
 * no action.
 */
package com.zenbezo.yestv.models

data class ActionItemPagePurchaseButtonView (val image: Int, val title: String, val insideText: String?, val show: Boolean, val progress: Int? = null): ButtonView()
