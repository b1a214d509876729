/*
 * A top-menu entry with a mutable title and an icon Int, as a TopMenuTweensObject subtype.
 */
package com.zenbezo.yestv.models

class TopMenuTweensItem(
    var title: String,
    var icon: Int
) : TopMenuTweensObject()
