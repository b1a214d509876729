/*
 * Builds query strings from key-value pairs, patches spaces in URLs, makes a random id, and checks
 * that a host name resolves. Only spaces are encoded, and only in getFixedUrl; keys and values are
 * appended exactly as given.
 */
package com.zenbezo.yestvsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zenbezo.yestvsdk.managers.YTVLog;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class UrlUtils {

    /**
     * Returns an empty string for a null or empty map, otherwise "?k1=v1&k2=v2" in the HashMap's
     * iteration order, which is not insertion order.
     */
    public static String getUrlParams(HashMap<String, String> filters) {
        StringBuilder sBuilder = new StringBuilder();

        if (null != filters && !filters.isEmpty()) {
            sBuilder.append("?");
            Iterator it = filters.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                sBuilder.append(pair.getKey());
                sBuilder.append("=");
                sBuilder.append(pair.getValue());
                sBuilder.append("&");
            }

            // drop the trailing "&"
            sBuilder.setLength(sBuilder.length() - 1);
        }

        return sBuilder.toString();
    }

    /**
     * Both key and value must be non-empty, else the result is empty; ("id", "7") gives "?id=7".
     */
    public static String buildUrlWithParam(String key, String value) {
        StringBuilder sBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            sBuilder.append("?");

            sBuilder.append(key);
            sBuilder.append("=");
            sBuilder.append(value);
        }

        return sBuilder.toString();
    }

    public static String getFixedUrl(String urlString) {
        String fixedString = urlString;

        if(urlString.contains(" ")) {
            // Trimming first removes leading and trailing spaces instead of encoding them, so "a b
            // " becomes "a%20b".
            fixedString = urlString.trim().replaceAll(" ", "%20");
        }

        return fixedString;
    }

    public static String getFlowContextId() {
        // Upper-case UUID with dashes removed, giving 32 hex characters.
        return UUID.randomUUID().toString().toUpperCase().replace("-", "");
    }

    /**
     * Returns false when resolution or any later step throws, and sends the result to the network
     * log.
     */
    public static boolean dnsLookUp(String hostName) {
        boolean dnsWorking = true;

        InetAddress address;
        try {
            address = InetAddress.getByName(hostName);

            if (null != address) {
                printINetAddressInfo(address);

                address.getCanonicalHostName();
            }
        } catch (Exception ex) {
            dnsWorking = false;
            ex.printStackTrace();
        }

        YTVLog.getInstance().networkLog("checkDNS = " + dnsWorking);
        return dnsWorking;
    }

    public static void printINetAddressInfo(InetAddress address) {
        Log.d("Test", "Canonical Host Name:" + address.getCanonicalHostName());
        Log.d("Test", "Host Name:" + address.getHostName());
        Log.d("Test", "Host Address:" + address.getHostAddress());

    }
}
