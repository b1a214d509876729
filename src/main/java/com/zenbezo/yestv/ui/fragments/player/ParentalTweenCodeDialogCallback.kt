/*
 * Does the same work as ParentalCodeDialogCallback, but for the tween code dialog. Dismissing
 * without success does nothing. After success, a series item only moves the episode index, while a
 * movie item is marked playing, moved to the head of moviesPanelList, and the adapter is
 * refreshed. Playback then starts through the view model's playItemFromPanel.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment

internal class ParentalTweenCodeDialogCallback(
    private val contentType: ContentTypes?,
    private val model: PlayerFragmentViewModel,
    private val index: Int
) : TweenCodeDialogFragment.TweenCodeDialogCallback {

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
            // Example with list [A, B, C] and index 1: inserting B at 0 gives [B, A, B, C]. The
            // stale B is now at index + 1 = 2, and removing it leaves [B, A, C].
            YTVContentManager.getInstance().moviesPanelList?.add(
                0,
                YTVContentManager.getInstance().moviesPanelList!!.get(index)
            )
            YTVContentManager.getInstance().moviesPanelList?.removeAt(index + 1)
            (model.viewComponent?.getViewDataBinding() as? FragmentPlayerBinding)?.panel?.updatePanelAdapter()
        }
        // Called after either branch, and also when contentType is neither series nor movie.
        model.playItemFromPanel(contentType?.content)
    }
}
