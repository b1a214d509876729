package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ModelData
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that fetches the item page model data.
 */
class ModelDeferredFunction(private val viewModel: ItemPageViewModel) {

    /**
     * The CoroutineScope receiver limits calls to inside a scope; the body does not use it.
     */
    suspend operator fun CoroutineScope.invoke(): ModelData {
        return viewModel.fetchData()
    }
}
