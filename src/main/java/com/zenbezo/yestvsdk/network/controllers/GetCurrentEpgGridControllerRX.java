/*
 * Fetches the current EPG grid for a logged-in user and reports it to the controller's listener
 * once. start() sends the access token header and the createParams query map through the RxJava
 * grid endpoint, then subscribes an anonymous Observer. A successful body is wrapped in a
 * NetworkResponse tagged GET_CURRENT_EPG_GRID, while an HTTP error or a transport failure becomes
 * a YTVNetworkException. After either outcome, mListener is cleared.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class GetCurrentEpgGridControllerRX extends YTVAbsController<YTVChannelsResponse> {

    public GetCurrentEpgGridControllerRX() {
    }

    /**
     * A TreeMap sorts its keys, so the map iterates as clientToken, duration, extraEvents, limit
     * whatever the insertion order. Every value is sent as a string, for example "300" for limit.
     */
    private Map<String, String> createParams() {
        Map<String, String> params = new TreeMap<>();

        params.put("limit", String.valueOf(300));
        params.put("duration", String.valueOf(1));
        params.put("extraEvents", String.valueOf(2));
        String clientToken = UserProfileManager.getInstance().clientToken;
        params.put("clientToken", clientToken);

        return params;
    }

    @Override
    public void start() {
        // When the user is not logged in or the token header is empty, no request is sent and the
        // listener is never called.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = getClient().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // subscribeOn runs the request on the IO scheduler and observeOn delivers every
                // callback on a new thread, so listener methods run off the Android main thread.
                service.getCurrentEpgGridRX(YTVUrlFactory.getCurrentEpgGrid(),accessTokenHeader,createParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Observer<Response<YTVChannelsResponse>>() {
                                        // The Disposable is not kept, so nothing in this
                                        // controller can cancel the request once it has started.
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        // HTTP error statuses arrive here as unsuccessful
                                        // Responses, not in onError. Clearing mListener afterwards
                                        // means the listener gets at most one callback.
                                        @Override
                                        public void onNext(Response<YTVChannelsResponse> response) {
                                            if (mListener != null) {
                                                if (response.isSuccessful()) {
                                                    NetworkResponse<YTVChannelsResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_CURRENT_EPG_GRID, response.body(),getExtra());
                                                    mListener.onSuccess(networkResponse);
                                                } else {
                                                    mListener.onError(ResponseType.GET_CURRENT_EPG_GRID, new YTVNetworkException(response));
                                                }
                                                mListener = null;
                                            }
                                        }

                                        // Transport or body-conversion failures land here, and the
                                        // Throwable is wrapped for the listener.
                                        @Override
                                        public void onError(Throwable e) {
                                            if (mListener != null) {
                                                mListener.onError(ResponseType.GET_CURRENT_EPG_GRID, new YTVNetworkException(e));
                                                mListener = null;
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    }

                        );
            }}
    }
}
