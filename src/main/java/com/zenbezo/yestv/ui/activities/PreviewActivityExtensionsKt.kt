/*
 * Extension functions on the app's base activity that read the fragment stack under the first
 * TopLevelFragment and manage the PlayerFragment hosted in playerFragmentContainer. Most functions
 * branch on MainActivity and TweensActivity and repeat the same steps on each binding, while other
 * activity types do nothing or return null or false. A request to open the player either adds a
 * new full-screen PlayerFragment or, when the preview player is already playing the same linear
 * channel, hands an expand block to the swimlane wrapper. Going back runs the reverse: it releases
 * the preview player, shows mainContainer, restores the preview constraints and calls customBack.
 */
package com.zenbezo.yestv.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.enums.TransitionToPlayerType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PlayerPreviewAnimationsViews
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.recentChannelId
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns true only when the manager's very first fragment is a TopLevelFragment whose list holds
 * exactly two entries and the last one is an ItemPageFragment. For example, [wrapper, item page]
 * gives true, while [wrapper, item page, item page] gives false because the size is 3.
 */
fun LLBaseActivity<*, *, *>.isOnePreviewItemPageOpen(): Boolean {
    var isOnePreviewItemPageOpen = false
    // A first fragment that is not a TopLevelFragment, or a null list, counts as size 0, so the
    // result stays false.
    val topLevelFragments = (this.supportFragmentManager.fragments.firstOrNull() as? TopLevelFragment)?.fragmentList?.size ?: 0
    if (topLevelFragments == 2) {
        if ((this.supportFragmentManager.fragments.firstOrNull() as? TopLevelFragment)?.fragmentList?.lastOrNull() is ItemPageFragment) {
            isOnePreviewItemPageOpen = true
        }
    }
    return isOnePreviewItemPageOpen
}

/**
 * Picks the swimlane-origin animation unless every one of the four conditions below fails, so
 * AnimateFromPreview is the narrow case. That case is a non-search swimlane on a single-fragment
 * stack, with the player not on top and a preview type that is not marked non-previewable.
 */
fun LLBaseActivity<*, *, *>.getPreviewItemPageArguments(
    content: YTVContent,
    currentCastMembers: IntArray?
): ItemPageFragment.Arguments {
    val swimlaneWrapperFragment = getSwimlaneWrapperFragment()
    // A missing wrapper, current swimlane or view model of another type counts as not a search
    // swimlane.
    val isSearchFragment = (swimlaneWrapperFragment?.getCurrentSwimlaneFragment()?.viewModel as? SwimlaneFragmentViewModel)?.isSearchSwimlane() ?: false

    // When no TopLevelFragment or list is found, the size falls back to 2, which satisfies "> 1"
    // and forces AnimateFromSwimlane. In the last clause, a null preview type yields "null !=
    // false", which is true and is then negated to false, so only isPreviewable == false forces
    // the swimlane variant.
    return if (isSearchFragment
        || this.supportFragmentManager.fragments
            .firstOrNull { it is TopLevelFragment }
            .let { (it as? TopLevelFragment)?.fragmentList?.size ?: 2 } > 1
        || this.isPlayerCurrentTopFragment
        || !(swimlaneWrapperFragment?.viewModel as? SwimlaneWrapperViewModel)?.getPreviewType().let { it?.isPreviewable != false }) {
        ItemPageFragment.Arguments.AnimateFromSwimlane(content, currentCastMembers)
    } else {
        ItemPageFragment.Arguments.AnimateFromPreview(content)
    }
}

/**
 * Looks only at the first entry of the TopLevelFragment's list and yields null when that entry is
 * any other fragment type.
 */
fun LLBaseActivity<*, *, *>.getSwimlaneWrapperFragment(): SwimlaneWrapperFragment? {
    val tmpFragment = this.supportFragmentManager.fragments
        .firstOrNull { it is TopLevelFragment }
    return (tmpFragment as? TopLevelFragment)?.fragmentList?.firstOrNull() as? SwimlaneWrapperFragment
}

