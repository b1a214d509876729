/*
 * Reports the current play position of a playback session to the server, authenticating with the
 * access-token header from AuthenticationManager. start() sends nothing, and no listener call ever
 * follows, unless the user is logged in and the header is non-empty. Otherwise it puts the session
 * id and position into the request URL and enqueues the call. onResponse or onFailure then reports
 * REPORT_PROGRESS to the listener.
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
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ReportProgressController extends YTVAbsController<Void> {

    private String mPlaySessionId;
    private int mPlayPosition;

    public ReportProgressController(String playSessionId, int playPosition) {
        mPlayPosition = playPosition;
        mPlaySessionId = playSessionId;
    }

    /**
     * Positions of zero or below are left out. For example, 0 gives an empty map, while 125 gives
     * the single entry playPosition=125, which UrlUtils.getUrlParams then turns into the URL's
     * parameter text.
     */
    private HashMap<String, String> createParams(int playPosition){
        HashMap<String, String> additionalParams = new HashMap<>();
        if(playPosition > 0) {
            additionalParams.put("playPosition", String.valueOf(playPosition));
        }
        return additionalParams;
    }

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessTokenHeader)) {
                // The path is the session base URL, a slash, the session id and then the parameter
                // text. The header is read once, just before the call is built.
                mCall = ytvApi.reportProgress(YTVUrlFactory.getSession()+"/"+mPlaySessionId+ UrlUtils.getUrlParams(createParams(mPlayPosition)), accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if(mListener != null) {
            if (response.isSuccessful()) {
                // The response type is Void, so the body passed on carries no data and only
                // success or failure matters.
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.REPORT_PROGRESS, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.REPORT_PROGRESS, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if(mListener != null) {
            mListener.onError(ResponseType.REPORT_PROGRESS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
