/*
 * Code-dialog callback used while the first screen loads; callers pass mutable Ref holders so they
 * can read the outcome after the dialog closes. A correct code stores linear-play player arguments
 * for the channel in the shared bundle holder without opening anything, while a dismissal clears
 * the deep-link flag, loads the swimlane wrapper and sets the observers.
 */
package com.zenbezo.yestv.ui.activities.main

import android.os.Bundle
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlin.jvm.internal.Ref

class LoadScreenCodeDialogCallback(
    private val playerFragmentBundle: Ref.ObjectRef<Bundle?>,
    private val channel: Ref.ObjectRef<YTVChannel?>,
    private val activity: MainActivity
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        // channel.element must be filled before success is reported, or the !! throws.
        playerFragmentBundle.element = PlayerFragment.createArguments(
            channel.element!!.id,
            PlayType.LINEAR,
            null,
            true
        )
    }

    override fun codeDialogDismissed() {
        activity.isFromDeepLink = false
        activity.loadScreen(MainActivity.TopLevelFragmentType.SWIMLANE_WRAPPER)
        activity.setObservers()
    }

}
