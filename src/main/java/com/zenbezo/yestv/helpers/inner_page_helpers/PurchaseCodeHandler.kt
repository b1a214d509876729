/*
 * Handles the purchase-code visibility result. When true, it opens the purchase code dialog with
 * the helper's product and notify flag and forwards the dialog's result to the given observer. It
 * keeps helper.isPurchaseDialogOpen in step with the dialog. When false, it shows the
 * cannot-purchase error dialog instead.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.ui.fragments.dialogs.ChannelsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class PurchaseCodeHandler(
    val content: YTVContent?,
    val helper: InnerPageViewHelper,
    val backgroundImage: String?,
    private val observer: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            PurchaseCodeDialogFragment(
                { visible ->
                    observer(visible)
                },
                content ?: helper._fullContent,
                helper._product,
                backgroundImage,
                helper._shouldNotifyEvent
            ).apply {
                // Dismissing the dialog clears the open flag that was set when it was shown.
                setOnDismissListener {
                    helper.isPurchaseDialogOpen = false
                }
                // The flag becomes true only when a fragment manager exists; without an activity,
                // no dialog is shown and the flag stays unchanged.
                helper.activity?.supportFragmentManager?.let {
                    helper.isPurchaseDialogOpen = true
                    show(it, ChannelsDialogFragment.TAG)
                }
            }
            // Cleared even when no dialog could be shown.
            helper._shouldNotifyEvent = false
        } else {
            ErrorDialogFragment(ErrorType.ERROR_USER_CANT_PURCHASE).let { dialog ->
                helper.activity?.supportFragmentManager?.let {
                    dialog.show(it, ErrorDialogFragment.TAG)
                }
            }
        }
    }
}
