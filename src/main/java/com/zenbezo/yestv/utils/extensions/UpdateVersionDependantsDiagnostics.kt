/*
 * Updates the diagnostics file through DiagnosticsFileManager.getInstance, as a plain call that
 * does not suspend.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.DiagnosticsFileManager

internal fun updateVersionDependantsDiagnostics() {
    DiagnosticsFileManager.getInstance().updateDiagnosticsFile()
}
