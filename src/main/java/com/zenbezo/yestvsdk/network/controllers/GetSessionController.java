/*
 * Requests a play session for either a live channel or a single content instance, optionally as a
 * picture-in-picture session, and returns a YTVPlaySession. A caller first picks the target with
 * setChannelSession or setInstancePlaySession, which fix the full request URL, and then calls
 * start to enqueue the authenticated request. Errors are reported as a YTVNetworkException
 * carrying the PlayerSessionInfo held as the controller's extra. Two server error codes are
 * recognised by name, and everything else is collapsed into PLAY_SESSION_ERROR.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.PlayerSessionInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GetSessionController extends YTVAbsController<YTVPlaySession> {

    /**
     * Holds the full session URL including its query; it stays null until one of the two setters
     * runs, so start must follow a setter.
     */
    private String mUrl;
    private boolean mIsPip ;

    public GetSessionController() {
        mIsPip = false;
    }

    public void setChannelSession(String channelId, boolean isPip){
        // mIsPip is set before the URL is built because getChannelUrl reads it; swapping these
        // lines would use the previous pip flag.
        mIsPip = isPip;
        mUrl = getChannelUrl(channelId);
    }

    public void setInstancePlaySession(String instanceId, boolean isPip){
        mIsPip = isPip;
        mUrl = getInstanceUrl(instanceId);
    }

    private String getInstanceUrl(String instanceID) {
        String url = YTVUrlFactory.getSession() + UrlUtils.buildUrlWithParam("instanceId", instanceID);
        // sessionType=pip is joined with '&', as a second parameter after the id parameter built
        // just above.
        if (mIsPip) {
            url += "&sessionType=pip";
        }
        return url;
    }

    private String getChannelUrl(String channelId) {
        String url = YTVUrlFactory.getSession() + UrlUtils.buildUrlWithParam("channelId", channelId);
        if (mIsPip) {
            url += "&sessionType=pip";
        }
        return url;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSession(mUrl, accessToken, UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVPlaySession> call, Response<YTVPlaySession> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVPlaySession> networkResponse = new NetworkResponse<>(ResponseType.GET_SESSION, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
                super.onResponse(call, response);
                return;
            }
            else {
                // The error body can be read only once, so its text is kept and checked by
                // substring for the two known codes. Each match reports that code and returns
                // after calling the base class.
                try {
                    String errorMessage = response.errorBody().string();
                    if (errorMessage.contains("1920-AUTHZ_NOT_AUTHORIZED")) {
                        if (mListener != null) {
                            // getExtra must hold a PlayerSessionInfo or null here, otherwise the
                            // cast throws ClassCastException.
                            PlayerSessionInfo playerSessionInfo = (PlayerSessionInfo) getExtra();
                            YTVNetworkException playSessionException = new YTVNetworkException("1920-AUTHZ_NOT_AUTHORIZED");
                            playSessionException.setPlayerSessionInfo(playerSessionInfo);
                            mListener.onError(ResponseType.GET_SESSION, playSessionException);
                        }
                        super.onResponse(call, response);
                        return;
                    } else {
                        if (errorMessage.contains("2070-CONTENT_BLOCKED_DEVICETYPE")) {
                            if (mListener != null) {
                                PlayerSessionInfo playerSessionInfo = (PlayerSessionInfo) getExtra();
                                YTVNetworkException playSessionException = new YTVNetworkException("2070-CONTENT_BLOCKED_DEVICETYPE");
                                playSessionException.setPlayerSessionInfo(playerSessionInfo);
                                mListener.onError(ResponseType.GET_SESSION, playSessionException);
                            }
                            super.onResponse(call, response);
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached when the body matched neither code or could not be read; the error is
                // then reported as PLAY_SESSION_ERROR.
                PlayerSessionInfo playerSessionInfo = (PlayerSessionInfo) getExtra();
                YTVNetworkException playSessionException = new YTVNetworkException("PLAY_SESSION_ERROR");
                playSessionException.setPlayerSessionInfo(playerSessionInfo);
                mListener.onError(ResponseType.GET_SESSION, playSessionException);
                super.onResponse(call, response);
                return;

            }
        }
        // Only reached when no listener is set, since every listener path has already returned.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVPlaySession> call, Throwable t) {
        // Transport failures also carry the session info, wrapping the original Throwable instead
        // of a code string.
        PlayerSessionInfo playerSessionInfo = (PlayerSessionInfo) getExtra();
        YTVNetworkException playSessionException = new YTVNetworkException(t);
        playSessionException.setPlayerSessionInfo(playerSessionInfo);
        mListener.onError(ResponseType.GET_SESSION, playSessionException);
        super.onFailure(call, t);
    }
}
