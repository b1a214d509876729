/*
 * A kids action button holding an image, a title, an optional id, and an action that can be
 * replaced.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.utils.extensions.GoToAction

data class KidsActionButtonViewItem(val image: Int,
                                    val title: String,
                                    var action: GoToAction,
                                    val id: String? = null) : ButtonView()
