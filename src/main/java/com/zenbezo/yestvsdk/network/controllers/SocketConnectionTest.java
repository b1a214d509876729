/*
 * Tests whether a host accepts a TCP connection within 2000 ms and reports true or false, together
 * with the host, to a listener on the main thread. The constructor turns a URL into host and port,
 * start() runs the connect attempt on a new thread, and dispatchResponse posts the result through
 * the SDK's main handler. The listener is cleared after the first result, so set it before start()
 * and set it again for each further run.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.managers.YTVLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

public class SocketConnectionTest {

    private OnSocketResponse mSocketResponseListener;
    private String mUrl;
    /**
     * This default is kept when the string has no colon and is used directly as the host name.
     */
    private int portDefault = 80;

    public SocketConnectionTest(String url) {

        if(url.contains(":")) {
            try {
                URL parserUrl = new URL(url);
                mUrl = parserUrl.getHost();
                // getPort() is -1 when the URL has no explicit port
                portDefault = parserUrl.getPort() != -1 ? parserUrl.getPort() : parserUrl.getDefaultPort();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            mUrl = url;
        }
    }

    public void start(){
        checkInternet();
    }

    private void checkInternet() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The outcome is logged on the worker thread before the result is handed to the
                // main thread.
                if (isInternetConnected()){
                    YTVLog.getInstance().networkLog("checkInternet = true");
                    dispatchResponse(true);
                } else {
                    YTVLog.getInstance().networkLog("checkInternet = false");
                    dispatchResponse(false);
                }
            }
        }).start();

    }

    private boolean isInternetConnected() {
        return isConnected(new Socket(), mUrl, portDefault, 2000);
    }

    /**
     * Only an IOException or IllegalArgumentException is turned into false here. The socket is closed in every case, so a
     * fresh Socket is needed for each check.
     */
    protected boolean isConnected(Socket socket, String hostname, int port, int timeoutInMs) {
        try {
            SocketAddress socketAddress = new InetSocketAddress(hostname, port);
            socket.connect(socketAddress, timeoutInMs);
            boolean socketState = socket.isConnected();
            YTVLog.getInstance().networkLog("checkInternet socket state = "+socketState);
            return socketState;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void setSocketResponseListener(OnSocketResponse socketResponseListener) {
        mSocketResponseListener = socketResponseListener;
    }

    /**
     * This method always posts, so the listener runs on the main thread whichever thread calls it.
     * The listener field is read and cleared inside the posted task, not at the moment of the
     * call.
     */
    public void dispatchResponse(final boolean response){
        YesTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mSocketResponseListener != null){
                    mSocketResponseListener.onSocketResponse(response, mUrl);
                }
                mSocketResponseListener = null;
            }
        });

    }

    public interface OnSocketResponse{
        void onSocketResponse(boolean response, String url);
    }
}
