/*
 * Sends a keep-alive for a playback session, carrying the streaming session and current play
 * position to a URL taken from the session's links. A static timestamp throttles sends to one
 * every 240 seconds across all instances, and a start inside that window reports a timer error
 * instead of calling the API. Results reach the listener through onResponse or onFailure under
 * KEEP_ALIVE.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.KeepAliveRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.KeepAliveResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * Keep alive play session request
 */

public class KeepAliveController extends YTVAbsController<KeepAliveResponse> {
    private String mUrl;
    private YTVPlaySession mPlaySession;
    private KeepAliveRequestBody mKeepAliveRequestBody;
    /**
     * Static, so the throttle is shared by every KeepAliveController; 0 means no request has been
     * sent yet.
     */
    private static long requestTime;

    public KeepAliveController(YTVPlaySession playSession, long playPosition) {
        this.mPlaySession = playSession;
        // With a null session the body and URL stay null, and start later skips the call.
        if (playSession != null) {
            mKeepAliveRequestBody = new KeepAliveRequestBody();
            if (this.mPlaySession.getStreamingSession() != null) {
                mKeepAliveRequestBody.setStreamingSession(this.mPlaySession.getStreamingSession());
            }
            mKeepAliveRequestBody.setPlayPosition(playPosition);
            // The session's keep-alive href is appended to the base URL.
            mUrl = YTVUrlFactory.getBaseUrl() + this.mPlaySession.getLinks().getKeepAlive().getHref();
        }
    }

    @Override
    public void start() {
        // The throttle check and the timestamp update happen together under this instance's lock.
        synchronized (this) {
            if (isAllowToSendRequest()) {
                // The time is stamped before the login and body checks, so a start that sends
                // nothing still opens a new 240-second window.
                requestTime = System.currentTimeMillis();
                if (AuthenticationManager.getInstance().isLoggedIn() && mKeepAliveRequestBody != null) {
                    YTVApi api = buildRetrofit().create(YTVApi.class);
                    String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
                    if (!TextUtils.isEmpty(accessToken)) {
                        mCall = api.keepAlive(mUrl, accessToken, mKeepAliveRequestBody);
                        mCall.enqueue(this);
                    }
                }
            }else {
                if(mListener != null){
                    mListener.onError(ResponseType.KEEP_ALIVE, new YTVNetworkException("Keep alive timer exception"));
                }
            }
        }
    }

    @Override
    public void onResponse(Call<KeepAliveResponse> call, Response<KeepAliveResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.KEEP_ALIVE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.KEEP_ALIVE, new YTVNetworkException(response));
            }
        }
        //-- SUPER
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<KeepAliveResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.KEEP_ALIVE, new YTVNetworkException(t));
        }

        //-- SUPER
        super.onFailure(call, t);
    }

    // at most one keep alive request every 240 seconds
    private boolean isAllowToSendRequest(){
        long timeDiff = System.currentTimeMillis() - requestTime;
        // For example, after a send at t=0 a start at t=239999 ms is refused and one at t=240000
        // ms is allowed.
        return requestTime == 0 || (timeDiff >= 240000L);
    }
}
