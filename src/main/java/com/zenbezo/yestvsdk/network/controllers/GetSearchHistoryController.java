/*
 * Retrieves the profile's past searches for one source as a YTVContentArrayResponse. Source and
 * limit become query parameters, and start enqueues an authenticated call when logged in with a
 * non-empty token. onResponse or onFailure then report the outcome to the listener under
 * GET_SEARCH_HISTORY before the base class handles the call.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Get the search history of the profile
 */
public class GetSearchHistoryController extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * Both fields are final and set once in the constructor, so each controller instance always
     * issues the same query.
     */
    private final SearchSource mSource;
    private final int mLimit;

    public GetSearchHistoryController(SearchSource source, int limit) {
        this.mSource = source;
        this.mLimit = limit;
    }

    /**
     * The limit is sent unchanged, with no fallback: a limit of 0 goes out as "0" rather than the
     * "10" the search controllers use. source must be non-null because name() is called on it.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> items = new HashMap<>();
        items.put("source", mSource.name());
        items.put("limit", String.valueOf(mLimit));

        return items;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            // Without a token header nothing is enqueued and no callback ever fires.
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSearchHistory(YTVUrlFactory.getSearchHistory(), accessToken, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        // When no listener is set, the response is discarded apart from the base-class call.
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_HISTORY, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SEARCH_HISTORY, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SEARCH_HISTORY, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
