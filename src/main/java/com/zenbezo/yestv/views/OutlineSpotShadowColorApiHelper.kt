package com.zenbezo.yestv.views

/**
 * Has no state or behavior; its only constructor takes no arguments.
 * Named for the API 28 View.outlineSpotShadowColor that TopMenuView sets on its bubble.
 */
class OutlineSpotShadowColorApiHelper {
    constructor()
}
