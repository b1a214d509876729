/*
 * Handles the eligibility result for a promotional package. If the user is eligible, it shows the
 * purchase code dialog, filling gaps from the helper's shared state: content falls back to
 * helper._fullContent, and the background image falls back to the category branding background. If
 * not, it shows a cannot-purchase error dialog. In both cases the loader is hidden one second
 * later. A multiple-purchase choice in the dialog shows the loader and moves the purchase process
 * on from the view model's coroutine scope.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProductToPurchase
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.ui.fragments.dialogs.ChannelsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PromotionalPackagePurchaseHandler(val content: YTVContent?, val helper: InnerPageViewHelper, val backgroundImage: String?, val product: PurchaseProduct) : (Boolean) -> Unit {
    override fun invoke(isEligible: Boolean) {
        if (isEligible) {
            PurchaseCodeDialogFragment(
                    isSucceed = { _ -> helper.fragment?.let { (it as? SwimlaneInnerPageFragmentKids)?.enableFocus() } },
                    content = content ?: helper._fullContent,
                    product = product,
                    backgroundImage = backgroundImage
                        ?: MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, helper._category?.branding?.media),
                    shouldNotifyEvent = helper._shouldNotifyEvent,
                    multiplePurchaseCallback = { productToPurchase, dailyCharge ->
                        helper.fragment?.changeLoaderState(true)
                        helper.viewModel?.viewModelScope?.launch {
                            // The last argument is true only when the chosen product's mProduct
                            // equals this handler's product's mProduct.
                            PurchaseProcessManager.instance.jumpToNextStep(ProductToPurchase(productToPurchase, dailyCharge, productToPurchase.mProduct == product.mProduct))
                        }
                    },
                    shop = helper._shop,
                    category = helper._category
            ).let { dialog ->
                helper.activity?.supportFragmentManager?.let { dialog.show(it, ChannelsDialogFragment.TAG) }
            }
            // Cleared after the dialog has been built with it, so later dialogs opened through
            // this helper do not notify the event again.
            helper._shouldNotifyEvent = false
        } else {
            // Not eligible: the error dialog is shown only when the activity and its fragment
            // manager are available.
            ErrorDialogFragment(ErrorType.ERROR_USER_CANT_PURCHASE).let { dialog ->
                helper.activity?.supportFragmentManager?.let { dialog.show(it, ErrorDialogFragment.TAG) }
            }
        }
        // Posted to the binding root's view, so the loader is hidden about 1000 ms later no matter
        // which branch ran.
        helper.viewDataBinding.root.postDelayed({ helper.fragment?.changeLoaderState(false) }, 1000L)
    }
}
