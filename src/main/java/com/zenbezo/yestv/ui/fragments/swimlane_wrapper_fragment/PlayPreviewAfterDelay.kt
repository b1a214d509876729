/*
 * Waits for the configured preview delay, then either starts a long-lived preview coroutine or
 * animates the background image, depending on the UI state. The launched job asks the view model
 * to play the preview and then idles until it is cancelled. Its completion handler acts only on
 * cancellation, posting an update with true to the host activity's view model.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import androidx.lifecycle.lifecycleScope
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.models.PreviewPlayerUpdateModel
import com.zenbezo.yestv.ui.activities.postPreviewPlayerLiveData
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun SwimlaneWrapperFragment.playPreviewAfterDelay(uiStatesModel : UiStatesModel) {
    // The configured value is read as seconds, so a value of 3 becomes a 3-second wait.
    val previewStartPlayBackDelay =
        ConfigurationManager.getInstance().previewStartPlayBackDelay.toDuration(DurationUnit.SECONDS)

    delay(previewStartPlayBackDelay)

    // Playback needs both player data and the play flag. Otherwise the background may animate, and
    // if neither case holds, nothing happens.
    if (uiStatesModel.playerData != null && uiStatesModel.shouldPlay) {
        previewPlayerJob = this@playPreviewAfterDelay.lifecycleScope.launch {
            viewModel?.requestPlayPreview(uiStatesModel.playerData)

            // Keeps the job alive until it is cancelled
            while (true) {
                withContext(Dispatchers.Default) {
                    delay(300L)
                    yield()
                }
            }
        }

        previewPlayerJob?.start()
        // The loop never ends on its own, so in practice this handler runs only on cancellation.
        previewPlayerJob?.invokeOnCompletion { exception ->
            if (exception is CancellationException) {
                (activity as? LLBaseActivity<*, *, *>)?.viewModel?.run {
                    this.postPreviewPlayerLiveData(
                        PreviewPlayerUpdateModel(
                            true
                        )
                    )
                }


            }
        }

    } else if (uiStatesModel.shouldAnimateBackgroundImage) {
        animationsHandler?.animateBackgroundImage(viewDataBinding)
    }
}
