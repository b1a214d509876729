/*
 * A top-menu entry with a title and an icon, the same fields as TopMenuTweensItem under a separate
 * type.
 */
package com.zenbezo.yestv.models

class TopMenuTweensItemWithImageAndText(
    var title: String,
    var icon: Int
) : TopMenuTweensObject()
