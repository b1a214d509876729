package com.zenbezo.yestvsdk.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Locale;

/**
 * This class is responsible to get the Router's IP address.
 * <p>
 * Getting the active network info using the {@link ConnectivityManager}.
 * Then getting the IP using {@link WifiManager} / {@link ConnectivityManager} depends on the interface type.
 * </p>
 *
 */

public class RouterIpRetriever {

  /**
   * Called for {@link ConnectivityManager} to return the active network info object.
   *
   * @param context The application's singleton object.
   * @return A network info object with all network data
   */
  public NetworkInfo getActiveNetworkInfo(Context context) {
    // This returns null when there is no active network.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    return connectivityManager.getActiveNetworkInfo();
  }


  /**
   * Gets the router's IP using two ways.
   * <p>
   * Network interface type WIFI - done with WIFI_SERVICE/WifiManager to get the DHCP gateway.
   * Network interface type ethernet - done with the first valid gateway of the active network's routes.
   * </p>
   *
   * @param context     The application's singleton object.
   * @param networkInfo The {@link NetworkInfo} of the active network.
   * @return The IP address of the current active network in use, or an empty string.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public String getRouterIp(Context context, @NonNull NetworkInfo networkInfo) {

    String ip = "";

    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    // Only Wi-Fi and Ethernet are handled. Any other network type returns an empty string.
    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      // The gateway int holds the first octet in its lowest byte. For example, 0x0101A8C0 formats
      // as 192.168.1.1.
      ip = formatIp(wm.getDhcpInfo().gateway);    // The default way to grab the IP - for WIFI connection
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {

      // getActiveNetwork needs API 23, hence the RequiresApi annotation. The first route whose
      // gateway passes isValidIp is returned.
      LinkProperties prop = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());


      if (prop != null) {
        for (RouteInfo routeInfo : prop.getRoutes()) {
          if (routeInfo.getGateway() != null && routeInfo.getGateway().getHostAddress() != null) {
            if (isValidIp(routeInfo.getGateway().getHostAddress())) {
              return routeInfo.getGateway().getHostAddress();
            }

          }
        }
      }
    }

    return ip;
  }

  /**
   * Formats the IP address from the int android returns to a dotted IP string.
   *
   * @param ip The ip address in int form.
   * @return The IP in string.
   */
  private String formatIp(int ip) {
    // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
    return String.format(Locale.ENGLISH, "%d.%d.%d.%d",
        (ip & 0xff),
        (ip >> 8 & 0xff),
        (ip >> 16 & 0xff),
        (ip >> 24 & 0xff));
  }

  /**
   * Called from {@link #getRouterIp(Context, NetworkInfo)} with this method we making sure the ip string is a valid IP.
   *
   * @param ip The string representing the ip address.
   * @return A boolean representing if the ip address is a valid one or not.
   */
  private boolean isValidIp(String ip) {
    // Patterns.IP_ADDRESS matches dotted IPv4 text, so gateways in IPv6 form are skipped.
    return Patterns.IP_ADDRESS.matcher(ip).matches();
  }
}
