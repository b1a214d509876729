/*
 * Waits for the item page transition to report Completed, then awaits the fetched model. It
 * publishes the model as a FirstLoad state with a landscape image and no preview UI model. Other
 * transition states are ignored, so first-load data reaches the view model only after the
 * transition finishes.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ModelData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ScreenData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.UiModelState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

/**
 *  Collector that acts once transitioning to Item page is completed (for handling only FirstLoad data)
 */
class FirstLoadCollector(private val modelDeferred: Deferred<ModelData>,
                         private val viewModel: ItemPageViewModel) : FlowCollector<TransitionToItemPageState> {

    override suspend fun emit(transactionState: TransitionToItemPageState) {
        when (transactionState) {
            TransitionToItemPageState.Completed -> {
                // Suspends this emit until the model fetch finishes. If the fetch failed, await
                // rethrows its exception.
                val model = modelDeferred.await()
                val screenData = ScreenData(model,
                        null,
                        viewModel.getLandscapeImageForContent(false, model.screenType.content))

                viewModel.updateScreenData(UiModelState.FirstLoad(screenData))
            }
            else -> {}
        }
    }
}
