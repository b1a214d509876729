/*
 * Works out, on a background thread, why the network connection is failing, and reports one
 * ConnectionErrorType to the callback. It checks in order: whether there is an active network,
 * whether a router IP can be found and reached, and whether hosts from cached speed-test data
 * resolve by DNS. As a last check it opens a socket to a public DNS server. Any failure before the
 * external checks is reported as router-unreachable, split by Wi-Fi or other network type. The
 * callback runs on this worker thread.
 */
package com.zenbezo.yestvsdk.threads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.managers.RouterIpRetriever;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.models.SpeedTestDataResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConnectionErrorTypeChecker extends Thread{
    private Context mContext;
    /**
     * Public resolver address and port 53, passed through YTVUrlFactory, used as the last external
     * check.
     */
    private String googleHost = YTVUrlFactory.serverHost("8.8.8.8");
    private int googlePort = YTVUrlFactory.serverPort(53);
    /**
     * Used as the timeout both for the router reachability check and for each socket connect
     * attempt.
     */
    private int timeoutInMs = 500;
    /**
     * Maximum number of attempts per host in isExternalServerConnectionAvailable.
     */
    private int retries = 5;
    /**
     * Only the first two hosts in the map's value iteration order are tried. HashMap gives no
     * defined order.
     */
    private int dnsServersToCheck = 2;
    private InternetErrorTypeCallback mCallback;

    public enum ConnectionErrorType{
        NO_ACTIVE_NETWORK,
        ROUTER_UNREACHABLE_WIFI,
        ROUTER_UNREACHABLE_LAN,
        NO_EXTERNAL_CONNECTION,
        UNSTABLE_CONNECTION
    }

    public interface InternetErrorTypeCallback{
        void onInternetErrorResult(ConnectionErrorType connectionErrorType);
    }

    public ConnectionErrorTypeChecker(Context context, InternetErrorTypeCallback callback){
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void run() {
        super.run();

        NetworkInfo activeNetwork = null;

        RouterIpRetriever routerIpRetriever = new RouterIpRetriever();
        activeNetwork = routerIpRetriever.getActiveNetworkInfo(mContext);
        if(activeNetwork == null ){
            mCallback.onInternetErrorResult(ConnectionErrorType.NO_ACTIVE_NETWORK);
        }else{
            //Retrieve router Ip
            String routerIp = routerIpRetriever.getRouterIp(mContext,activeNetwork);
            // A router IP that cannot be found is treated the same as a router that cannot be
            // reached.
            if(routerIp == null || routerIp.isEmpty()){
                notifyUnreachable(activeNetwork);
            }else{

                //Ping the router Ip
                boolean reachable = isReachable(routerIp);

                //Router is not reachable
                if(!reachable){
                    notifyUnreachable(activeNetwork);
                }else{

                    // Loads the cached speed-test data stored under this key. Its DNS lookup map
                    // supplies the external hosts to test.
                    SpeedTestDataResponse speedTestData = YTVSharedPrefsManager.getInstance().getObject("SPEED_TEST_DATA_PREFS",SpeedTestDataResponse.class);
                    //if we don't have the host ip map right now we can't know the status
                    if(speedTestData == null ||
                            speedTestData.getDnsLookUpsUrls() == null ||
                            speedTestData.getDnsLookUpsUrls().size() <= 0){
                        notifyUnreachable(activeNetwork);
                    }else{
                        checkExternalServerConnection(speedTestData.getDnsLookUpsUrls());
                    }
                }

            }

        }
    }


    /**
     * TYPE_WIFI maps to the Wi-Fi result. Any other network type, including mobile, is reported as
     * LAN.
     */
    private void notifyUnreachable(@NonNull NetworkInfo activeNetwork){
        if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            mCallback.onInternetErrorResult(ConnectionErrorType.ROUTER_UNREACHABLE_WIFI);
        else
            mCallback.onInternetErrorResult(ConnectionErrorType.ROUTER_UNREACHABLE_LAN);
    }

    private boolean isReachable(String host){
        boolean reachable = false;
        try {
            // Any exception, such as an unknown host or a permission error, leaves reachable
            // false.
            reachable = InetAddress.getByName(host).isReachable(timeoutInMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reachable;
    }

    private void checkExternalServerConnection(@NonNull HashMap<String,String> hostIpMap){

        boolean connection = false;
        // Only the host values are used. Copying them into a list gives index access for the
        // two-host limit.
        List<String> hostValues = new ArrayList<>(hostIpMap.values());
        for (int i = 0; i < hostValues.size() ; i++) {

            // Stops after dnsServersToCheck hosts or at the first success. For example, if host 0
            // fails and host 1 resolves, UNSTABLE_CONNECTION is reported at i=1 and the loop exits
            // at i=2.
            if(i >= dnsServersToCheck || connection)
                break;

            String host = hostValues.get(i);
            connection = isExternalServerConnectionAvailable(retries,host,0);
            if(connection){
                mCallback.onInternetErrorResult(ConnectionErrorType.UNSTABLE_CONNECTION);
            }
        }



        //google case
        if(!connection){
            // Runs only when no listed host resolved. A socket connection to the public resolver
            // means the internet is reachable, which is reported as unstable. Otherwise there is
            // no external connection.
            connection = isExternalServerConnectionAvailable(retries,googleHost,googlePort);
            if(connection){
                mCallback.onInternetErrorResult(ConnectionErrorType.UNSTABLE_CONNECTION);
            }else{
                mCallback.onInternetErrorResult(ConnectionErrorType.NO_EXTERNAL_CONNECTION);
            }
        }
    }

    /**
     * Retries by recursion, decrementing each time. With retries=5 there are at most five
     * attempts, and false is returned when the count reaches 0. A port greater than 0 selects a
     * socket connect, while port 0 selects a DNS lookup of the host.
     */
    private boolean isExternalServerConnectionAvailable(int retries,String host, int port){

        if (retries == 0) {
            return false;
        }

        boolean success;

        if(port > 0){
            // Each attempt uses a new Socket, because isConnected closes it afterwards.
            Socket sock = new Socket();
            success = isConnected(sock,host,port,timeoutInMs);
        }else{
            //DNS lookup check
            success = UrlUtils.dnsLookUp(host);
        }

        if (success) {
            return true;
        } else {
            return isExternalServerConnectionAvailable(--retries, host, port);
        }
    }

    /**
     * connect blocks until it succeeds or the timeout passes. An IOException returns false, and
     * finally closes the socket on every path.
     */
    private boolean isConnected(Socket sock,String host, int port, int timeoutInMs) {
        boolean isConnected = false;
        try {
            sock.connect(new InetSocketAddress(host, port), timeoutInMs);
            isConnected = sock.isConnected();
            YTVLog.getInstance().networkLog("checkInternet host = " + host + "socket state = " + isConnected);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }


}
