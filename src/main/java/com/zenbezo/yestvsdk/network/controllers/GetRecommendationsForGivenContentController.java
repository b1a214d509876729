/*
 * Requests recommendations for one content item for a logged-in user and passes the raw string
 * body to the listener. The constructors fix the content id, source, optional filter tag and
 * limit. start() builds the query map and enqueues the call with this object as callback.
 * onResponse or onFailure then reports under GET_RECOMMENDATIONS_GIVAN_CONTENT before handing
 * control to the base class.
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

public class GetRecommendationsForGivenContentController extends YTVAbsController<String> {
    private String mContentId;
    private SourceType mSource;
    private TopLevelFilterTag mTopLevelFilterTag;
    private static final int LIMIT_DEFAULT = 20;
    /**
     * Value of the limit parameter; the three-argument constructor sets it to LIMIT_DEFAULT (20).
     */
    private int mLimit;

    public GetRecommendationsForGivenContentController(String contentId, SourceType source, TopLevelFilterTag filterTag) {
        mContentId = contentId;
        mSource = source;
        mTopLevelFilterTag = filterTag;
        mLimit = LIMIT_DEFAULT;
    }

    public GetRecommendationsForGivenContentController(String contentId, SourceType source,
                                                       TopLevelFilterTag filterTag, int limit) {
        mContentId = contentId;
        mSource = source;
        mTopLevelFilterTag = filterTag;
        mLimit = limit;
    }

    /**
     * Takes contentId and source as arguments but reads mLimit and mTopLevelFilterTag from fields.
     * A null or empty contentId, or a null tag, leaves that key out. source must be non-null
     * because name() is called on it. mLimit is sent as given with no fallback, so a limit of 0 is
     * sent as "0".
     */
    private HashMap<String, String> createParams(String contentId, SourceType source) {
        HashMap<String, String> fields = new HashMap<>();
        if (!TextUtils.isEmpty(contentId)) {
            fields.put("contentId", contentId);
        }
        fields.put("source", source.name());
        fields.put("limit", String.valueOf(mLimit));
        if(mTopLevelFilterTag != null) {
            fields.put("topLevelFilterTag", mTopLevelFilterTag.name());
        }
        return fields;
    }

    @Override
    public void start() {
        // When the user is not logged in or the header is empty, no request is made and neither
        // listener callback fires.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(header)) {
                // The call is kept in mCall, a base-class field, and enqueue makes Retrofit call
                // onResponse or onFailure on this object.
                mCall = service.getRecommendationsForGivenContent(YTVUrlFactory.getRecommendations(), header,createParams(mContentId, mSource));
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if(mListener!=null) {
            // Only an HTTP status in the 200 range counts as success; any other status reaches the
            // listener as an error wrapping the whole response.
            if(response.isSuccessful()) {
                NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_RECOMMENDATIONS_GIVAN_CONTENT
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                mListener.onError(ResponseType.GET_RECOMMENDATIONS_GIVAN_CONTENT, new YTVNetworkException(response));
            }
        }
        // Runs after the listener has been told, and also when no listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if(mListener !=null) {
            mListener.onError(ResponseType.GET_RECOMMENDATIONS_GIVAN_CONTENT, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
