/*
 * An icon-only top-menu entry; as a plain class, equal icons still compare unequal.
 */
package com.zenbezo.yestv.models

class TopMenuTweensItemWithGap(
    var icon: Int
) : TopMenuTweensObject()
