/*
 * Checks whether a server is reachable in two ways: by opening a TCP socket to its host and by
 * resolving its name through UrlUtils.dnsLookUp. It then folds both results into one
 * ServerTestResult. The constructor reduces a full URL to host and port, and start() runs both
 * checks on a new background thread. notifyResult either posts the outcome to the main thread or
 * delivers it on that worker thread. Set the listener and the UI-thread flag before calling
 * start(), because the listener is cleared after the first dispatch.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.ServerTestResult;
import com.zenbezo.yestvsdk.enums.ServerType;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

public class SocketAndDNSConnectionTest {

    private OnSocketResponse mSocketResponseListener;
    private String mUrl;
    private String mServerKey;
    private ServerType mServerType;
    /**
     * Port 80 is kept when the string has no colon and is used as a bare host name.
     */
    private int portDefault = 80;

    private boolean mReturnToUIThread;

    public SocketAndDNSConnectionTest(String url, String serverKey, ServerType serverType) {
        mServerType = serverType;
        mServerKey = serverKey;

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

    /**
     * The flag can only be turned on. Once set, every later result is posted through the main
     * handler.
     */
    public void setReturnToUIThread(){
        mReturnToUIThread = true;
    }

    public void start(){
        checkInternet();
    }

    private void checkInternet() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The socket check runs first, and its connect step can take up to the 2000 ms
                // timeout before the DNS lookup begins.
                boolean isSocketConnected = isInternetConnected();
                boolean isDnsConnected = UrlUtils.dnsLookUp(mUrl);

                // If both checks fail the result is FAIL, and if both pass it is SUCCESS. If
                // exactly one passes, for example the name resolves but the connect times out, the
                // result is PART_SUCCESS.
                if(!isSocketConnected && !isDnsConnected){
                    //fail
                    notifyResult(ServerTestResult.FAIL);
                } else if(isSocketConnected && isDnsConnected) {
                    // success
                    notifyResult(ServerTestResult.SUCCESS);
                } else{
                    // success part
                    notifyResult(ServerTestResult.PART_SUCCESS);
                }
            }
        }).start();

    }

    private boolean isInternetConnected() {
        return isConnected(new Socket(), mUrl, portDefault, 2000);
    }

    /**
     * Any exception, including an unresolved host or a refused or timed-out connection, yields
     * false. The socket is closed in every case, so each check needs a new Socket.
     */
    protected boolean isConnected(Socket socket, String hostname, int port, int timeoutInMs) {
        try {
            SocketAddress socketAddress = new InetSocketAddress(hostname, port);
            socket.connect(socketAddress, timeoutInMs);
            boolean socketState = socket.isConnected();
            YTVLog.getInstance().networkLog("checkInternet socket state = "+socketState);
            return socketState;
        } catch (Exception e) {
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

    private void notifyResult(final ServerTestResult response){
        if(mReturnToUIThread) {
            YesTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchResponse(response);
                }
            });
        } else {
            dispatchResponse(response);
        }
    }

    /**
     * Clearing the listener after one call means a second start() on the same instance reports
     * nothing unless a listener is set again.
     */
    public void dispatchResponse(ServerTestResult response){
        if(mSocketResponseListener != null){
            mSocketResponseListener.onSocketAndDNSResponse(response, mUrl, mServerKey, mServerType);
        }
        mSocketResponseListener = null;
    }

    public interface OnSocketResponse{
        void onSocketAndDNSResponse(ServerTestResult response, String url, String serverKey, ServerType serverType);
    }
}