@Suppress("UNCHECKED_CAST")
fun FragmentActivity.getCurrentFragmentCompat(): OABaseFragment<Enum<*>>? {

    // Activities that are not LLBaseActivity have no current fragment here and get null.
    val llActivity = this as? LLBaseActivity<*,*,*> ?: return null

    // With refresh disabled, it reads the current fragment of the first TopLevelFragment found in
    // the manager. Otherwise it asks getTopCurrentFragment and falls back to the PlayerFragment
    // itself whenever the top fragment is not a TopLevelFragment or has no current fragment. That
    // unchecked cast is what the suppression covers.
    if (!SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
        return (llActivity.supportFragmentManager.fragments
            .firstOrNull { it is TopLevelFragment } as? TopLevelFragment)
            ?.currentFragment
    }
    return (llActivity.getTopCurrentFragment() as? TopLevelFragment)?.currentFragment
        ?: (llActivity.getTopCurrentFragment() as? PlayerFragment)?.let { it as OABaseFragment<Enum<*>> }
}

/**
 * Only MainActivity and TweensActivity expose this flow, and a missing view model also gives null.
 */
fun LLBaseActivity<*, *, *>.getTransitionToItemPageState(): StateFlow<TransitionToItemPageState>? {
    return when (this) {
        is MainActivity -> viewModel?.transitionToItemPageState
        is TweensActivity -> viewModel?.transitionToItemPageState
        else -> null
    }
}

/**
 * Packs the container, gradient and four guidelines that the preview-to-player animations move. It
 * yields null for other activities or when the binding is absent.
 */
fun LLBaseActivity<*, *, *>.getPlayerPreviewAnimationViews(): PlayerPreviewAnimationsViews? {
    return when (this) {
        is MainActivity -> viewDataBinding?.run {
            PlayerPreviewAnimationsViews(
                playerFragmentContainer,
                playerBackgroundGradient,
                bottomHorizontalPlayerGuideLine,
                endVerticalPlayerGuideLine,
                startVerticalPlayerGuideLine,
                topHorizontalPlayerGuideLine
            )
        }
        is TweensActivity -> viewDataBinding?.run {
            PlayerPreviewAnimationsViews(
                playerFragmentContainer,
                playerBackgroundGradient,
                bottomHorizontalPlayerGuideLine,
                endVerticalPlayerGuideLine,
                startVerticalPlayerGuideLine,
                topHorizontalPlayerGuideLine
            )
        }
        else -> null
    }
}

/**
 * Adds a preview PlayerFragment with no arguments for TweensActivity only. It uses commitNow so
 * the fragment is attached by the time this returns. The binding must be set, or the !! throws.
 */
fun LLBaseActivity<*, *, *>.openPlayerFragmentWithSwimlanes() {
    when (this) {
        is TweensActivity -> {
            this.supportFragmentManager.beginTransaction()
                .add(
                    this.viewDataBinding!!.playerFragmentContainer.id,
                    PlayerFragment.newInstance(null)
                )
                .commitNowAllowingStateLoss()
        }
    }
}

fun LLBaseActivity<*, *, *>.openPlayerFragment(bundle: Bundle?) {
    // A null bundle gives a null play type and id, and since ExpandAnimation requires
    // PlayType.LINEAR, that case always opens a new player fragment.
    val note = bundle?.getSerializable("arg_play_type") as? PlayType
    val id = bundle?.getString("arg_id")

    when (getTransitionToPlayerType(note, id)) {
        TransitionToPlayerType.OpenNewPlayerFragment -> {
            openPlayerFragmentRegular(bundle)
        }
        TransitionToPlayerType.ExpandAnimation -> {
            // If no swimlane wrapper is found, the call is skipped, so nothing in the block runs,
            // including isClickable(true).
            getSwimlaneWrapperFragment()?.animatePlayerToFullScreen {
                when (this) {
                    is MainActivity -> this.viewDataBinding?.mainContainer?.visibility =
                        View.GONE
                    is TweensActivity -> this.viewDataBinding?.mainContainer?.visibility =
                        View.GONE
                }
                // lastChannel is taken from recentChannelId, independent of which channel the
                // preview shows.
                DataManager.getInstance().lastChannel =
                    YTVContentManager.instance.getChannelById(recentChannelId)

                // The channel comes from the wrapper's current preview state; when it is null,
                // PlayerManager and the preview player are left untouched.
                val currentChannelFromPreview = (getSwimlaneWrapperFragment()?.viewModel as? SwimlaneWrapperViewModel)
                    ?.model
                    ?.previewViewTypeState
                    ?.value?.currentChannel

                if (currentChannelFromPreview != null) {
                    // PlayerManager gets the channel id before the preview player's view model is
                    // told to go full-screen linear with that same id.
                    PlayerManager.getInstance().currentChannel = currentChannelFromPreview.id

                    (getPlayerFragmentOnPreview()?.viewModel as? PlayerFragmentViewModel)?.apply {
                        onMoveToFullScreenLinearFromPreview(
                            currentChannelFromPreview.id
                        )
                    }
                }

                // Clicks are re-enabled as the last step of the expand block.
                isClickable(true)
            }
        }
        else -> {}
    }
}

