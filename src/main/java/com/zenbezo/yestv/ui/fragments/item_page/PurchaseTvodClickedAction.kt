package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that shows the loader and updates the screen after a TVOD purchase.
 */
class PurchaseTvodClickedAction(private val viewModel: ItemPageViewModel,
                                private val fullContent: YTVContent,
                                private val isSucceed: Boolean) {

    suspend operator fun CoroutineScope.invoke() {
        // The loader is shown first and skipped when no activity is attached; it is not hidden
        // here.
        viewModel.viewComponent.activity?.changeLoaderState(true)
        // isSucceed is passed through unchanged.
        viewModel.updateAfterTVODPurchase(fullContent, isSucceed)
    }
}
