/*
 * Actions the swimlane wrapper UI reacts to: clearing to a background, new or item-page data, and
 * full-screen steps, plus checks that classify them.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

sealed interface UiAction {
    /**
     * By default, clears to a plain colour that fills the whole area.
     */
    data class ClearData(val backgroundImageUiModel: BackgroundImageUiModel =
                             BackgroundImageUiModel.Color(size = BackgroundImageUiModel.Size.OneHundredPercent)) :
        UiAction

    data class DataUpdated(val uiStatesModel: UiStatesModel) : UiAction
    data class UpdateDataFromItemPage(val updateUiModel: UpdateUiModel) : UiAction
    data object ShowFullScreen : UiAction
    data object ScrollToFullScreen : UiAction

    fun isPreview(): Boolean {
        return this is DataUpdated || this is UpdateDataFromItemPage
    }

    fun isPlayerDataRadio(): Boolean {
        // Only a DataUpdated whose playerData is non-null and marked radio gives true.
        return when (this) {
            is DataUpdated -> this.uiStatesModel.playerData?.isRadio == true
            is UpdateDataFromItemPage -> false
            is ClearData -> false
            ScrollToFullScreen -> false
            ShowFullScreen -> false
        }
    }
}