/**
 * Both branches do the same work in the same order. Old player fragments are removed first so the
 * container holds one PlayerFragment, the guidelines are stretched to full screen before the add,
 * and the visibility changes apply at once. The commitAllowingStateLoss transaction is only
 * scheduled and runs later. Other activity types are ignored.
 */
private fun LLBaseActivity<*, *, *>.openPlayerFragmentRegular(bundle: Bundle?) {
    when (this) {
        is MainActivity -> {
            removePlayerFragments()
            viewDataBinding?.mainContainer?.visibility = View.GONE
            setPlayerConstraintToFullScreen()
            supportFragmentManager.beginTransaction()
                .add(
                    viewDataBinding!!.playerFragmentContainer.id,
                    PlayerFragment.newInstance(bundle)
                )
                .commitAllowingStateLoss()
            viewDataBinding!!.playerFragmentContainer.visibility = View.VISIBLE
            viewDataBinding!!.playerBackgroundGradient.visibility = View.GONE
            isClickable(true)
        }
        is TweensActivity -> {
            removePlayerFragments()
            viewDataBinding?.mainContainer?.visibility = View.GONE
            setPlayerConstraintToFullScreen()
            supportFragmentManager.beginTransaction()
                .add(
                    viewDataBinding!!.playerFragmentContainer.id,
                    PlayerFragment.newInstance(bundle)
                )
                .commitAllowingStateLoss()
            viewDataBinding!!.playerFragmentContainer.visibility = View.VISIBLE
            viewDataBinding!!.playerBackgroundGradient.visibility = View.GONE
            isClickable(true)
        }
    }
}

/**
 * Swaps in a fresh PlayerFragment with no arguments but leaves guidelines and visibility as they
 * are, so the new player keeps the current preview layout.
 */
fun LLBaseActivity<*, *, *>.replacePlayerFragmentOnPreview() {
    when (this) {
        is MainActivity -> {
            removePlayerFragments()
            supportFragmentManager.beginTransaction()
                .add(
                    viewDataBinding!!.playerFragmentContainer.id,
                    PlayerFragment.newInstance(null)
                )
                .commitAllowingStateLoss()
        }
        is TweensActivity -> {
            removePlayerFragments()
            supportFragmentManager.beginTransaction()
                .add(
                    viewDataBinding!!.playerFragmentContainer.id,
                    PlayerFragment.newInstance(null)
                )
                .commitAllowingStateLoss()
        }
    }
}

/**
 * Start and top at 0, end and bottom at 1 make the bounded container span the whole parent.
 * requestLayout on each guideline makes the new percentages take effect.
 */
fun LLBaseActivity<*, *, *>.setPlayerConstraintToFullScreen() {
    when (this) {
        is MainActivity -> {
            viewDataBinding?.run {
                startVerticalPlayerGuideLine.setGuidelinePercent(0f)
                bottomHorizontalPlayerGuideLine.setGuidelinePercent(1f)
                topHorizontalPlayerGuideLine.setGuidelinePercent(0f)
                endVerticalPlayerGuideLine.setGuidelinePercent(1f)
                startVerticalPlayerGuideLine.requestLayout()
                bottomHorizontalPlayerGuideLine.requestLayout()
                topHorizontalPlayerGuideLine.requestLayout()
                endVerticalPlayerGuideLine.requestLayout()
            }
        }
        is TweensActivity -> {
            viewDataBinding?.run {
                startVerticalPlayerGuideLine.setGuidelinePercent(0f)
                bottomHorizontalPlayerGuideLine.setGuidelinePercent(1f)
                topHorizontalPlayerGuideLine.setGuidelinePercent(0f)
                endVerticalPlayerGuideLine.setGuidelinePercent(1f)
                startVerticalPlayerGuideLine.requestLayout()
                bottomHorizontalPlayerGuideLine.requestLayout()
                topHorizontalPlayerGuideLine.requestLayout()
                endVerticalPlayerGuideLine.requestLayout()
            }
        }
    }
}

