/*
 * Follows the same path as FirstLoadCollector, but when the transition completes it also builds a
 * preview UI model before publishing the FirstLoad state. The preview model comes from the
 * PreviewViewType matching the content and is built for the item page. It is kept only when
 * getUiModel returns a DataUpdated action; otherwise null goes into ScreenData.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ModelData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ScreenData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.UiModelState
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PreviewViewType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiAction
import com.zenbezo.yestv.views.YTVSeparatorTextView
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that acts once transitioning to Item page is completed (for handling only FirstLoad data)
 */
class FirstLoadImageCollector(private val modelDeferred: Deferred<ModelData>,
                              private val viewModel: ItemPageViewModel) : FlowCollector<TransitionToItemPageState> {

    override suspend fun emit(transactionState: TransitionToItemPageState) {
        when (transactionState) {
            TransitionToItemPageState.Completed -> {
                val model = modelDeferred.await()
                val previewUiModel = (PreviewViewType.getType(model.screenType.content).getUiModel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE) as? UiAction.DataUpdated)?.uiStatesModel
                // The Deferred has already completed, so awaiting again returns the same model
                // without a second fetch.
                val screenData = ScreenData(modelDeferred.await(),
                        previewUiModel,
                        viewModel.getLandscapeImageForContent(false, model.screenType.content))

                viewModel.updateScreenData(UiModelState.FirstLoad(screenData))
            }
            else -> {}
        }
    }
}
