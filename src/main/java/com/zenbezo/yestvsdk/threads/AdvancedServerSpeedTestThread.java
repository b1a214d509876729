/*
 * Checks server connectivity on its own thread. run first does DNS lookups synchronously, then
 * starts one SocketAndDNSConnectionTest for each valid entry in two server maps, and those tests
 * report back through onSocketAndDNSResponse. Completion is tracked by comparing a request count
 * with a response count, gated on the DNS pass. Once both conditions hold, the three result maps
 * are copied into TreeMaps and sent to the listener, which is then cleared so it fires only once.
 * returnToUIThread must be called before completion for the result to be posted to the main
 * handler.
 */
package com.zenbezo.yestvsdk.threads;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.ServerTestResult;
import com.zenbezo.yestvsdk.enums.ServerType;
import com.zenbezo.yestvsdk.network.controllers.SocketAndDNSConnectionTest;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdvancedServerSpeedTestThread extends Thread implements SocketAndDNSConnectionTest.OnSocketResponse {

    private HashMap<String, String>             mDnsLookUrls;
    private HashMap<String, String>             mAdvancedSocketTestServer1;
    private HashMap<String, String>             mAdvancedSocketTestServer2;
    /**
     * Written only by this thread during the DNS pass, before any socket test starts.
     */
    private HashMap<String, ServerTestResult>   mDnsLookUpResults = new HashMap<>();
    /**
     * Filled from socket-test callbacks, which may run on other threads, so writes lock on the map
     * itself.
     */
    private HashMap<String, ServerTestResult>   mFirstResults = new HashMap<>();
    private HashMap<String, ServerTestResult>   mSecondResults = new HashMap<>();
    /**
     * Gate for checkIfDone. It is set only after the DNS map has been walked in full.
     */
    private AtomicBoolean didDnsLookUpDone = new AtomicBoolean(false);
    /**
     * Starts at -1 so that the checkIfDone call after the DNS pass cannot match the response count
     * of 0 before requests are counted. For example, after DNS the counts are -1 against 0, so
     * nothing is dispatched.
     */
    private AtomicInteger numberOfRequests = new AtomicInteger(-1);
    private AtomicInteger numberOfResponses = new AtomicInteger();
    private boolean                             mReturnToUIThread;

    /**
     * Copies each map so that later changes by the caller do not affect the test. A null map stays
     * null and its step is skipped.
     */
    public AdvancedServerSpeedTestThread(HashMap<String, String> dnsLookUrls, HashMap<String, String> advancedSocketTestServer1, HashMap<String, String> advancedSocketTestServer2) {
        if (dnsLookUrls != null)
            mDnsLookUrls = new HashMap<>(dnsLookUrls);
        if (advancedSocketTestServer1 != null)
            mAdvancedSocketTestServer1 = new HashMap<>(advancedSocketTestServer1);
        if (advancedSocketTestServer2 != null)
            mAdvancedSocketTestServer2 = new HashMap<>(advancedSocketTestServer2);
    }

    public void returnToUIThread() {
        mReturnToUIThread = true;
    }

    public interface OnAdvancedServersSpeedTestDone {
        void onAdvancedServersSpeedTestDone(TreeMap<String, ServerTestResult> dnsResultsMap, TreeMap<String, ServerTestResult> healthResultMap, TreeMap<String, ServerTestResult> serverResultMap);
    }

    private OnAdvancedServersSpeedTestDone  mOnAdvancedServersSpeedTestDone;

    public void setOnAdvancedServersSpeedTestDone(OnAdvancedServersSpeedTestDone onAdvancedServersSpeedTestDone) {
        mOnAdvancedServersSpeedTestDone = onAdvancedServersSpeedTestDone;
    }

    @Override
    public void run() {
        // The DNS pass must finish before the server tests, because checkIfDone needs
        // didDnsLookUpDone to be set.
        super.run();
        startDnsLooksUps();
        startServerTests();
    }

    private void startDnsLooksUps() {
        if (mDnsLookUrls != null) {
            Set<Map.Entry<String, String>> entries = mDnsLookUrls.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (UrlUtils.dnsLookUp(entry.getValue())) {
                    mDnsLookUpResults.put(entry.getKey(), ServerTestResult.SUCCESS);
                } else {
                    mDnsLookUpResults.put(entry.getKey(), ServerTestResult.FAIL);
                }
            }
            didDnsLookUpDone.set(true);
        }
        checkIfDone();
    }

    private void startServerTests() {
        // The full total is set before any test starts, so an early response is compared against
        // every expected response.
        numberOfRequests.set(0);
        if (mAdvancedSocketTestServer1 != null){
            numberOfRequests.addAndGet(mAdvancedSocketTestServer1.size());
        }
        if (mAdvancedSocketTestServer2 != null){
            numberOfRequests.addAndGet(mAdvancedSocketTestServer2.size());
        }

        if (mAdvancedSocketTestServer1 != null) {
            Set<Map.Entry<String, String>> entries = mAdvancedSocketTestServer1.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getValue() != null && entry.getKey() != null) {
                    final SocketAndDNSConnectionTest connectionTest = new SocketAndDNSConnectionTest(entry.getValue(), entry.getKey(), ServerType.BAREKET_FIRST);
                    connectionTest.setSocketResponseListener(this);
                    connectionTest.start();
                }else {
                    // An entry with a null key or value starts no test and will never respond, so
                    // it is removed from the expected count.
                    numberOfRequests.decrementAndGet();
                }
            }
        }

        if (mAdvancedSocketTestServer2 != null){
            Set<Map.Entry<String, String>> entries = mAdvancedSocketTestServer2.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getValue() != null && entry.getKey() != null) {
                    final SocketAndDNSConnectionTest connectionTest = new SocketAndDNSConnectionTest(entry.getValue(), entry.getKey(), ServerType.SHAHAM_SECOND);
                    connectionTest.setSocketResponseListener(this);
                    connectionTest.start();
                }else {
                    numberOfRequests.decrementAndGet();
                }
            }
        }
        // Covers the case where no test started, with both counts at 0. It also covers the case
        // where every response arrived before the last decrement. For example, with 3 expected and
        // 1 skipped, 2 fast responses leave the counts at 2 against 3 until the decrement makes
        // them match here.
        checkIfDone();
    }

    @Override
    public void onSocketAndDNSResponse(ServerTestResult result, String urlKey, String url, ServerType serverType) {
        switch (serverType) {
            case BAREKET_FIRST:
                // Results are keyed by the url argument, not by urlKey. A null result is not
                // stored but is still counted below.
                if (result != null && url != null && mFirstResults != null) {
                    synchronized (mFirstResults) {
                        mFirstResults.put(url, result);
                    }
                }
                break;
            case SHAHAM_SECOND:
                if (result != null && url != null && mSecondResults != null) {
                    synchronized (mSecondResults) {
                        mSecondResults.put(url, result);
                    }
                }
                break;
            default:
                break;
        }
        // Counted for every callback, including unknown server types and null results, so the
        // tally can reach numberOfRequests.
        numberOfResponses.incrementAndGet();
        checkIfDone();
    }

    private void checkIfDone() {
        if (didDnsLookUpDone.get() && numberOfRequests.get() == numberOfResponses.get()) {
            notifyResult();
        }
    }

    private void notifyResult() {
        // Read when completion happens, so the flag must be set before the last response arrives.
        if (mReturnToUIThread) {
            YesTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult();
                }
            });
        } else {
            dispatchResult();
        }
    }

    /**
     * synchronized, and the listener is cleared after the call, so concurrent or repeated
     * checkIfDone passes report only once. The second-server results go in as healthResultMap and
     * the first-server results as serverResultMap. Each TreeMap orders its entries by key.
     */
    private synchronized void dispatchResult() {
        if (mOnAdvancedServersSpeedTestDone != null) {
            mOnAdvancedServersSpeedTestDone.onAdvancedServersSpeedTestDone(new TreeMap<>(mDnsLookUpResults),new TreeMap<>(mSecondResults),new TreeMap<>(mFirstResults));
            mOnAdvancedServersSpeedTestDone = null;
        }
    }
}
