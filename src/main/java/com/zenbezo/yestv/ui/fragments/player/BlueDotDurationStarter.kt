/*
 * Schedules the blue dot's automatic dismissal: after its configured seconds it reports
 * DismissedByTime to the view model. The job is kept on the fragment so that later state changes
 * can cancel it.
 */
package com.zenbezo.yestv.ui.fragments.player

import androidx.lifecycle.lifecycleScope
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlueDotDurationStarter(
    private val blueDot: BlueDot,
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        startDurationTimer()
    }

    private fun startDurationTimer() {
        // Constant dots get no timer and stay until another state arrives.
        if (!blueDot.constantDot) {
            fragment.blueDotPresentationDurationJob = fragment.lifecycleScope.launch {
                // Seconds are converted to milliseconds, so 5 waits 5000 ms.
                delay(this@BlueDotDurationStarter.blueDot.blueDotDurationInSeconds.toLong() * 1000)
                fragment.viewModel?.updateBlueDotAppearanceState(PlayerFragmentViewModel.BlueDotAppearanceState.DismissedByTime)
            }
        }
    }
}
