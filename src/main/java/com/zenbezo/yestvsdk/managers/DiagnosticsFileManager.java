/*
 * Supplies speed-test thresholds from a diagnostics data file that is kept in memory, saved in
 * shared preferences and fetched from the network when ConfigurationManager reports that an update
 * is due. getDiagnosticsFile answers from memory first, then from the saved copy, and otherwise
 * fetches. A successful fetch records the diagnostics version, saves the file and notifies the
 * callback. A failed fetch falls back to the saved copy, which may be null. The threshold getters
 * return fixed defaults until a file is loaded.
 */
package com.zenbezo.yestvsdk.managers;

import androidx.annotation.Nullable;

import com.zenbezo.yestvsdk.network.controllers.GetSpeedTestDataController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.SpeedTestDataResponse;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

public class DiagnosticsFileManager implements IResponse {
    private static final DiagnosticsFileManager INSTANCE = new DiagnosticsFileManager();

    public static DiagnosticsFileManager getInstance() {
        return INSTANCE;
    }

    private DiagnosticsFileCallback mCallback;
    @Nullable
    private SpeedTestDataResponse _diagnosticsFile;

    private DiagnosticsFileManager() { }

    public void setCallback(DiagnosticsFileCallback callback) {
        mCallback = callback;
    }

    public void getDiagnosticsFile() {
        if (_diagnosticsFile != null) {
            notifyResult();
            return;
        }

        SpeedTestDataResponse savedDiagnosticsFile = getDiagnosticsFileResponsePreference();

        // The saved copy is used only when no update is due. When one is due, the file is fetched
        // even if a saved copy exists.
        if (!ConfigurationManager.getInstance().shouldUpdateDiagnostics() && savedDiagnosticsFile != null) {
            _diagnosticsFile = savedDiagnosticsFile;
            notifyResult();
        } else {
            fetchDiagnosticsFile();
        }
    }

    /**
     * Skips the memory check and sends no callback unless a fetch is actually started.
     */
    public void updateDiagnosticsFile() {
        if (ConfigurationManager.getInstance().shouldUpdateDiagnostics()) {
            fetchDiagnosticsFile();
        }
    }

    @Nullable
    private SpeedTestDataResponse getDiagnosticsFileResponsePreference() {
        // The same preference key is written in onSuccess and read again in onError.
        return YTVSharedPrefsManager.getInstance().getObject("SPEED_TEST_DATA_PREFS", SpeedTestDataResponse.class);
    }

    private void fetchDiagnosticsFile() {
        GetSpeedTestDataController getSpeedTestDataController = new GetSpeedTestDataController();
        getSpeedTestDataController.setListener(this);
        getSpeedTestDataController.start();
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        switch (networkResponse.getResponseType()) {
            case GET_SPEED_TEST_DATA:
                ConfigurationManager.getInstance().saveDiagnosticsVersion();
                _diagnosticsFile = (SpeedTestDataResponse) networkResponse.getResponse();
                // Saved so that later calls and failed fetches can fall back to it.
                YTVSharedPrefsManager.getInstance().putObject("SPEED_TEST_DATA_PREFS", _diagnosticsFile, SpeedTestDataResponse.class);
                notifyResult();
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable exception) {
        switch (responseType) {
            case GET_SPEED_TEST_DATA:
                // Replaces any file in memory with the saved copy. The callback gets null if
                // nothing was saved.
                _diagnosticsFile = YTVSharedPrefsManager.getInstance().getObject("SPEED_TEST_DATA_PREFS", SpeedTestDataResponse.class);
                notifyResult();
                break;
        }
    }

    private void notifyResult() {
        if (mCallback != null) {
            mCallback.onDiagnosticsFileReady(_diagnosticsFile);
        }
    }

    /**
     * Returns the fixed default while no file is loaded.
     */
    public int getSpeedConnectionThresholdOk() {
        if (_diagnosticsFile != null) {
            return _diagnosticsFile.getSpeedConnectionThresholdOk();
        }

        return 40;
    }

    public int getSpeedConnectionThresholdGood() {
        if (_diagnosticsFile != null) {
            return _diagnosticsFile.getSpeedConnectionThresholdGood();
        }

        return 50;
    }

    public interface DiagnosticsFileCallback {
        /**
         * The file passed in may be null when a fetch failed and no saved copy existed.
         */
        void onDiagnosticsFileReady(@Nullable SpeedTestDataResponse diagnosticsDataResponse);
    }
}
