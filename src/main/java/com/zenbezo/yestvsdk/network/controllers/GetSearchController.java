/*
 * Fetches search suggestions for a keyword and delivers them as a YTVSuggestionsResponse.
 * createParams fixes the result count at SEARCH_LIMIT, and start enqueues the authenticated call
 * only when logged in with a non-empty token. The Retrofit callbacks then pass the result, or a
 * YTVNetworkException, tagged GET_SEARCH to the listener before the base class sees it.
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
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestionsResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetSearchController extends YTVAbsController<YTVSuggestionsResponse> {
    /**
     * Always sent as the limit, so callers cannot ask for more than six suggestions per request.
     */
    private static final int SEARCH_LIMIT = 6;
    private String mKeyword;
    private String mSource;
    private String mTopLevelFilterTag;

    public GetSearchController(String keyword, String source, String topLevelFilterTag) {
        mKeyword = keyword;
        mSource = source;
        mTopLevelFilterTag = topLevelFilterTag;
    }

    /**
     * source and topLevelFilterTag go out as the plain strings given to the constructor, with no
     * default or validation, unlike the enum-based search controllers.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> items = new HashMap<>();
        items.put("q", mKeyword);
        items.put("source", mSource);
        items.put("limit", String.valueOf(SEARCH_LIMIT));
        items.put("topLevelFilterTag", mTopLevelFilterTag);

        return items;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            // An empty token header skips the request entirely, leaving the listener without any
            // callback.
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSearch(YTVUrlFactory.getSearch(), accessToken, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVSuggestionsResponse> call, Response<YTVSuggestionsResponse> response) {
        // isSuccessful covers 2xx codes only; a 404 reply, for example, ends in onError with the
        // response wrapped.
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVSuggestionsResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SEARCH, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVSuggestionsResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SEARCH, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
