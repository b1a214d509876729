/*
 * Fragment helpers that send UI actions to whichever of the three host activities (MainActivity,
 * KidsActivity, TweensActivity) holds the fragment, open purchase dialogs, and return the user to
 * the player. The dispatch helpers check each host type in turn and do nothing when the fragment
 * is detached or hosted elsewhere. The multiple-offers dialog shows the loader and then hands the
 * chosen product to PurchaseProcessManager. backToPlayer picks which content to resume, and
 * goBackToPlayer routes that choice to the host activity.
 */
package com.zenbezo.yestv.utils.extensions

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProductToPurchase
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.svod_offers.MultipleOffersDialogFragment
import com.zenbezo.yestv.ui.fragments.promotional_purchase_dialog.PromotionalPurchaseDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlinx.coroutines.launch

internal fun Fragment.showMultiplePurchaseDialog(
    purchaseData: PurchaseDetailsData.PurchaseData, preSelectedProduct: String?, shop: Shop? = null,
) {
    // Offers are listed from highest price down, so prices 10, 30, 20 are shown as 30, 20, 10.
    val productsToPurchase = purchaseData.offersList.sortedByDescending { it.price }

    // If the fragment has no activity, the function returns without showing the dialog.
    MultipleOffersDialogFragment(
        { product, dailyCharge ->
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
              // The loader is shown before moving to the next purchase step. The third
              // ProductToPurchase argument is true only when the picked offer has the same
              // mProduct as purchaseData's own product.
              changeLoaderState(true)
                PurchaseProcessManager.getInstance().jumpToNextStep(
                    ProductToPurchase(
                        product,
                        dailyCharge,
                        product.mProduct == purchaseData.product.mProduct
                    )
                )
            }
        },
        shop,
        backgroundImage = null,
        offersList = productsToPurchase
    ).show(activity?.supportFragmentManager ?: return, null)
}

/**
 * Not a Fragment extension: the dialog is shown on whatever getCurrentActivity() returns, and
 * nothing is shown unless that is a FragmentActivity. The class's simple name is used as the
 * fragment tag.
 */
internal fun showPromotionalPurchaseDialog(
    promotionalPurchaseData: PromotionalPurchaseData, screen: String?,
) {
    PromotionalPurchaseDialogFragment().apply {
        arguments = PromotionalPurchaseDialogFragment.createPromotionalPurchaseArguments(
            promotionalPurchaseData,
            true,
            screen
        )
    }.show(
        (getCurrentActivity() as? FragmentActivity)?.supportFragmentManager ?: return,
        PromotionalPurchaseDialogFragment::class.simpleName
    )
}

internal fun List<Fragment>.getFirstTopLevelFragment(): TopLevelFragment? {
    // Returns null when the list is empty or holds no TopLevelFragment.
    return this.firstOrNull { it is TopLevelFragment } as? TopLevelFragment
}

internal fun Fragment.setClickDelayForScrolling(
    event: KeyEvent,
    func: (enabled: Boolean) -> Unit
) {
    // Only D-pad up and down are handled; any other key leaves func untouched.
    if ((event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) or (event.keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
        func(false)

        // Each press schedules its own re-enable on the main thread. With a 300 ms delay and
        // presses at 0 and 100 ms, func(true) runs at 300 ms and again at 400 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            run { func(true) }
        }, ConfigurationManager.getInstance().getDelayForScrolling())
    }
}

internal fun Fragment.changeLoaderState(visibility: Boolean) {
    // If getViewModel() returns null, the call is skipped.
    when (this.activity) {
        is MainActivity -> {
            (this.activity as MainActivity).getViewModel()
                ?.updateLoaderVisibility(visibility)
        }

        is KidsActivity -> {
            (this.activity as KidsActivity).getViewModel()
                ?.updateLoaderVisibility(visibility)
        }

        is TweensActivity -> {
            (this.activity as TweensActivity).getViewModel()
                ?.updateLoaderVisibility(visibility)
        }
    }
}

internal fun Fragment.addChannelToFavorite(channel: YTVChannel) {
    when (this.activity) {
        is MainActivity -> {
            (this.activity as MainActivity).getViewModel()
                ?.addChannelToFavorite(channel)
        }

        is KidsActivity -> {
            (this.activity as KidsActivity).getViewModel()
                ?.addChannelToFavorite(channel)
        }

        is TweensActivity -> {
            (this.activity as TweensActivity).getViewModel()
                ?.addChannelToFavorite(channel)
        }
    }
}

