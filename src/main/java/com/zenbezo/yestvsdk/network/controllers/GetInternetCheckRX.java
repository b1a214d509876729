/*
 * Decides whether the network is reachable by opening TCP sockets on a background thread. It tries
 * the service gateway first and the fallback host only when that fails. The answer is posted to
 * the main handler for up to two listeners; one of them also receives the PlayerSessionInfo set
 * earlier, unchanged. Both listeners are cleared after each dispatch, so they must be set again
 * before the next start.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.models.PlayerSessionInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class GetInternetCheckRX {

	private String googleHost = YTVUrlFactory.serverHost("8.8.8.8");
	private int googlePort = YTVUrlFactory.serverPort(53);
	/**
	 * The timeout applies to each connect, so a full miss waits about two timeouts (1 s). Name
	 * resolution in the InetSocketAddress constructor is not bounded by it.
	 */
	private int timeoutInMs = 500;
	private String yesHost = YTVUrlFactory.serverHost("gateway.service.example");
	private int yesPort = YTVUrlFactory.serverPort(9443);

	private PlayerSessionInfo mPlayerSessionInfo;

	private OnInternetCheck mOnInternetCheckListener;
	private OnInternetCheckPlaySession mOnInternetCheckPlaySession;

	public interface OnInternetCheck {
		void onInternetCheck (boolean isConnected);
	}

	public interface OnInternetCheckPlaySession {
		void onInternetCheck (boolean isConnected, PlayerSessionInfo playerSessionInfo);
	}

	public void setPlayerSessionInfo (PlayerSessionInfo playerSessionInfo) {
		mPlayerSessionInfo = playerSessionInfo;
	}

	public void start () {
		checkInternet ();
	}

	private void checkInternet () {
		// Each start spawns a new thread, because socket connects block and must stay off the main
		// thread.
		new Thread (new Runnable () {
			@Override
			public void run () {
				if (isYesConnected ()) {
					YTVLog.getInstance ().networkLog ("checkInternet yes = true");
					// true is dispatched as soon as the gateway answers, so the fallback host is
					// not tried then.
					dispatchResponse (true);
				} else {
					YTVLog.getInstance ().networkLog ("checkInternet yes = false");
					if (isGoogleConnected ()) {
						YTVLog.getInstance ().networkLog ("checkInternet google = true");
						dispatchResponse (true);
					} else {
						YTVLog.getInstance ().networkLog ("checkInternet google = false");
						dispatchResponse (false);
					}
				}
			}
		}).start ();
	}

	public boolean isGoogleConnected () {
		return isConnected (new Socket (), googleHost, googlePort, timeoutInMs);
	}

	public boolean isYesConnected () {
		return isConnected (new Socket (), yesHost, yesPort, timeoutInMs);
	}

	/**
	 * Returns the socket's state after connect. Any IOException, such as a timeout, refusal or
	 * unresolved host, yields false. The finally block closes the socket in every case, so a probe
	 * never leaves a connection open.
	 */
	protected boolean isConnected (Socket socket, String hostName, int port, int timeoutInMs) {
		try {
			socket.connect (new InetSocketAddress (hostName, port), timeoutInMs);
			boolean socketState = socket.isConnected ();
			YTVLog.getInstance ().networkLog ("checkInternet host = " + hostName + "socket state = " + socketState);
			return socketState;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close ();
			} catch (IOException e) {
				e.printStackTrace ();
			}
		}
	}

	public void setOnInternetCheckListener (OnInternetCheck listener) {
		mOnInternetCheckListener = listener;
	}

	public void setOnInternetCheckListenerWithPlayerInfo (OnInternetCheckPlaySession listener) {
		mOnInternetCheckPlaySession = listener;
	}

	public void dispatchResponse (final boolean isConnected) {

		// Listener fields are read when the posted Runnable runs, not when the probe finishes. The
		// result therefore reaches whatever listeners are set at that moment.
		YesTvSDK.getMainHandler ().post (new Runnable () {
			@Override
			public void run () {
				if (mOnInternetCheckListener != null) {
					mOnInternetCheckListener.onInternetCheck (isConnected);
				}
				if (mOnInternetCheckPlaySession != null) {
					mOnInternetCheckPlaySession.onInternetCheck (isConnected, mPlayerSessionInfo);
				}
				// Clearing both makes each registration one-shot; a later start with no new
				// listener reports to nobody.
				mOnInternetCheckPlaySession = null;
				mOnInternetCheckListener = null;
			}
		});

	}
}
