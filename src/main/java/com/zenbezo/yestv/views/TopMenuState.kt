/*
 * Models four looks of the top menu and maps each one, with the audience profile, to a gradient,
 * settings and search icons, title colors and breadcrumbs. Selected and Focus carry no data, while
 * InnerPage and Scroll carry breadcrumb strings through BreadCrumbState. A null result means the
 * state shows no such resource, such as no icons in Scroll or InnerPage and none for kids in
 * Focus.
 */
package com.zenbezo.yestv.views

import android.content.Context
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.extensions.getTopGradientByProfile

sealed interface TopMenuState {
    data object Selected : TopMenuState
    data object Focus : TopMenuState
    data class InnerPage(override val breadCrumbsData: List<String>) : TopMenuState,
        BreadCrumbState

    data class Scroll(override val breadCrumbsData: List<String>) : TopMenuState, BreadCrumbState

    /**
     * The gradient always comes from YTVContentManager's own audience state. The argument only
     * decides the Scroll case: kids get that gradient and tweens and adults get none.
     */
    fun getGradient(audienceState: AudienceState): Int? =
        when (this) {
            is Selected, is Focus, is InnerPage -> 
                YTVContentManager.getInstance().audienceState.getTopGradientByProfile()

            is Scroll -> if (audienceState == AudienceState.kids) {
                YTVContentManager.getInstance().audienceState.getTopGradientByProfile()
            } else {
                null
            }
        }

    /**
     * Selected uses the white icon for every audience. Focus picks a per-audience icon, and kids
     * get none.
     */
    fun getSettingsIcon(audienceState: AudienceState) = when (this) {
        is Selected -> R.drawable.top_menu_white_settings
        is Focus -> when (audienceState) {
            AudienceState.kids -> null
            AudienceState.tweens -> R.drawable.tweens_top_nav_settings
            AudienceState.adults -> R.drawable.adults_top_nav_settings
        }

        is Scroll, is InnerPage -> null
    }

    /**
     * Follows the same rules as the settings icon, with search drawables.
     */
    fun getSearchIcon(audienceState: AudienceState) = when (this) {
        is Selected -> R.drawable.ic_top_search_white
        is Focus -> when (audienceState) {
            AudienceState.kids -> null
            AudienceState.tweens -> R.drawable.tweens_top_nav_search
            AudienceState.adults -> R.drawable.adults_top_nav_search
        }

        is Scroll, is InnerPage -> null
    }

    /**
     * Colors are picked from state, audience and focus. For example, Focus with tweens gives
     * tweens_blue when focused and white otherwise. Null for InnerPage and Scroll;
     * TopMenuAnimatorListener then falls back to black.
     */
    fun getTitleCategoryColor(
        focused: Boolean,
        context: Context,
        audienceState: AudienceState
    ): Int? =
        when (this) {
            is Selected ->
                when (audienceState) {
                    AudienceState.kids -> {
                        if (focused) context.getColor(R.color.grey_black) else context.getColor(R.color.gray_585858)
                    }

                    AudienceState.tweens, AudienceState.adults -> {
                        if (focused) context.getColor(R.color.white) else context.getColor(R.color.white_70)
                    }
                }

            is Focus ->
                when (audienceState) {
                    AudienceState.kids -> {
                        if (focused) context.getColor(R.color.grey_black) else context.getColor(R.color.gray_585858)
                    }

                    AudienceState.tweens -> {
                        if (focused) context.getColor(R.color.tweens_blue) else context.getColor(R.color.white)
                    }

                    AudienceState.adults -> {
                        if (focused) context.getColor(R.color.grey_black) else context.getColor(R.color.white)
                    }
                }

            is InnerPage, is Scroll -> null
        }

    /**
     * Focus and Selected leave the breadcrumbs view untouched.
     */
    fun initBreadCrumbs(view: BreadCrumbsView) {
        when (this) {
            is InnerPage -> view.initBreadCrumbs(breadCrumbsData)
            is Scroll -> view.initBreadCrumbs(breadCrumbsData)
            Focus, Selected -> {}
        }
    }
}
