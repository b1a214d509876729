/*
 * Names the two kinds of preview content holder: hero banner cell and preview view.
 */
package com.zenbezo.yestv.views

enum class PreviewContentHolderType {
    HeroCellBanner,
    PreviewView
}
