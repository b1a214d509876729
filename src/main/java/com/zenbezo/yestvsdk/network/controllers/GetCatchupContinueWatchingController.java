/*
 * Fetches the user's catch-up continue-watching list and reports it to the listener as
 * CATCHUP_CONTINUE_WATCHING. start() builds a fixed query from the configured limit and the source
 * "catchup", and sends it with the access token and the current flow context id. Without a
 * logged-in user and a non-empty token no request goes out and no callback fires.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetCatchupContinueWatchingController extends YTVAbsController<YTVScheduledItemArrayResponse> {

    /**
     * Evaluated once at class initialization and shared by all instances, so it holds the
     * configured limit from that moment only.
     */
    private final static int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                // The flow context id is read at call time, so each start() uses whatever UrlUtils
                // returns then.
                mCall = ytvApi.getCatchupContinueWatching(YTVUrlFactory.getContinueWatching(), accessToken, createParams(), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    private HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(this.LIMIT_DEFAULT));
        // The source value is fixed for the continue-watching URL; this class offers no way to
        // request another source.
        params.put("source", "catchup");

        return params;
    }

    @Override
    public void onResponse(Call<YTVScheduledItemArrayResponse> call, Response<YTVScheduledItemArrayResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.CATCHUP_CONTINUE_WATCHING, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.CATCHUP_CONTINUE_WATCHING, new YTVNetworkException(response));
            }
        }
        // The base class hook runs after the listener even when no listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVScheduledItemArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.CATCHUP_CONTINUE_WATCHING, new YTVNetworkException(t));
        }

        super.onFailure(call, t);
    }
}