/**
 * Only makes mainContainer visible again; it changes no fragments, guidelines or player state. The
 * binding must be non-null.
 */
fun LLBaseActivity<*, *, *>.onCustomBack() {
    when (this) {
        is MainActivity -> {
            viewDataBinding!!.mainContainer.visibility = View.VISIBLE
        }
        is TweensActivity -> {
            viewDataBinding!!.mainContainer.visibility = View.VISIBLE
        }
    }
}

/**
 * A rotationY of 180 mirrors the gradient horizontally for left-to-right profile languages, while
 * right-to-left languages keep the drawn orientation at 0.
 */
fun LLBaseActivity<*, *, *>.setPreviewGradientByLayoutDirection() {
    when (this) {
        is MainActivity -> {
            viewDataBinding?.playerBackgroundGradient?.rotationY =
                if (ProfileLanguageManager.instance.currentProfileLanguage.isLayoutDirectionLtr) {
                    180f
                } else {
                    0f
                }
        }
        is TweensActivity -> {
            viewDataBinding?.playerBackgroundGradient?.rotationY =
                if (ProfileLanguageManager.instance.currentProfileLanguage.isLayoutDirectionLtr) {
                    180f
                } else {
                    0f
                }
        }
    }
}

/**
 * Searches only the activity's own fragment list, so a PlayerFragment held in a child fragment
 * manager is not found.
 */
fun LLBaseActivity<*, *, *>.getPlayerFragmentOnPreview(): PlayerFragment? {
    return this.supportFragmentManager.fragments.firstOrNull { it is PlayerFragment } as? PlayerFragment
}

/**
 * Returns null for other activity types and false when the binding is missing, because null ==
 * GONE is false.
 */
fun LLBaseActivity<*, *, *>.isMainContainerVisibilityGone(): Boolean? {
    return when (this) {
        is MainActivity -> viewDataBinding?.mainContainer?.visibility == View.GONE
        is TweensActivity -> viewDataBinding?.mainContainer?.visibility == View.GONE
        else -> null
    }

}

/**
 * ExpandAnimation requires all six checks to hold: the TopLevelFragment's current fragment is the
 * wrapper, the wrapper's preview is linear, the request is LINEAR with an id equal to the preview
 * id, the TopLevelFragment holds exactly one fragment, and the preview player reports PLAYING. For
 * example, a preview playing channel id "5" and a LINEAR request for "5" expands, while a request
 * for "6" opens a new fragment.
 */
fun LLBaseActivity<*, *, *>.getTransitionToPlayerType(
    playType: PlayType?,
    id: String?
): TransitionToPlayerType {
    return if (
        topCurrentFragment.let { (it as? TopLevelFragment)?.currentFragment is SwimlaneWrapperFragment }
        && getSwimlaneWrapperFragment()
            ?.viewModel
            ?.let { (it as? SwimlaneWrapperViewModel) }
            ?.isPreviewPlayerTypeIsLinear() == true
        && playType == PlayType.LINEAR
        && id == getSwimlaneWrapperFragment()?.viewModel
            ?.let { (it as? SwimlaneWrapperViewModel) }
            ?.getPreviewPlayerTypeId()
        && topCurrentFragment.let { (it as? TopLevelFragment)?.fragmentList }?.size == 1
        && (getPlayerFragmentOnPreview()?.viewDataBinding as? FragmentPlayerBinding)
            ?.playerView?.playerStateType == PlayerStateType.PLAYING
    ) TransitionToPlayerType.ExpandAnimation
    else TransitionToPlayerType.OpenNewPlayerFragment
}

// MainActivity/TweensActivity whose TopLevelFragment holds only one fragment, a SwimlaneWrapperFragment
fun LLBaseActivity<*, *, *>.isSwimlaneWrapperFragmentOnTop(): Boolean {
    return if (this is MainActivity || this is TweensActivity) {
        this.supportFragmentManager.fragments
            .firstOrNull { it is TopLevelFragment }
            .let { it as? TopLevelFragment }?.fragmentList?.let {
                // A missing TopLevelFragment or list gives false.
                it.size == 1 && it.firstOrNull() is SwimlaneWrapperFragment
            } ?: false
    } else false
}

