/*
 * Either loads an icon image from a url for a given icon type, or clears the url.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

sealed interface ContentIconActions {
    data class LoadImage(val url: String, val contentIconType: ContentIconTypes) : ContentIconActions
    data object ClearImageUrl: ContentIconActions
}