/**
 * preventHiding is passed on only for MainActivity; the Kids and Tweens versions take no argument.
 */
internal fun Fragment.removeLastBreadcrumb(preventHiding: Boolean = false) {
    when (this.activity) {
        is MainActivity -> {
            (activity as MainActivity).removeLastBreadcrumb(preventHiding)
        }

        is KidsActivity -> {
            (activity as KidsActivity).removeLastBreadcrumb()
        }

        is TweensActivity -> {
            (activity as TweensActivity).removeLastBreadcrumb()
        }
    }
}

internal fun Fragment.changeSystemScreenState(isLocked: Boolean) {
    // The event is sent only when a listener is registered, and isLocked is passed as its payload.
    if (EventsBus.getInstance().hasListeners(EventType.CHANGE_SCREEN_SAVER_STATE)) {
        EventsBus.getInstance()
            .notifyEvent(EventType.CHANGE_SCREEN_SAVER_STATE, isLocked)
    }
}

internal fun Fragment.removeLastSwimlaneInnerPageFromStack() {
    activity?.supportFragmentManager?.let { fragmentManager ->
        if (fragmentManager.fragments.isNotEmpty()) {
            (fragmentManager.fragments.first { it is TopLevelFragment } as TopLevelFragment).let { topLevelFragment ->
                val index = topLevelFragment.fragmentList.indexOfLast { it is SwimlaneInnerPageFragment }

                // indexOfLast returns -1 when no SwimlaneInnerPageFragment is in the stack, and
                // then nothing is removed.
                if (index > -1) {
                    // commit() only schedules the removal. The tracking lists below are trimmed
                    // right away, at the same index found above.
                    topLevelFragment.childFragmentManager.beginTransaction()
                        .remove(topLevelFragment.fragmentList[index])
                        .commit()

                    topLevelFragment.removeEntriesByIndex(index)
                    topLevelFragment.removeFragmentListByIndex(index)

                    (topLevelFragment.fragmentList.firstOrNull() as? SwimlaneWrapperFragment)?.let {
                        // Once the inner page is gone, focus is restored to the wrapper if it is
                        // the first remaining fragment.
                        it.enableFocus()
                    }
                }
            }
        }
    }
}

internal fun Fragment.backToPlayer(removeTop: Boolean = false) {
    // Catch-up content that should not be discarded is resumed with its own id and type; a missing
    // type becomes LINEAR. Otherwise the audience's recent channel is played as LINEAR. Both
    // branches set the from-pause flag first.
    if (PlayerManager.getInstance().isCurrentPlayContentCatchup() && !PlayerManager.getInstance().shouldDiscardLastContent()) {
        PlayerManager.getInstance().setIsFromPause(true)
        val contentIdFromCurrentPlayer = PlayerManager.getInstance().getCurrentPlayContentId()
        val typeFromCurrentPlayer =
            PlayerManager.getInstance().getCurrentPlayType() ?: PlayType.LINEAR
        goBackToPlayer(this, contentIdFromCurrentPlayer, typeFromCurrentPlayer, removeTop)
    } else {
        PlayerManager.getInstance().setIsFromPause(true)
        val recentChannelId = PlayerManager.getInstance().getRecentChannelByAudience()
        goBackToPlayer(this, recentChannelId, PlayType.LINEAR, removeTop)
    }
}

private fun goBackToPlayer(
    fragment: Fragment,
    channelId: String,
    playType: PlayType,
    removeTop: Boolean
) {
    // Focus on the wrapper is disabled before navigating away from it.
    if (fragment is SwimlaneWrapperFragment) {
        fragment.disableFocus()
    }
    (fragment.activity as? MainActivity)?.let { activity ->
        if (activity.canHandleBackClick()) {
            // MainActivity and TweensActivity navigate only when canHandleBackClick() allows it,
            // while KidsActivity always calls backToPlayer.
            activity.goToPlayerFromBack(channelId, playType, null, removeTop)
        }
    }
    (fragment.activity as? TweensActivity)?.let { activity ->
        if (activity.canHandleBackClick()) {
            activity.goToPlayerFromBack(channelId, playType, null, removeTop)
        }
    }
    (fragment.activity as? KidsActivity)?.let { activity ->
        activity.backToPlayer(channelId, playType)
    }
}
