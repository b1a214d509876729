package com.zenbezo.yestv.experience_manager.managers

import com.google.firebase.perf.metrics.Trace
import com.zenbezo.yestv.managers.PerformanceManager
import com.zenbezo.yestv.utils.extensions.sendChannelsRequests
import com.zenbezo.yestvsdk.managers.ChannelsManager

// Stops the channel grid trace once the channels requests have completed.
internal suspend fun sendChannelsAndStopTrace(getChannelGridTrace: Trace) {
    ChannelsManager.getInstance().sendChannelsRequests()
    // Runs only after the channels requests return, so the trace covers the whole load; moving it
    // earlier would shorten the measured time.
    PerformanceManager.getInstance().stopTrace(getChannelGridTrace)
}
