/*
 * Requests a top list of recommendations for a logged-in user and returns the body as a raw
 * string. Each of the three constructors fills a different subset of fields: a filter tag, a
 * genre, or an explicit limit. createParams sends only what was set. start() enqueues the request,
 * and the callbacks report under GET_RECOMMENDATIONS_TOP_LIST before calling the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.SourceType;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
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

public class GetRecommendationsTopListController extends YTVAbsController<String> {
    private String mRecommendationGenre;
    private SourceType mSource;
    private TopLevelFilterTag mTopLevelFilterTag;
    private static final int LIMIT_DEFAULT = 20;

    /**
     * 0 means unset; only the third constructor changes it.
     */
    private int limit = 0;

    public GetRecommendationsTopListController(SourceType source, TopLevelFilterTag filterTag) {
        mSource = source;
        mTopLevelFilterTag = filterTag;
    }

    public GetRecommendationsTopListController(String genre, SourceType source) {
        mRecommendationGenre = genre;
        mSource = source;
    }

    public GetRecommendationsTopListController(SourceType source, int limit) {
        mSource = source;
        this.limit = limit;
    }

    /**
     * The genre key is omitted when genre is null or empty, and the filter tag key is omitted when
     * the tag is null. A limit above zero is sent as given, otherwise 20 is sent: limit 5 yields
     * "5", while 0 or -3 yields "20". source must be non-null because name() is called on it.
     */
    private HashMap<String, String> createParams(String genre, SourceType source) {
        HashMap<String, String> fields = new HashMap<>();
        if (!TextUtils.isEmpty(genre)) {
            fields.put("recommendationGenre", genre);
        }
        fields.put("source", source.name());
        if (limit > 0) {
            fields.put("limit", String.valueOf(limit));
        } else {
            fields.put("limit", String.valueOf(LIMIT_DEFAULT));
        }
        if (mTopLevelFilterTag != null) {
            fields.put("topLevelFilterTag", mTopLevelFilterTag.name());
        }
        return fields;
    }

    @Override
    public void start() {
        // When the user is not logged in or the token header is empty, it returns without any
        // request or callback.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(header)) {
                mCall = service.getRecommendationsTopList(YTVUrlFactory.getRecommendationsTopList(), header, createParams(mRecommendationGenre, mSource));
                mCall.enqueue(this);
            }
        }
    }

    /**
     * The body is the raw string; it is handed on without parsing.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (mListener != null) {
            // Success means an HTTP status in the 200 range; any other status goes to onError with
            // the response attached.
            if (response.isSuccessful()) {
                NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_RECOMMENDATIONS_TOP_LIST
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_RECOMMENDATIONS_TOP_LIST, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_RECOMMENDATIONS_TOP_LIST, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
