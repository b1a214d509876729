/*
 * Requests "because you watched" genre recommendations for the logged-in user and delivers them to
 * the listener as GET_BECAUSE_YOU_WATCHED_GENRE. The source, result limit and recommendation limit
 * are fixed at construction and turned into query parameters when start() runs. start() does
 * nothing without a logged-in user and a non-empty access token header.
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
import com.zenbezo.yestvsdk.network.response.models.YTVRecommendationResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetBecauseYouWatchedGenreController extends YTVAbsController<YTVRecommendationResponse> {

    /**
     * Defaults used by the no-argument constructor, together with the vod source.
     */
    private final static int LIMIT_DEFAULT = 2;
    private final static int RECOMMENDATION_LIMIT_DEFAULT = 20;

    private SearchSource mSearchSource;
    private int mLimit;
    private int mRecommendationLimit;

    /**
     * With these defaults start() sends {limit=2, recommendationSource=vod,
     * recommendationLimit=20}.
     */
    public GetBecauseYouWatchedGenreController() {
        mSearchSource = SearchSource.vod;
        mLimit = LIMIT_DEFAULT;
        mRecommendationLimit = RECOMMENDATION_LIMIT_DEFAULT;
    }

    /**
     * searchSource must be non-null, because createParams calls name() on it when the request is
     * built; both limits are sent exactly as given, with no range check.
     */
    public GetBecauseYouWatchedGenreController(SearchSource searchSource, int limit, int recommendationLimit) {
        mSearchSource = searchSource;
        mLimit = limit;
        mRecommendationLimit = recommendationLimit;
    }

    private HashMap<String, String> createParams(SearchSource recommendationSource, int resultsLimit, int recommendationsLimit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(resultsLimit));
        // The enum constant name is sent verbatim, so renaming a SearchSource constant changes the
        // value the server receives.
        params.put("recommendationSource", recommendationSource.name());
        params.put("recommendationLimit", String.valueOf(recommendationsLimit));

        return params;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                // Parameters are rebuilt from the fields on each start(), so calling it again
                // sends the same query.
                mCall = ytvApi.getBecauseYouWatchedGenre(YTVUrlFactory.getBecauseYouWatchedGenre(), accessToken, createParams(mSearchSource, mLimit, mRecommendationLimit));
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVRecommendationResponse> call, Response<YTVRecommendationResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_BECAUSE_YOU_WATCHED_GENRE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // A non-2xx status is wrapped with the whole Response, while transport failures in
                // onFailure are wrapped with the Throwable.
                mListener.onError(ResponseType.GET_BECAUSE_YOU_WATCHED_GENRE, new YTVNetworkException(response));
            }
        }

        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVRecommendationResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_BECAUSE_YOU_WATCHED_GENRE, new YTVNetworkException(t));
        }

        super.onFailure(call, t);
    }
}
