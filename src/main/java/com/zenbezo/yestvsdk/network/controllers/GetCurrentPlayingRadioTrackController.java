/*
 * Fetches the currently playing radio track as a raw string from a URL given by the caller, using
 * the controller variant built on YTVNoSSLApi. start() enqueues the call only when the user is
 * logged in. This object acts as the Retrofit callback and forwards either the body or a
 * YTVNetworkException to the listener, tagged GET_CURRENT_PLAYING_RADIO_TRACK.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController;
import com.zenbezo.yestvsdk.network.YTVNoSSLApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class GetCurrentPlayingRadioTrackController extends YTVAbsNoSSLController<String> {
    private String mUrl;


    /**
     * The URL is fixed for the life of the controller and is not checked here.
     */
    public GetCurrentPlayingRadioTrackController(String url) {
        mUrl = url;

    }

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            // getRadioStations is called with mUrl itself rather than a YTVUrlFactory path, so the
            // caller's string alone decides the endpoint.
            YTVNoSSLApi service = buildRetrofit().create(YTVNoSSLApi.class);
            mCall = service.getRadioStations(mUrl);
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_CURRENT_PLAYING_RADIO_TRACK, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_CURRENT_PLAYING_RADIO_TRACK, new YTVNetworkException(response));
            }
        }
        // The base class still receives the response after the listener is notified, and it does
        // so even when mListener is null.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_CURRENT_PLAYING_RADIO_TRACK, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }

}
