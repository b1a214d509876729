/*
 * Wraps Firebase Performance traces for a fixed set of app events in a lazily created singleton.
 * configureTrace builds an unstarted trace to pass to startTrace(trace) and stopTrace, while
 * startTrace(event) creates and starts a trace in one call.
 */
package com.zenbezo.yestv.managers

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class PerformanceManager private constructor() {

    enum class TraceEvent {
        SPLASH_SCREEN, PROFILE_SWITCH, GET_ROOT_CATEGORIES, GET_CHANNEL_GRID, LOADING_TAB;

        /**
         * Builds the trace name from the lowercase enum name plus an optional suffix:
         * PROFILE_SWITCH with suffix "kids" gives "profile_switch_kids", and with null gives
         * "profile_switch".
         */
        fun value(suffix: String? = null) = suffix?.let { "${name.lowercase()}_$it" } ?: name.lowercase()
    }

    companion object {
        @get:JvmName("lazyInstance")
        val instance: PerformanceManager by lazy { PerformanceManager() }

        @JvmStatic
        fun getInstance(): PerformanceManager = instance
    }

    fun configureTrace(event: TraceEvent, suffix: String? = null): Trace =
        FirebasePerformance.getInstance().newTrace(event.value(suffix))

    fun startTrace(event: TraceEvent, suffix: String? = null): Trace =
        FirebasePerformance.startTrace(event.value(suffix))

    fun startTrace(trace: Trace) {
        trace.start()
    }

    fun stopTrace(trace: Trace) {
        trace.stop()
    }
}
