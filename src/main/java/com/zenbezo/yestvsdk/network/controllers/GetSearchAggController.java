/*
 * Runs a keyword search for a logged-in user and delivers the parsed content array to the
 * listener. A constructor sets the keyword, the search source, and either a filter tag or a limit.
 * start() builds the query map and enqueues the request with this object as callback. The
 * callbacks report under GET_SEARCH_AGG before calling the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetSearchAggController extends YTVAbsController<YTVContentArrayResponse>{
    private String mKeyword;
    private SearchSource mSource;
    private TopLevelFilterTag mTopLevelFilterTag;
    /**
     * Read from ConfigurationManager once, when the class is initialized, so later configuration
     * changes do not alter it.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    /**
     * 0 means use LIMIT_DEFAULT; only the second constructor sets it.
     */
    private int mLimit = 0;

    public GetSearchAggController(String keyword, SearchSource source, TopLevelFilterTag filterTag) {
        mKeyword = keyword;
        mSource = source;
        mTopLevelFilterTag = filterTag;
    }

    public GetSearchAggController(String keyword, SearchSource source, int limit) {
        mKeyword = keyword;
        mSource = source;
        mLimit = limit;
    }

    /**
     * Results are always sorted by title. The filter tag key is left out when the tag is null,
     * which is always so with the limit constructor. A positive mLimit is sent as given, otherwise
     * LIMIT_DEFAULT: limit 10 sends "10", while the first constructor sends the configured
     * default. mSource must be non-null because name() is called on it.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("q",  mKeyword);
        fields.put("source",  mSource.name());
        fields.put("sort", "title");
        if(mLimit > 0) {
            fields.put("limit",  String.valueOf(mLimit));
        }
        else {
            fields.put("limit",  String.valueOf(LIMIT_DEFAULT));
        }
        if(mTopLevelFilterTag != null) {
            fields.put("topLevelFilterTag",  mTopLevelFilterTag.name());
        }
        return fields;
    }

    @Override
    public void start() {
        // Nothing is sent, and no callback fires, without a login and a non-empty token header.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(header)) {
                mCall = service.getSearchAgg(YTVUrlFactory.getSearchAgg(), header, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if(mListener!=null) {
            // A 2xx status yields the parsed body; any other status yields an error wrapping the
            // response.
            if(response.isSuccessful()) {
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_AGG
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if(mListener !=null) {
            mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
