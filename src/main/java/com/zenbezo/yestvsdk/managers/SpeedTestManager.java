/*
 * Runs a network speed test in two modes. The regular mode is a chain of callbacks:
 * getSpeedTestData clears per-run state and asks DiagnosticsFileManager for the test
 * configuration. onDiagnosticsFileReady stores it and queries the provider/IP URL. onSuccess
 * reports the provider and starts the socket tests. When the last of them answers,
 * onSocketAndDNSResponse starts the timed download, whose samples and completion go to
 * OnSpeedTestDataReceived. The advanced mode, startAdvancedSpeedTest, uses the ISP recorded during
 * the regular run to pick two download URLs and two socket server sets. It then runs the two
 * downloads one after the other while a separate thread tests DNS and sockets, reporting through
 * OnAdvancedSpeedTestListener.
 */
package com.zenbezo.yestvsdk.managers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestvsdk.enums.ServerTestResult;
import com.zenbezo.yestvsdk.enums.ServerType;
import com.zenbezo.yestvsdk.enums.SpeedTestType;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.GetProviderAndIPController;
import com.zenbezo.yestvsdk.network.controllers.GetSpeedTestDownloadFile2Controller;
import com.zenbezo.yestvsdk.network.controllers.SocketAndDNSConnectionTest;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.ProviderTraits;
import com.zenbezo.yestvsdk.network.response.models.SpeedTestDataResponse;
import com.zenbezo.yestvsdk.network.response.models.WifiSettings;
import com.zenbezo.yestvsdk.network.response.models.YTVProviderData;
import com.zenbezo.yestvsdk.threads.AdvancedServerSpeedTestThread;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Receives every asynchronous result of the test itself, so one instance holds the shared state
 * that each callback reads and updates; the type and extra carried by each result decide which
 * branch handles it.
 */
