/*
 * Runs a keyword search against the content-instances endpoint and reports the raw response body
 * as a String. The constructor stores the query settings, and start turns them into query
 * parameters through createParams and enqueues an authenticated call. Retrofit then calls
 * onResponse or onFailure, which pass a NetworkResponse or a YTVNetworkException tagged
 * GET_SEARCH_CONTENT_INSTANCES to the listener before handing off to the base class.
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

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Search For a term in the content end-points
 */
public class GetSearchContentInstancesController extends YTVAbsController<String> {

    private String mKeyword;
    private SearchSource mSearchSource;
    private int mLimit;
    private boolean mSortByDate;

    public GetSearchContentInstancesController(String keyword, SearchSource searchSource, int limit, boolean sortByDate) {
        this.mKeyword = keyword;
        this.mSearchSource = searchSource;
        this.mLimit = limit;
        this.mSortByDate = sortByDate;
    }

    /**
     * Builds the query map; searchSource must be non-null because name() is called on it. A limit
     * of 0 or less falls back to "10" (limit -1 sends "10", limit 25 sends "25"), and sort is sent
     * as "date" only when sortByDate is true.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> items = new HashMap<>();
        items.put("q", mKeyword);
        if (mSortByDate) {
            items.put("sort", "date");
        }
        items.put("source", mSearchSource.name());
        if (mLimit > 0) {
            items.put("limit", String.valueOf(mLimit));
        } else {
            items.put("limit", "10");
        }

        return items;
    }

    @Override
    public void start() {
        // If the user is not logged in or the access-token header is empty, nothing is sent and
        // neither callback fires, so the listener hears nothing.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSearchContentInstances(YTVUrlFactory.getSearchContentInstances(), accessToken, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // With no listener set the outcome is dropped, but the base class is still told.
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_CONTENT_INSTANCES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
