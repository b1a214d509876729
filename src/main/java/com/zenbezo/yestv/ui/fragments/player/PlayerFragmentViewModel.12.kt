package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.views.EOFLayout
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(), PanelView.VodPanelCallback, PanelLinearView.LinearPanelCallback, YesPlayerView.PlayerViewCallBack, NextProgramDialogFragment.INextProgramDialogFragment, FramePause.PauseCallback {

    /**
     * Sealed, so a when over these states must cover every case.
     */
    sealed interface EOFState {
        data object None : EOFState
        /**
         * The default reads the manager's recommendations once, when this state is created, so
         * later changes are not seen; the value may be null.
         */
        data class FirstEOFBackToLive(val eofRecommendations: EOFLayout.EOFRecommendations? = YTVContentManager.getInstance().endOfFileRecommendations) : EOFState
        data class FirstEOFNextEpisodeWithCredits(val nextEpisode: YTVContent) : EOFState
        data object FirstEOFDismissed : EOFState
        data class SecondEOFNextEpisodeWithBack(val nextEpisode: YTVContent) : EOFState
        data class SecondEOFBackToLive(val eofRecommendations: EOFLayout.EOFRecommendations? = YTVContentManager.getInstance().endOfFileRecommendations) : EOFState
        data object SecondsEOFDismissed : EOFState
        data object EndOfContentEOFBackToLive : EOFState
        data class EndOfContentEOFNextEpisode(val nextEpisode: YTVContent) : EOFState

        fun isEndOfContent(): Boolean {
            // True only for EndOfContentEOFBackToLive and EndOfContentEOFNextEpisode; every first,
            // second, dismissed and None state gives false.
            return !(this !is EndOfContentEOFBackToLive && this !is EndOfContentEOFNextEpisode)
        }
    }

}
