/*
 * Reloads the current grid of channels for a logged-in user and passes the parsed channels
 * response to the listener. createParams combines fixed numeric values with the clientToken read
 * from UserProfileManager at request time. start() enqueues the request, and the callbacks report
 * under REFRESH_CURRENT_EPG_GRID before calling the base class.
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

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetRefreshEpgGridController extends YTVAbsController<YTVChannelsResponse> {

    private Map<String, String> createParams() {
        // A TreeMap yields its keys in sorted order (clientToken, duration, extraEvents, limit),
        // so the parameters come out in the same order on every request. The three numbers are
        // fixed. clientToken is read when start() runs, so it reflects the profile state at that
        // moment.
        Map<String, String> fields = new TreeMap<>();
        fields.put("limit",  String.valueOf(300));
        fields.put("duration",  String.valueOf(1));
        fields.put("extraEvents",  String.valueOf(2));
        fields.put("clientToken", UserProfileManager.getInstance().clientToken);
        return fields;
    }

    @Override
    public void start() {
        // No request and no callback happen unless the user is logged in and the token header is
        // non-empty.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(header)) {
                mCall = service.getCurrentEpgGrid(YTVUrlFactory.getCurrentEpgGrid(), header, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVChannelsResponse> call, Response<YTVChannelsResponse> response) {
        if(mListener!=null) {
            // Only a 2xx status counts as success; other statuses reach onError with the response
            // wrapped.
            if(response.isSuccessful()) {
                NetworkResponse<YTVChannelsResponse> networkResponse = new NetworkResponse<>(ResponseType.REFRESH_CURRENT_EPG_GRID
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                mListener.onError(ResponseType.REFRESH_CURRENT_EPG_GRID, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVChannelsResponse> call, Throwable t) {
        // Failures with no HTTP response land here and are reported with the throwable wrapped.
        if(mListener !=null) {
            mListener.onError(ResponseType.REFRESH_CURRENT_EPG_GRID, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
