/*
 * Asks the backend for the recently watched content of one search source, optionally narrowed by a
 * top-level filter tag, and passes the outcome to the inherited listener as a GET_RECENTLY_WATCHED
 * result. The source is fixed when the controller is built, and the tag is read only when start
 * runs, so setTopLevelFilterTag must come before start. start sends nothing while signed out, and
 * in that case no callback reaches the listener. Otherwise Retrofit runs the request and calls
 * back into onResponse or onFailure on this controller. Each of those notifies the listener first
 * and then the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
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
 * Fetches the recently watched items of one source (agg/library/recent?source=...).
 */
public class GetRecentlyWatchedController extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * Its enum name becomes the "source" query value, so it must not be null or start throws.
     */
    private final SearchSource mSearchSource;
    /**
     * When null, the "topLevelFilterTag" parameter is left out of the query.
     */
    private TopLevelFilterTag mTopLevelFilterTag = null;

    public GetRecentlyWatchedController(SearchSource searchSource) {
        mSearchSource = searchSource;
    }

    public void setTopLevelFilterTag(TopLevelFilterTag topLevelFilterTag) {
        mTopLevelFilterTag = topLevelFilterTag;
    }

    @Override
    public void start() {
        // While signed out the method returns without a call, and the listener gets no success or
        // error.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            // Each key becomes a query parameter, so source plus tag gives two parameters.
            HashMap<String, String> params = new HashMap<>();
            params.put("source", mSearchSource.name());
            if (mTopLevelFilterTag != null) {
                params.put("topLevelFilterTag", mTopLevelFilterTag.name());
            }
            mCall = buildRetrofit().create(YTVApi.class).getRecentlyWatched(YTVUrlFactory.getRecentlyWatched(),
                    AuthenticationManager.getInstance().getAccessTokenHeader(), params);
            // The call is asynchronous. Retrofit later invokes this controller's onResponse or
            // onFailure as its Callback.
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            // Retrofit counts codes 200–299 as successful. Any other code becomes a
            // YTVNetworkException built from the response.
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.GET_RECENTLY_WATCHED, response.body(), getExtra()));
            } else {
                mListener.onError(ResponseType.GET_RECENTLY_WATCHED, new YTVNetworkException(response));
            }
        }
        // Runs after the listener in both branches, and also when no listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        // Retrofit reaches this on I/O errors or on failures while building the request or reading
        // the response.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_RECENTLY_WATCHED, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
