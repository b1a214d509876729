package com.zenbezo.yestv.ui.fragments.dialogs.check_network

/**
 * Steps of the regular speed test, in the order the speed-test manager reports them.
 */
sealed class NormalSpeedTestState {
    data class NormalSpeedTestDownloadFileUrlReceived(val serverName: String) : NormalSpeedTestState()
    data class NormalSpeedTestDataReceived(val speed: Float) : NormalSpeedTestState()
    data class NormalSpeedTestCompleted(val speed: Float, val lowestSpeedTest: Float) : NormalSpeedTestState()

    /**
     * The advanced test is hidden when the failure came from the checks stage (no test settings).
     */
    data class NormalSpeedTestFailed(val hideAdvancedButton: Boolean) : NormalSpeedTestState()
}
