/*
 * Drives the fragment's blue dot view from each appearance state the view model emits. Every
 * emission first cancels the fragment's pending blue dot jobs, so only work for the newest state
 * can run. Dismissals fade the view out, and None or Hidden hide it at once. Resumed and
 * first-shown states launch a delayed showBlueDot on the given scope and store that job back on
 * the fragment, so the next emission can cancel it.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.utils.extensions.fadeOut
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BlueDotStateCollector(
    private val fragment: PlayerFragment,
    private val scope: CoroutineScope
) : FlowCollector<PlayerFragmentViewModel.BlueDotAppearanceState> {

    override suspend fun emit(value: PlayerFragmentViewModel.BlueDotAppearanceState) {
        // on every state change we remove any pending blue dot
        // related tasks (entry animation, duration and delay jobs)
        fragment.blueDotEntryAnimation?.cancel()
        // Cancelling the duration job here also stops a pending timed dismissal started by
        // BlueDotDurationStarter, so a dot the user already dismissed is not dismissed again by
        // time.
        fragment.blueDotPresentationDurationJob?.cancel()
        fragment.blueDotFirstPresentationDelayJob?.cancel()

        if (value is PlayerFragmentViewModel.BlueDotAppearanceState.DismissedByTime) {
            // fade out
            (fragment.viewDataBinding as FragmentPlayerBinding).blueDotView.fadeOut(250)
        } else if (value is PlayerFragmentViewModel.BlueDotAppearanceState.DismissedByUser) {
            // fade out
            (fragment.viewDataBinding as FragmentPlayerBinding).blueDotView.fadeOut(250)
        } else if (value is PlayerFragmentViewModel.BlueDotAppearanceState.ResumedAfterInterruption) {
            // show the dot again after a short delay
            val interrupted = value as PlayerFragmentViewModel.BlueDotAppearanceState.ResumedAfterInterruption
            fragment.blueDotFirstPresentationDelayJob = scope.launch {
                // A fixed 200 ms pause, whatever the dot's configured start time.
                delay(200)
                fragment.showBlueDot(interrupted.blueDotData)
            }
        } else if (value is PlayerFragmentViewModel.BlueDotAppearanceState.FirstShown) {
            // wait for the dot's configured start time before showing it
            val firstShown = value as PlayerFragmentViewModel.BlueDotAppearanceState.FirstShown
            fragment.blueDotFirstPresentationDelayJob = scope.launch {
                // The start time in seconds is scaled to milliseconds, so 3 waits 3000 ms. A start
                // time of 0 shows the dot without waiting.
                delay(firstShown.blueDotData.blueDot.startBlueDotTimeInSeconds.toLong() * 1000)
                fragment.showBlueDot(firstShown.blueDotData)
            }
        } else if (value == PlayerFragmentViewModel.BlueDotAppearanceState.None) {
            (fragment.viewDataBinding as FragmentPlayerBinding).blueDotView.alpha = 0f
        } else if (value is PlayerFragmentViewModel.BlueDotAppearanceState.Hidden) {
            (fragment.viewDataBinding as FragmentPlayerBinding).blueDotView.alpha = 0f
        }
    }
}
