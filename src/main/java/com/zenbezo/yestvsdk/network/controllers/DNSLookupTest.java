/*
 * Resolves a host name off the main thread and reports the result once, on the main thread.
 * start() spawns a new thread for the lookup, which calls dispatchResponse with a success flag and
 * the canonical host name. dispatchResponse then posts the listener call through the SDK's main
 * Handler. The listener must be set before the posted runnable runs, and it is cleared after one
 * delivery.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.util.Log;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.managers.YTVLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNSLookupTest {
    public interface OnDNSResponse{
        void onDNSResonse(boolean successStatus, String response,String url);
    }

    private String mUrl;
    private OnDNSResponse mDNSResponseListener;

    public DNSLookupTest(String url){
        mUrl = url;
    }

    public void start(){
        checkDNS();
    }

    public void setDNSResponseListener(OnDNSResponse listener){
        mDNSResponseListener = listener;
    }

    /**
     * On success the listener receives the canonical host name of the looked-up url.
     */
    private void checkDNS() {
        Thread GetDNS = new Thread(new Runnable() {
            @Override
            public void run() {
                String hostName = null;
                boolean status = false;

                try {
                    // This lookup blocks, which is why it runs on its own thread; Android does not
                    // allow network work on the main thread.
                    InetAddress iNetAddress = InetAddress.getByName(mUrl);
                    if(iNetAddress != null){
                        printINetAddressInfo(iNetAddress);
                        hostName = iNetAddress.getCanonicalHostName();
                    }
                    // Reached whenever no UnknownHostException is thrown, so success is reported
                    // even if hostName stayed null.
                    status = true;
                } catch (UnknownHostException uhe) {
                    uhe.printStackTrace();
                }


                if (status)
                {
                    YTVLog.getInstance().networkLog("checkDNS = " + "true");
                    dispatchResponse(true, hostName);
                }
                else
                {
                    YTVLog.getInstance().networkLog("checkDNS = " + "false");
                    dispatchResponse(false,null);
                }
            }
        });
        GetDNS.start();
    }

    public void dispatchResponse(final boolean response, final String dnsResponse){
        // Copied to a final local so the runnable reports the url as it was when dispatch was
        // called.
        final String url = mUrl;
        //UI Thread work here
        YesTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mDNSResponseListener!=null) {
                    mDNSResponseListener.onDNSResonse(response, dnsResponse,url);
                }
                // Clearing the listener makes delivery one-shot; a second dispatch finds it null
                // and notifies no one.
                mDNSResponseListener = null;
            }
        });
    }

    private void printINetAddressInfo(InetAddress iNetAddress) {
        Log.d("Test", "Canonical Host Name:" + iNetAddress.getCanonicalHostName());
        Log.d("Test", "Host Name:" + iNetAddress.getHostName());
        Log.d("Test", "Host Address:" + iNetAddress.getHostAddress());
    }
}
