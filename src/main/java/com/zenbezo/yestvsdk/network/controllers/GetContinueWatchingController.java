/*
 * Requests the user's continue-watching list, limited to VOD items that are partially viewed or
 * are next episodes. start needs a logged-in user and a non-empty access token. It builds the
 * query parameters with createParams and enqueues the call with this object as callback, and
 * onResponse and onFailure report the result as CONTINUE_WATCHING. An optional top-level filter
 * tag narrows the list if it is set before start.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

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
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetContinueWatchingController extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * Because it is static final, the limit is read from ConfigurationManager only once, when the
     * class is initialised. Later changes to the configured limit do not reach this controller
     * within the same process.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    private TopLevelFilterTag mTopLevelFilterTag = null;

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()){
            Retrofit retrofit = buildRetrofit();
            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)){
                mCall = api.getContinueWatching(YTVUrlFactory.getContinueWatching(), accessToken ,createParams(), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    /**
     * Must be called before start, because the parameters are built inside start.
     */
    public void setTopLevelFilterTag(TopLevelFilterTag topLevelFilterTag) {
        this.mTopLevelFilterTag = topLevelFilterTag;
    }

    private HashMap<String, String> createParams() {
        HashMap<String, String> urlParamsMap = new HashMap<>();

        urlParamsMap.put("limit", String.valueOf(LIMIT_DEFAULT));

        if (mTopLevelFilterTag != null) {
            // The enum constant's name() is sent verbatim, so renaming a constant changes the
            // request.
            urlParamsMap.put("topLevelFilterTag", mTopLevelFilterTag.name());
        }

        urlParamsMap.put("source", "vod");
        // Both recent sources are sent in one comma-separated parameter.
        urlParamsMap.put("recentSource", "partiallyViewed,nextEpisodes");

        return urlParamsMap;
    }



    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.CONTINUE_WATCHING, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }else{
                mListener.onError(ResponseType.CONTINUE_WATCHING, new YTVNetworkException(response));
            }
        }
        // Base handling runs after the listener, whether or not a listener is set.
        super.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if(mListener != null){
            mListener.onError(ResponseType.CONTINUE_WATCHING, new YTVNetworkException(t));
        }
        super.onFailure(call,t);
    }
}
