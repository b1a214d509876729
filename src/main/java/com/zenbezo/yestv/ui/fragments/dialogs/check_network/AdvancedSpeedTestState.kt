/*
 * Models the states of an advanced speed test as a closed hierarchy covering a first test, a
 * second test and a server check. Speed states carry one Float, failure states carry nothing, and
 * server states carry three nullable result maps.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.check_network

import com.zenbezo.yestvsdk.enums.ServerTestResult
import java.util.TreeMap

/**
 * Because the class is sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class AdvancedSpeedTestState {
    data class AdvancedTestFirstTestDataReceived(val speed: Float) : AdvancedSpeedTestState()
    data class AdvancedTestFirstTestDataCompleted(val speed: Float) : AdvancedSpeedTestState()
    data class AdvancedTestSecondTestDataReceived(val speed: Float) : AdvancedSpeedTestState()
    data class AdvancedTestSecondTestDataCompleted(val speed: Float) : AdvancedSpeedTestState()
    /**
     * Failures are singleton objects with no payload.
     */
    object AdvancedTestFirstTestDataFailed : AdvancedSpeedTestState()
    object AdvancedTestSecondTestDataFailed : AdvancedSpeedTestState()
    /**
     * TreeMap keeps each map's String keys in sorted order, and any of the three maps may be null.
     */
    data class AdvancedTestServersDataReceived(
        val dnsLooksUp: TreeMap<String, ServerTestResult>?,
        val firstResults: TreeMap<String, ServerTestResult>?,
        val secondResults: TreeMap<String, ServerTestResult>?
    ) : AdvancedSpeedTestState()
    data class AdvancedTestServersDataStarted(
        val dnsLooksUp: TreeMap<String, ServerTestResult>?,
        val firstResults: TreeMap<String, ServerTestResult>?,
        val secondResults: TreeMap<String, ServerTestResult>?
    ) : AdvancedSpeedTestState()
}
