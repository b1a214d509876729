/*
 * Handles the result of the parental code dialog for the panel item at index; a plain dismissal
 * does nothing. After a successful code, a series item moves the panel's episode index, while a
 * movie item reorders the shared moviesPanelList and refreshes the panel adapter. In both cases
 * the view model then plays the item's content.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment

internal class ParentalCodeDialogCallback(
    private val contentType: ContentTypes?,
    private val model: PlayerFragmentViewModel,
    private val index: Int
) : CodeDialogFragment.CodeDialogCallback {
    override fun codeDialogDismissed() {}

    override fun codeDialogDismissedAfterSucceed() {
        if (contentType is PlayerPanelSeriesContent) {
            (model.viewComponent?.getViewDataBinding() as? FragmentPlayerBinding)?.panel?.updateEpisodeIndex(
                index
            )
        } else if (contentType is PlayerPanelMovieContent) {
            // Mark the chosen movie as playing and move it to the front of the panel list
            (YTVContentManager.getInstance().moviesPanelList?.first() as PlayerPanelMovieContent).isPlaying =
                false
            (YTVContentManager.getInstance().moviesPanelList?.get(
                index
            ) as PlayerPanelMovieContent).isPlaying =
                true
            // Example with list [A, B, C] and index 2: adding C at 0 gives [C, A, B, C]. The old
            // copy has shifted to index + 1 = 3, and removing it leaves [C, A, B].
            YTVContentManager.getInstance().moviesPanelList?.add(
                0,
                YTVContentManager.getInstance().moviesPanelList!!.get(index)
            )
            YTVContentManager.getInstance().moviesPanelList?.removeAt(index + 1)
            (model.viewComponent?.getViewDataBinding() as? FragmentPlayerBinding)?.panel?.updatePanelAdapter()
        }
        // Runs even when contentType matched neither branch; a null contentType passes null
        // content.
        model.playItemFromPanel(contentType?.content)
    }
}