public class SpeedTestManager implements
        IResponse,
        GetSpeedTestDownloadFile2Controller.OnSpeedTestData,
        YTVSharedPrefsManager.OnObjectReady,
        SocketAndDNSConnectionTest.OnSocketResponse,
        AdvancedServerSpeedTestThread.OnAdvancedServersSpeedTestDone,
        DiagnosticsFileManager.DiagnosticsFileCallback {

    /**
     * Created eagerly; all callers share this one instance, so its listener slots and per-run
     * fields are global to the app.
     */
    private static final SpeedTestManager ourInstance = new SpeedTestManager();

    public static SpeedTestManager getInstance() {
        return ourInstance;
    }

    /**
     * Map key used to pick download and socket test sets when no set exists for the detected ISP,
     * or when the ISP could not be read.
     */
    private static final String DEFAULT_KEY = "default";

    private GetSpeedTestDownloadFile2Controller controller;

    private OnSpeedTestDataReceived mOnSpeedTestDataReceivedListener;
    private OnAdvancedSpeedTestListener mOnAdvancedSpeedTestListener;

    /**
     * Set true by a failed configuration load, any non-SUCCESS socket result, a failed regular
     * download or a GET_NUMBER_OF_CHECKS error; only clearData resets it.
     */
    private boolean isErrorFoundInChecks = false;

    private String mProviderAndIpUrl;
    private String mFileDownloadFileUrl;
    private WifiSettings mWifiSettings;
    /**
     * These three values come from the configuration and are passed unchanged to every download
     * controller built in makeSpeedTestByDownloadingFile.
     */
    private int mTimeToDownload;
    private int numberOfSessionsToDownloadFile;
    private long uiSpeedThrottling;
    private double lastSpeedTest;
    private double lastSpeedTestAdvancedFirst;
    private double lastSpeedTestAdvancedSecond;
    /**
     * Zero means no lowest value has been recorded yet in this run, so the first eligible sample
     * replaces it.
     */
    private double lowestSpeedTest = 0;
    /**
     * Counts regular download samples since the current download started, so the first ten can be
     * left out of the lowest-speed tracking.
     */
    private int speedTestCounter = 0;

    /**
     * Lower-cased ISP name from the provider lookup; it is not reset by clearData, so it keeps the
     * previous run's value until a new lookup succeeds.
     */
    private String testsISP = DEFAULT_KEY;

    /**
     * The regular download starts only when the response count reaches the test count; both are
     * reset together in clearData.
     */
    private int numberOfSocketTests = 0;
    private int numberOfSocketResponses = 0;

    private ArrayList<String> mNormalTestSockets;

    /**
     * Keys are lower-cased on load so they can be matched against the lower-cased ISP name; each
     * value maps entry names to download URLs.
     */
    private HashMap<String, HashMap<String, String>> mAdvancedDownloadTests;
    private String mAdvancedFileDownloadFileUrl;
    private String mAdvancedSecondFileDownloadFileUrl;
    private HashMap<String, String> dnsLookUpsUrls;
    /**
     * ISP (or default) → server set name → socket test entries; parseAdvancedTestData selects two
     * of the inner maps.
     */
    private HashMap<String, HashMap<String, HashMap<String, String>>> mAdvancedSocketTests;
    private HashMap<String, String> mAdvancedSocketTestServer1;
    private HashMap<String, String> mAdvancedSocketTestServer2;

    /**
     * Private so the eager instance above is the only one.
     */
    private SpeedTestManager() {
        //Do nothing
    }

    public void setOnSpeedTestDataReceivedListener(OnSpeedTestDataReceived listener) {
        mOnSpeedTestDataReceivedListener = listener;
    }

    public void setOnAdvancedSpeedTestListener(OnAdvancedSpeedTestListener listener) {
        mOnAdvancedSpeedTestListener = listener;
    }

    /**
     * Entry point of the regular test. Counters and the error flag are cleared before the
     * configuration request, so results from an earlier run cannot reach the new socket-count
     * check.
     */
    public void getSpeedTestData() {
        clearData();
        DiagnosticsFileManager diagnosticsFileManager = DiagnosticsFileManager.getInstance();
        diagnosticsFileManager.setCallback(this);
        diagnosticsFileManager.getDiagnosticsFile();
    }

    private void clearData() {
        isErrorFoundInChecks = false;
        lowestSpeedTest = 0;
        numberOfSocketResponses = 0;
        numberOfSocketTests = 0;
    }

    /**
     * With an empty URL nothing is requested, so no provider callback arrives and the chain stops
     * here.
     */
    private void getProviderAndIP() {
        if (!TextUtils.isEmpty(mProviderAndIpUrl)) {
            GetProviderAndIPController controller = new GetProviderAndIPController(mProviderAndIpUrl);
            controller.setListener(this);
            controller.start();
        }
    }

    /**
     * Records how many answers to wait for before it starts any test, because each answer is
     * compared against this count. With a null or empty list the count stays zero and no answer
     * arrives, so this path never starts the regular download.
     */
    private void normalTestSocketTest(ArrayList<String> data) {
        if (data != null && !data.isEmpty()) {
            numberOfSocketTests = data.size();
            for (String socketData : data) {
                SocketAndDNSConnectionTest test = new SocketAndDNSConnectionTest(socketData, "", ServerType.GENERAL);
                test.setReturnToUIThread();
                test.setSocketResponseListener(this);
                test.start();
            }
        }
    }

    /**
     * Stops any running download controller first, so at most one download test feeds the sample
     * callbacks at a time. The type passed as extra comes back with every result and selects the
     * branch. An empty URL starts nothing and produces no callback.
     */
    private void makeSpeedTestByDownloadingFile(String downloadFileUrl, SpeedTestType speedTestType) {
        if (!TextUtils.isEmpty(downloadFileUrl)) {
            if (controller != null) {
                controller.stopController();
            }
            speedTestCounter = 0;
            controller = new GetSpeedTestDownloadFile2Controller(downloadFileUrl, mTimeToDownload, this, numberOfSessionsToDownloadFile, uiSpeedThrottling);
            controller.setExtra(speedTestType);
            controller.setListener(this);
            controller.start();
        }
    }

    /**
     * Should be called after the regular run's provider lookup, because parseAdvancedTestData
     * selects by testsISP. The first download and the server thread run at the same time; the
     * second download starts only when the first completes or fails.
     */
    public void startAdvancedSpeedTest() {
        parseAdvancedTestData();
        sendStartDataToUi();
        makeSpeedTestByDownloadingFile(mAdvancedFileDownloadFileUrl, SpeedTestType.ADVANCED_FIRST);
        AdvancedServerSpeedTestThread testThread = new AdvancedServerSpeedTestThread(dnsLookUpsUrls, mAdvancedSocketTestServer1, mAdvancedSocketTestServer2);
        testThread.setOnAdvancedServersSpeedTestDone(this);
        testThread.returnToUIThread();
        testThread.start();
    }

    /**
     * Returns the first key, in the set's iteration order, that contains the text, or null when
     * none does; for example "server_1" matches "_1".
     */
    private String findKeyContains(Set<String> keys, String text) {
        for (String key : keys) {
            if (key.contains(text)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Fills the two download URLs and two socket server maps. These fields are assigned here but
     * never cleared, so values from an earlier call stay when no set is found.
     */
    private void parseAdvancedTestData() {
        HashMap<String, String> downloadTests = null;

        if (mAdvancedDownloadTests != null) {
            downloadTests = mAdvancedDownloadTests.get(testsISP);
        }

        // Falls back to the "default" set when the ISP has no entry of its own, for example when
        // testsISP is "default" or an unlisted name.
        if (downloadTests == null && mAdvancedDownloadTests != null) {
            downloadTests = mAdvancedDownloadTests.get(DEFAULT_KEY);
        }

        // At least two entries are required so that the two iterator.next() fallbacks below cannot
        // run past the end.
        if (downloadTests != null && downloadTests.values().size() >= 2) {
            String firstKey = findKeyContains(downloadTests.keySet(), "_1");
            if (firstKey != null) {
                mAdvancedFileDownloadFileUrl = downloadTests.get(firstKey);
            }

            String secondKey = findKeyContains(downloadTests.keySet(), "_2");
            if (secondKey != null) {
                mAdvancedSecondFileDownloadFileUrl = downloadTests.get(secondKey);
            }

            // When no key carries the "_1" or "_2" marker, the map's iteration order decides which
            // values become the first and second URLs.
            Collection<String> values = downloadTests.values();
            Iterator<String> iterator = values.iterator();
            if (mAdvancedFileDownloadFileUrl == null) {
                mAdvancedFileDownloadFileUrl = iterator.next();
            }
            if (mAdvancedSecondFileDownloadFileUrl == null) {
                mAdvancedSecondFileDownloadFileUrl = iterator.next();
            }
        }

        HashMap<String, HashMap<String, String>> sockets = null;

        if (mAdvancedSocketTests != null) {
            sockets = mAdvancedSocketTests.get(testsISP);
        }

        if (sockets == null && mAdvancedSocketTests != null) {
            sockets = mAdvancedSocketTests.get(DEFAULT_KEY);
        }

        // Same selection as for the download URLs: ISP set, then default set, then "_1"/"_2" keys,
        // then iteration order.
        if (sockets != null && sockets.size() >= 2) {
            String firstKey = findKeyContains(sockets.keySet(), "_1");
            if (firstKey != null) {
                mAdvancedSocketTestServer1 = sockets.get(firstKey);
            }

            String secondKey = findKeyContains(sockets.keySet(), "_2");
            if (secondKey != null) {
                mAdvancedSocketTestServer2 = sockets.get(secondKey);
            }

            Collection<HashMap<String, String>> values = sockets.values();
            Iterator<HashMap<String, String>> iterator = values.iterator();
            if (mAdvancedSocketTestServer1 == null) {
                mAdvancedSocketTestServer1 = iterator.next();
            }
            if (mAdvancedSocketTestServer2 == null) {
                mAdvancedSocketTestServer2 = iterator.next();
            }
        }
    }

    /**
     * Sends every DNS and socket test name with the START state before results arrive. TreeMap
     * keeps the names sorted, and a null source map gives an empty map.
     */
    private void sendStartDataToUi() {
        TreeMap<String, ServerTestResult> dnsLookUps = new TreeMap<>();
        if (dnsLookUpsUrls != null) {
            for (Map.Entry<String, String> dnsLookUp : dnsLookUpsUrls.entrySet()) {
                dnsLookUps.put(dnsLookUp.getKey(), ServerTestResult.START);
            }
        }

        TreeMap<String, ServerTestResult> server1SocketTestKeys = new TreeMap<>();
        if (mAdvancedSocketTestServer1 != null) {
            for (Map.Entry<String, String> dnsLookUp : mAdvancedSocketTestServer1.entrySet()) {
                server1SocketTestKeys.put(dnsLookUp.getKey(), ServerTestResult.START);
            }
        }

        TreeMap<String, ServerTestResult> server2SocketTestKeys = new TreeMap<>();
        if (mAdvancedSocketTestServer2 != null) {
            for (Map.Entry<String, String> dnsLookUp : mAdvancedSocketTestServer2.entrySet()) {
                server2SocketTestKeys.put(dnsLookUp.getKey(), ServerTestResult.START);
            }
        }

        if (mOnAdvancedSpeedTestListener != null) {
            mOnAdvancedSpeedTestListener.onServerTestDataStarted(dnsLookUps, server1SocketTestKeys, server2SocketTestKeys);
        }
    }

    private String getServerName(String downloadFileUrl) {
        try {
            return downloadFileUrl.substring(downloadFileUrl.indexOf("://") + 3, downloadFileUrl.indexOf('.'));
        } catch (Exception ignored) {
            return "";
        }
    }

    public boolean isErrorFoundInChecks() {
        return isErrorFoundInChecks;
    }

    /**
     * Unregisters first so a later diagnostics result does not call back into this run. A null
     * response ends the run with onSpeedTestFail(true).
     */
    @Override
    public void onDiagnosticsFileReady(@Nullable SpeedTestDataResponse speedTestDataResponse) {
        DiagnosticsFileManager.getInstance().setCallback(null);
        if (speedTestDataResponse != null) {
            mProviderAndIpUrl = speedTestDataResponse.getISPcheckUrl();
            mFileDownloadFileUrl = speedTestDataResponse.getFileDownloadUrl();
            mWifiSettings = speedTestDataResponse.getWifiSettings();
            mTimeToDownload = speedTestDataResponse.getHowlongtodownload();
            numberOfSessionsToDownloadFile = speedTestDataResponse.getNumberOfSessionsToDownloadFile();
            uiSpeedThrottling = speedTestDataResponse.getUiSpeedThrottling();
            mNormalTestSockets = speedTestDataResponse.getNormalTestSockets();
            // Both nested maps get lower-cased top-level keys so the lookup by testsISP is
            // case-insensitive.
            mAdvancedDownloadTests = withLowerCaseKeySet(speedTestDataResponse.getDownloadTests());
            mAdvancedSocketTests = withLowerCaseKeySet(speedTestDataResponse.getAdvancedTestSocketsData());
            dnsLookUpsUrls = speedTestDataResponse.getDnsLookUpsUrls();
            getProviderAndIP();
        } else {
            isErrorFoundInChecks = true;
            if (mOnSpeedTestDataReceivedListener != null) {
                mOnSpeedTestDataReceivedListener.onSpeedTestFail(true);
            }
        }
    }

    /**
     * Always returns a new map, empty for null input. Keys that differ only in case collapse into
     * one entry, and the value iterated last wins.
     */
    private <R> HashMap<String, R> withLowerCaseKeySet(HashMap<String, R> prevHashMap) {
        HashMap<String, R> newHashMap = new HashMap<>();
        if (prevHashMap != null) {
            Set<String> keys = prevHashMap.keySet();
            for (String key : keys) {
                newHashMap.put(key.toLowerCase(), prevHashMap.get(key));
            }
        }

        return newHashMap;
    }

    /**
     * Dispatches on the response type; other types fall through without action.
     */
    @Override
    public void onSuccess(NetworkResponse response) {
        switch (response.getResponseType()) {
            case GET_PROVIDER_AND_IP:
                YTVProviderData ytvProviderData = (YTVProviderData) response.getResponse();
                if (mOnSpeedTestDataReceivedListener != null) {
                    mOnSpeedTestDataReceivedListener.onProviderDataReceived(ytvProviderData.getTraits(), mWifiSettings);
                }

                // Socket tests start right after the provider report; their answers lead to the
                // regular download through onSocketAndDNSResponse.
                normalTestSocketTest(mNormalTestSockets);

                // A missing traits object or ISP throws here, and the catch falls back to the
                // default test set; e.g. "Comcast" becomes "comcast".
                try {
                    testsISP = ytvProviderData.getTraits().getIsp().toLowerCase();
                } catch (Exception e) {
                    testsISP = DEFAULT_KEY;
                }
                break;
            // Reports completion from the success response using the last stored samples. This
            // branch does not chain the second advanced download; onSpeedTestCompleted does that.
            case GET_SPEED_TEST_DOWNLOAD_FILE:
                SpeedTestType speedTestType = (SpeedTestType) response.getExtra();
                switch (speedTestType) {
                    case REGULAR:
                        if (mOnSpeedTestDataReceivedListener != null) {
                            mOnSpeedTestDataReceivedListener.onSpeedTestComplete((float) lastSpeedTest, (float) lowestSpeedTest);
                        }
                        break;
                    case ADVANCED_FIRST:
                        if (mOnAdvancedSpeedTestListener != null) {
                            mOnAdvancedSpeedTestListener.onFirstSpeedTestComplete((float) lastSpeedTestAdvancedFirst);
                        }
                        break;
                    case ADVANCED_SECOND:
                        if (mOnAdvancedSpeedTestListener != null) {
                            mOnAdvancedSpeedTestListener.onSecondSpeedTestComplete((float) lastSpeedTestAdvancedSecond);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Failures are told apart by the SpeedTestType stored in the exception's extra object. A
     * non-YTVNetworkException is ignored.
     */
    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        switch (responseType) {
            case GET_NUMBER_OF_CHECKS:
                isErrorFoundInChecks = true;
                break;
            case GET_SPEED_TEST_DOWNLOAD_FILE:
                // A null or wrong-typed extra makes the cast or the enum switch throw; the catch
                // only prints it, so no listener is told.
                try {
                    if (throwable instanceof YTVNetworkException) {
                        SpeedTestType speedTestType = (SpeedTestType) ((YTVNetworkException) throwable).getExtraObject();
                        switch (speedTestType) {
                            case REGULAR:
                                isErrorFoundInChecks = true;
                                if (mOnSpeedTestDataReceivedListener != null) {
                                    mOnSpeedTestDataReceivedListener.onSpeedTestFail(false);
                                }
                                break;
                            // A failed first advanced download still moves on to the second, but
                            // only when an advanced listener is set.
                            case ADVANCED_FIRST:
                                if (mOnAdvancedSpeedTestListener != null) {
                                    mOnAdvancedSpeedTestListener.onFirstSpeedTestFail();
                                    makeSpeedTestByDownloadingFile(mAdvancedSecondFileDownloadFileUrl, SpeedTestType.ADVANCED_SECOND);
                                }
                                break;
                            case ADVANCED_SECOND:
                                if (mOnAdvancedSpeedTestListener != null) {
                                    mOnAdvancedSpeedTestListener.onSecondSpeedTestFail();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Stops only the current download controller; socket tests and the advanced server thread are
     * not stopped here.
     */
    public void stopSpeedTest() {
        if (controller != null) {
            controller.stopController();
        }
    }

    @Override
    public void onDownloadFileUrlReceived(@NonNull String downloadFileUrl) {
        if (mOnSpeedTestDataReceivedListener != null) {
            mOnSpeedTestDataReceivedListener.onDownloadFileUrlReceived(getServerName(downloadFileUrl));
        }
    }

    /**
     * Every sample is stored as the latest value for its type and passed on, so completion
     * callbacks can report the final figure.
     */
    @Override
    public void onSpeedTestDataReceived(double currentSpeedTest, SpeedTestType speedTestType) {
        switch (speedTestType) {
            case REGULAR:
                lastSpeedTest = currentSpeedTest;
                // The first ten regular samples (counter 0–9) are left out of the lowest value.
                // From the eleventh on, the minimum is kept, e.g. samples 50, 40, 45 from then on
                // leave 40.
                if (speedTestCounter >= 10) {
                    if (lowestSpeedTest == 0) {
                        lowestSpeedTest = currentSpeedTest;
                    } else if (currentSpeedTest < lowestSpeedTest) {
                        lowestSpeedTest = currentSpeedTest;
                    }
                }
                speedTestCounter++;
                if (mOnSpeedTestDataReceivedListener != null) {
                    mOnSpeedTestDataReceivedListener.onSpeedTestDataReceived(currentSpeedTest);
                }
                break;
            case ADVANCED_FIRST:
                lastSpeedTestAdvancedFirst = currentSpeedTest;
                if (mOnAdvancedSpeedTestListener != null) {
                    mOnAdvancedSpeedTestListener.onFirstSpeedTestDataReceived(currentSpeedTest);
                }
                break;
            case ADVANCED_SECOND:
                lastSpeedTestAdvancedSecond = currentSpeedTest;
                if (mOnAdvancedSpeedTestListener != null) {
                    mOnAdvancedSpeedTestListener.onSecondSpeedTestDataReceived(currentSpeedTest);
                }
                break;
        }
    }

    /**
     * Completion path that also chains the advanced tests: finishing the first advanced download
     * starts the second with the URL picked in parseAdvancedTestData.
     */
    @Override
    public void onSpeedTestCompleted(SpeedTestType speedTestType) {
        switch (speedTestType) {
            case REGULAR:
                if (mOnSpeedTestDataReceivedListener != null) {
                    mOnSpeedTestDataReceivedListener.onSpeedTestComplete((float) lastSpeedTest, (float) lowestSpeedTest);
                }
                break;
            case ADVANCED_FIRST:
                if (mOnAdvancedSpeedTestListener != null) {
                    mOnAdvancedSpeedTestListener.onFirstSpeedTestComplete((float) lastSpeedTestAdvancedFirst);
                    makeSpeedTestByDownloadingFile(mAdvancedSecondFileDownloadFileUrl, SpeedTestType.ADVANCED_SECOND);
                }
                break;
            case ADVANCED_SECOND:
                if (mOnAdvancedSpeedTestListener != null) {
                    mOnAdvancedSpeedTestListener.onSecondSpeedTestComplete((float) lastSpeedTestAdvancedSecond);
                }
                break;
        }
    }

    /**
     * Stores the same configuration fields as onDiagnosticsFileReady and continues with the
     * provider lookup. Any data that is not a SpeedTestDataResponse, including null, is treated as
     * a configuration failure; the throwable is not read.
     */
    @Override
    public void onObjectReady(Object data, Throwable throwable) {
        if (data instanceof SpeedTestDataResponse) {
            SpeedTestDataResponse speedTestDataResponse = (SpeedTestDataResponse) data;
            if (speedTestDataResponse != null) {
                mProviderAndIpUrl = speedTestDataResponse.getISPcheckUrl();
                mFileDownloadFileUrl = speedTestDataResponse.getFileDownloadUrl();
                mWifiSettings = speedTestDataResponse.getWifiSettings();
                mTimeToDownload = speedTestDataResponse.getHowlongtodownload();
                numberOfSessionsToDownloadFile = speedTestDataResponse.getNumberOfSessionsToDownloadFile();
                uiSpeedThrottling = speedTestDataResponse.getUiSpeedThrottling();
                mNormalTestSockets = speedTestDataResponse.getNormalTestSockets();
                mAdvancedDownloadTests = withLowerCaseKeySet(speedTestDataResponse.getDownloadTests());
                mAdvancedSocketTests = withLowerCaseKeySet(speedTestDataResponse.getAdvancedTestSocketsData());
                dnsLookUpsUrls = speedTestDataResponse.getDnsLookUpsUrls();
                getProviderAndIP();
            }
        } else {
            isErrorFoundInChecks = true;
            if (mOnSpeedTestDataReceivedListener != null) {
                mOnSpeedTestDataReceivedListener.onSpeedTestFail(true);
            }
        }
    }

    /**
     * Each socket test calls back once. Any non-SUCCESS result marks the run as having errors but
     * does not stop it.
     */
    @Override
    public void onSocketAndDNSResponse(ServerTestResult result, String hostname, String errorMessage, ServerType serverType) {
        numberOfSocketResponses += 1;

        if (!isErrorFoundInChecks && result != ServerTestResult.SUCCESS) {
            isErrorFoundInChecks = true;
        }

        // The regular download starts when the last expected answer arrives; it is started by
        // equality, so one extra answer after that would not start it again.
        if (numberOfSocketResponses == numberOfSocketTests) {
            makeSpeedTestByDownloadingFile(mFileDownloadFileUrl, SpeedTestType.REGULAR);
        }
    }

    /**
     * Passes the server thread's results on, with the server2 map in the second argument and
     * server1 in the third.
     */
    @Override
    public void onAdvancedServersSpeedTestDone(TreeMap<String, ServerTestResult> dnsResults, TreeMap<String, ServerTestResult> server1, TreeMap<String, ServerTestResult> server2) {
        if (mOnAdvancedSpeedTestListener != null) {
            mOnAdvancedSpeedTestListener.onServersTestDataReceived(dnsResults, server2, server1);
        }
    }

    /**
     * Callbacks for the regular test, in the order of the chain: provider data, download server
     * name, speed samples, then completion or failure.
     */
    public interface OnSpeedTestDataReceived {

        void onProviderDataReceived(ProviderTraits providerTraits, WifiSettings wifiSettings);

        void onSpeedTestDataReceived(double riceSpeedTest);

        void onSpeedTestComplete(float lastSpeedTest, float lowestSpeedTest);

        /**
         * fromChecks is true when the configuration could not be loaded and false when the regular
         * download failed.
         */
        void onSpeedTestFail(boolean fromChecks);

        void onDownloadFileUrlReceived(String serverName);
    }

    /**
     * Callbacks for the advanced test: the START lists first, then samples and completion or
     * failure for each of the two downloads, and the server results whenever the server thread
     * finishes.
     */
    public interface OnAdvancedSpeedTestListener {
        void onServerTestDataStarted(TreeMap<String, ServerTestResult> dnsLookUps, TreeMap<String, ServerTestResult> server1SocketTestKeys, TreeMap<String, ServerTestResult> server2SocketTestKeys);

        void onFirstSpeedTestDataReceived(double rice);

        void onFirstSpeedTestComplete(float download);

        void onFirstSpeedTestFail();

        void onSecondSpeedTestDataReceived(double rice);

        void onSecondSpeedTestComplete(float download);

        void onSecondSpeedTestFail();

        void onServersTestDataReceived(TreeMap<String, ServerTestResult> dnsLookUps, TreeMap<String, ServerTestResult> server1SocketTestResultKeys, TreeMap<String, ServerTestResult> server2SocketTestResultKeys);
    }
}
