package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.managers.LiveParentalControlManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects live parental control updates for the channel and refreshes the sensitive content code dialog.
suspend fun CoroutineScope.monitorChannelParentalControl(
    model: MainActivityViewModel,
    state: PlayerStateType?,
    channelId: String?,
    isLive: Boolean
) {
    val parentalMonitor = LiveParentalControlManager(this, state, channelId, isLive).liveParentalControlFlow
    // collectLatest cancels an unfinished dialog update when a newer channel arrives; if the flow
    // is null, nothing is collected and the function returns.
    parentalMonitor?.collectLatest { channel ->
        model.updateShowCodeDialogForSensitiveContent(channel)
    }
}
