package com.zenbezo.yestv.ui.fragments.dialogs.check_network

import com.zenbezo.yestv.R

/**
 * How the device reaches the network. Over Wi-Fi the band (GHz), signal (dBm), its grade and the
 * channel are shown.
 */
sealed class ConnectionType {
    object ConnectionTypeCable : ConnectionType()

    data class ConnectionTypeWiFi(
        val band: String,
        val signal: Int,
        val goodness: WifiSignalGoodness,
        val channel: Int
    ) : ConnectionType()
}

/**
 * Grade of the Wi-Fi signal against the thresholds of the speed-test settings; the colour is a
 * color resource id.
 */
enum class WifiSignalGoodness(val stringsKey: String, val stringColor: Int) {
    EXCELLENT("kSpeedTestWiFiStrengthExcellent", R.color.internet_good_color),
    GOOD("kSpeedTestWiFiStrengthGood", R.color.internet_ok_color),
    WEAK("kSpeedTestWiFiStrengthWeak", R.color.internet_bad_color)
}
