/*
 * An icon-only top-menu entry, told apart from the gap variant by its type alone.
 */
package com.zenbezo.yestv.models

class TopMenuTweensItemWithImage(
    var icon: Int
) : TopMenuTweensObject()
