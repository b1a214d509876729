/*
 * Collects what the network check screen shows and turns SpeedTestManager callbacks into
 * observable state. Starting a test resets its state to null, registers this view model as the
 * listener on the manager singleton, and starts the test. Every callback replaces the single value
 * of the matching StateFlow. Provider data goes to a replaying SharedFlow, enriched with the
 * device's IPv4 address and a connection type worked out from ConnectivityManager, WifiManager and
 * the WifiSettings thresholds. onCleared drops both listeners from the manager.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.check_network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.lifecycle.AndroidViewModel
import com.zenbezo.yestvsdk.enums.ServerTestResult
import com.zenbezo.yestvsdk.managers.SpeedTestManager
import com.zenbezo.yestvsdk.network.response.models.ProviderTraits
import com.zenbezo.yestvsdk.network.response.models.WifiSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.TreeMap

/**
 * What the check screen shows about the connection: the ISP and external IP from the speed-test
 * server, the device's own IP and how it is connected.
 */
data class ProviderData(
    val provider: String,
    val externalIpAddress: String,
    val internalIpAddress: String,
    val connectionType: ConnectionType
)

/**
 * Runs the regular and advanced speed tests through SpeedTestManager and turns its callbacks into
 * states for the check-network screen.
 */
class CheckNetworkViewModel(application: Application) : AndroidViewModel(application),
    SpeedTestManager.OnSpeedTestDataReceived, SpeedTestManager.OnAdvancedSpeedTestListener {

    /**
     * Replay 1 gives a collector that subscribes late the latest ProviderData. Together with the
     * one extra slot, tryEmit can buffer values without suspending.
     */
    private val _providerData = MutableSharedFlow<ProviderData>(replay = 1, extraBufferCapacity = 1)
    val providerData: SharedFlow<ProviderData> = _providerData

    /**
     * A null value means the regular test has not reported yet. Since StateFlow skips equal
     * values, two identical data-class states in a row reach collectors only once.
     */
    private val _normalSpeedTestState = MutableStateFlow<NormalSpeedTestState?>(null)
    val normalSpeedTestState: StateFlow<NormalSpeedTestState?> = _normalSpeedTestState

    private val _advancedSpeedTestState = MutableStateFlow<AdvancedSpeedTestState?>(null)
    val advancedSpeedTestState: StateFlow<AdvancedSpeedTestState?> = _advancedSpeedTestState

    fun startNormalSpeedTest() {
        // The reset happens first, so a collector does not see the result of the previous run. The
        // listener is also set before the test starts, so its first callbacks are caught.
        _normalSpeedTestState.value = null
        SpeedTestManager.getInstance().setOnSpeedTestDataReceivedListener(this)
        SpeedTestManager.getInstance().getSpeedTestData()
    }

    fun startAdvancedSpeedTest() {
        // The advanced test follows the same order: reset, register, then start.
        _advancedSpeedTestState.value = null
        SpeedTestManager.getInstance().setOnAdvancedSpeedTestListener(this)
        SpeedTestManager.getInstance().startAdvancedSpeedTest()
    }

    fun stopSpeedTest() {
        // Stopping does not unregister the listeners, so callbacks arriving after the stop still
        // update the state.
        SpeedTestManager.getInstance().stopSpeedTest()
    }

    override fun onCleared() {
        // Without these calls, the manager singleton would keep a reference to this view model
        // after the screen is gone.
        SpeedTestManager.getInstance().setOnSpeedTestDataReceivedListener(null)
        SpeedTestManager.getInstance().setOnAdvancedSpeedTestListener(null)
    }

    /**
     * Null traits give empty provider and external IP strings. The internal IP and connection type
     * are read at the moment the callback arrives.
     */
    override fun onProviderDataReceived(providerTraits: ProviderTraits?, wifiSettings: WifiSettings?) {
        _providerData.tryEmit(
            ProviderData(
                providerTraits?.isp ?: "",
                providerTraits?.ipAddress ?: "",
                getInternalIpAddress(),
                getConnectionType(wifiSettings)
            )
        )
    }

    override fun onSpeedTestDataReceived(riceSpeedTest: Double) {
        // The Double from the manager is narrowed to Float for the state.
        _normalSpeedTestState.value = NormalSpeedTestState.NormalSpeedTestDataReceived(riceSpeedTest.toFloat())
    }

    override fun onSpeedTestComplete(lastSpeedTest: Float, lowestSpeedTest: Float) {
        _normalSpeedTestState.value = NormalSpeedTestState.NormalSpeedTestCompleted(lastSpeedTest, lowestSpeedTest)
    }

    override fun onSpeedTestFail(fromChecks: Boolean) {
        _normalSpeedTestState.value = NormalSpeedTestState.NormalSpeedTestFailed(fromChecks)
    }

    override fun onDownloadFileUrlReceived(serverName: String?) {
        // A null server name becomes "".
        _normalSpeedTestState.value = NormalSpeedTestState.NormalSpeedTestDownloadFileUrlReceived(serverName ?: "")
    }

    override fun onServerTestDataStarted(
        dnsLookUps: TreeMap<String, ServerTestResult>?,
        server1SocketTestKeys: TreeMap<String, ServerTestResult>?,
        server2SocketTestKeys: TreeMap<String, ServerTestResult>?
    ) {
        // Each advanced callback overwrites the one state value, so a collector that lags sees
        // only the latest step.
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestServersDataStarted(
            dnsLookUps, server1SocketTestKeys, server2SocketTestKeys
        )
    }

    override fun onFirstSpeedTestDataReceived(rice: Double) {
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestFirstTestDataReceived(rice.toFloat())
    }

    override fun onFirstSpeedTestComplete(download: Float) {
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestFirstTestDataCompleted(download)
    }

    override fun onFirstSpeedTestFail() {
        // Failure states are objects with no payload, so a repeated failure is not emitted a
        // second time.
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestFirstTestDataFailed
    }

    override fun onSecondSpeedTestDataReceived(rice: Double) {
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestSecondTestDataReceived(rice.toFloat())
    }

    override fun onSecondSpeedTestComplete(download: Float) {
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestSecondTestDataCompleted(download)
    }

    override fun onSecondSpeedTestFail() {
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestSecondTestDataFailed
    }

    override fun onServersTestDataReceived(
        dnsLookUps: TreeMap<String, ServerTestResult>?,
        server1SocketTestResultKeys: TreeMap<String, ServerTestResult>?,
        server2SocketTestResultKeys: TreeMap<String, ServerTestResult>?
    ) {
        // The final server results arrive in the same three maps as the started event, any of
        // which may be null.
        _advancedSpeedTestState.value = AdvancedSpeedTestState.AdvancedTestServersDataReceived(
            dnsLookUps, server1SocketTestResultKeys, server2SocketTestResultKeys
        )
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    private fun getInternalIpAddress(): String =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""

    /**
     * The suppression covers connectionInfo and the static calculateSignalLevel, which are
     * deprecated on newer APIs.
     */
    @Suppress("DEPRECATION")
    private fun getConnectionType(wifiSettings: WifiSettings?): ConnectionType {
        val context = getApplication<Application>()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // When there is no active network, capabilities are null, and that case is also reported
        // as cable, just like any non-Wi-Fi transport.
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) {
            return ConnectionType.ConnectionTypeCable
        }
        val info = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        val frequency = info.frequency
        // Any frequency under 3000 MHz counts as 2.4 GHz, and all others as 5 GHz.
        val is24GHz = frequency < 3000
        // The thresholds are RSSI values in dBm and are chosen per band from wifiSettings, which
        // may be null.
        val excellentLevel = if (is24GHz) wifiSettings?.wifiExcellentSignalLevelFor2_4GHz else wifiSettings?.wifiExcellentSignalLevelFor5GHz
        val goodLevel = if (is24GHz) wifiSettings?.wifiGoodSignalLevelFor2_4GHz else wifiSettings?.wifiGoodSignalLevelFor5GHz
        val rssi = info.rssi
        // With 3 levels, this call returns 0, 1 or 2 and is used only where a threshold is
        // missing.
        val signalLevel = WifiManager.calculateSignalLevel(rssi, 3)
        val goodness = when {
            // The fallback applies only when a threshold is null. With excellent at -55, good at
            // -70 and rssi -62, the first test is false and the second true, so the grade is GOOD.
            // With rssi -75 it is WEAK.
            excellentLevel?.let { rssi >= it } ?: (signalLevel >= 2) -> WifiSignalGoodness.EXCELLENT
            goodLevel?.let { rssi >= it } ?: (signalLevel >= 1) -> WifiSignalGoodness.GOOD
            else -> WifiSignalGoodness.WEAK
        }
        // Channel numbers: 2.4 GHz channel 1 is 2412 MHz, 5 GHz channel 36 is 5180 MHz, 5 MHz apart.
        val channel = if (is24GHz) (frequency - 2407) / 5 else (frequency - 5000) / 5
        // For example, 2437 MHz gives band "2.4" and channel (2437-2407)/5 = 6, and 5500 MHz gives
        // band "5" and channel 100.
        return ConnectionType.ConnectionTypeWiFi(if (is24GHz) "2.4" else "5", rssi, goodness, channel)
    }
}