/**
 * Releases the preview player before showing mainContainer and moving the guidelines back to
 * preview positions, then hands control to customBack.
 */
fun LLBaseActivity<*, *, *>.gotoMainContainer() {
    when (this) {
        is MainActivity -> {
            (getPlayerFragmentOnPreview()
                ?.viewDataBinding as? FragmentPlayerBinding)
                ?.playerView
                ?.releasePlayer(false)
            viewDataBinding?.mainContainer?.visibility = View.VISIBLE
            setPlayerConstraintToPreview()
            supportFragmentManager.customBack()
        }
        is TweensActivity -> {
            (getPlayerFragmentOnPreview()
                ?.viewDataBinding as? FragmentPlayerBinding)
                ?.playerView
                ?.releasePlayer(false)
            viewDataBinding?.mainContainer?.visibility = View.VISIBLE
            setPlayerConstraintToPreview()
            supportFragmentManager.customBack()
        }
    }
}

/**
 * The TopLevelFragment is popped to its base before the player is released and customBack runs,
 * and mainContainer is shown last. KidsActivity instead delegates to backToSwimlane, and other
 * activities do nothing.
 */
fun LLBaseActivity<*, *, *>.gotoMainSwimlanes(isAnimation: Boolean = false) {
    when (this) {
        is MainActivity -> {
            this.supportFragmentManager.fragments
                .firstOrNull { it is TopLevelFragment }
                .let { (it as? TopLevelFragment)?.popToBase() }
            (getPlayerFragmentOnPreview()
                ?.viewDataBinding as? FragmentPlayerBinding)
                ?.playerView
                ?.releasePlayer(false)

            supportFragmentManager.customBack()

            viewDataBinding?.mainContainer?.visibility = View.VISIBLE
        }
        is TweensActivity -> {
            this.supportFragmentManager.fragments
                .firstOrNull { it is TopLevelFragment }
                .let { (it as? TopLevelFragment)?.popToBase() }
            (getPlayerFragmentOnPreview()
                ?.viewDataBinding as? FragmentPlayerBinding)
                ?.playerView
                ?.releasePlayer(false)

            supportFragmentManager.customBack()
            viewDataBinding?.mainContainer?.visibility = View.VISIBLE
        }
        is KidsActivity -> {
            backToSwimlane()
        }
        else -> {}
    }
}

/**
 * Leaves the container visible while the player is the top fragment and hides it only otherwise.
 */
fun LLBaseActivity<*, *, *>.requestHidePlayerFragment() {
    if(!isPlayerCurrentTopFragment) {
        when (this) {
            is MainActivity -> {
                viewDataBinding?.playerFragmentContainer?.visibility = View.GONE
            }
            is TweensActivity -> {
                viewDataBinding?.playerFragmentContainer?.visibility = View.GONE
            }
        }
    }
}

/** Property forms of the functions above, as the activities read them. */
val FragmentActivity.currentFragmentCompat: OABaseFragment<Enum<*>>?
    @JvmName("currentFragmentCompatProperty") get() = getCurrentFragmentCompat()

/**
 * Each getter has its own JVM name because the default one, such as getPlayerFragmentOnPreview
 * taking the activity, would clash with the extension function of the same JVM signature in this
 * file.
 */
val LLBaseActivity<*, *, *>.playerFragmentOnPreview: PlayerFragment?
    @JvmName("playerFragmentOnPreviewProperty") get() = getPlayerFragmentOnPreview()

val LLBaseActivity<*, *, *>.swimlaneWrapperFragment: SwimlaneWrapperFragment?
    @JvmName("swimlaneWrapperFragmentProperty") get() = getSwimlaneWrapperFragment()

/** Plain-function forms for the callers that pass the activity as an argument. */
@JvmName("getCurrentFragmentCompatOf")
fun getCurrentFragmentCompat(activity: FragmentActivity?): OABaseFragment<Enum<*>>? = activity?.getCurrentFragmentCompat()

/**
 * A null activity yields null. The JvmName annotations are needed because, on the JVM, these plain
 * functions would otherwise have the same static signature as the extension functions.
 */
@JvmName("getPlayerFragmentOnPreviewOf")
fun getPlayerFragmentOnPreview(activity: LLBaseActivity<*, *, *>?): PlayerFragment? = activity?.getPlayerFragmentOnPreview()
