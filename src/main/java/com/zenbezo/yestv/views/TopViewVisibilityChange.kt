/*
 * Lists three visibility outcomes for the top view to switch between.
 */
package com.zenbezo.yestv.views

enum class TopViewVisibilityChange
{
    Visible,
    Gone,
    GoneOutOfTop
}
