/*
 * Returns the player to a linear channel when invoked. With a channel, it points the view model at
 * that channel's id, restarts monitoring, rebinds the linear panel and player view, and clears the
 * lock and pause overlays. Play type and playback change only when the view is not already linear.
 * Without a channel, it falls back to a back press.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

internal class BackToChannelAction(
    private val channel: YTVChannel?,
    private val model: PlayerFragmentViewModel,
    private val isBackToLive: Boolean
) : () -> Unit {

    override fun invoke() {
        channel?.let {
            model.apply {
                // playId must be set first, because the binding block and setPlayType below both
                // read it.
                this.playId = it.id

                startMonitoringChannel(true)

                (viewComponent?.getViewDataBinding() as? FragmentPlayerBinding)?.apply {
                    panelLinearViewId.setCallback(this@BackToChannelAction.model)
                    viewComponent?.startLoader()
                    playerView.setVideoContentId(playId, PlayType.LINEAR)
                    panel.callback = this@BackToChannelAction.model
                    playerView.hideByBack(false)
                }

                removeLockChannelView(it.id)

                setPauseFrameVisibility(false)

                // If the view is already LINEAR, playChannel is skipped here, so only the panels,
                // loader and overlays are reset.
                if (viewComponent?.playType != PlayType.LINEAR) {

                    this.setPlayType(
                        PlayType.LINEAR,
                        this.playId
                    )

                    initPanelByAudience()

                    playChannel(
                        it,
                        true,
                        true,
                        true,
                        true,
                        isBackToLive
                    )
                }
            }
        } ?: run {
            model.viewComponent?.pressBack()
        }
    }
}
