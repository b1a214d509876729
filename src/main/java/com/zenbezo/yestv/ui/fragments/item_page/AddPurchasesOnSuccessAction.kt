/*
 * Runs as the follow-up after purchases are reloaded following a TVOD purchase. It shows a
 * purchase toast with the rental duration, recomputes the screen type from the current UI state
 * and pushes an UpdateLabels state. It then notifies UPDATE_AFTER_PURCHASE listeners with the
 * content id and starts playback of content. Every step after the toast needs a screen model in
 * viewModel._uiModelState, so only the toast appears while none is present.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ScreenType
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.UiModelState
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Runs once all purchases are reloaded: shows the purchase toast, updates the labels and starts playback.
 */
class AddPurchasesOnSuccessAction(private val fullContent: YTVContent,
                                  private val viewModel: ItemPageViewModel,
                                  private val content: YTVContent) : () -> Unit {

    override fun invoke() {
        // Without a tvodPurchaseItem, the toast gets an empty duration text.
        YTVNotificationToast(YTVApp.getAppContext(), NotificationType.PURCHASE_ITEM, fullContent.tvodPurchaseItem?.getRentalDurationString() ?: "").show()

        // This is null when there is no screen type yet. In that case the label update below is
        // skipped, but the event and playback still run.
        val screenType: ScreenType? = (viewModel._uiModelState.value?.screenData?.model?.screenType)?.let { type ->
            viewModel.getUpdatedScreenType(type, fullContent)
        }

        (viewModel._uiModelState.value?.screenData?.model)?.let { model ->

            screenType?.let {
                viewModel._uiModelState.value?.screenData?.copy(model = model.copy(screenType = it))?.apply {

                    viewModel.updateScreenData(UiModelState.UpdateLabels(this, fullContent.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE),
                            viewModel.location ?: ItemPageFragment.Arguments.AnimateFromPreview(fullContent)))
                }
            }

            if (EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PURCHASE)) {
                EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PURCHASE, fullContent.id)
            }

            viewModel.onPlayClicked(content)
        }
    }
}
