/*
 * Waits the given milliseconds, calls resetEof on the model, then returns the view to its main
 * swimlane.
 */
package com.zenbezo.yestv.ui.fragments.player

import kotlinx.coroutines.delay

    suspend fun backToItemPageAfterDelay(duration: Long, model: PlayerFragmentViewModel) {
        delay(duration)
        model.resetEof()
        model.viewComponent?.goToMainSwimlane()
    }
