/*
 * Fetches the contents of one show through the authenticated content API and hands the result to
 * the listener held by the controller base class. One of the constructors fills a request body
 * with the show id, client token and page limit, and createParams turns it into a string map when
 * a call is built. start enqueues the call and reports through onResponse or onFailure, while
 * startSync runs it on the calling thread and returns the body directly. A controller built from
 * content that is not a usable show is marked invalid, and both entry points then stop with an
 * "invalid ID" error before any network work.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.YTVContentType;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.GetShowBodyRequest;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * Gets the content of a show by its id.
 */

public class GetShowController extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * Read once when the class loads, so later configuration changes do not reach controllers
     * created afterwards.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    
    GetShowBodyRequest mGetShowBodyRequest;

    /**
     * Cleared only by the YTVContent constructor; once false, start and startSync report an error
     * instead of calling the API.
     */
    private boolean isValid = true;

    /**
     * Leaves the show id unset; the YTVContent constructor calls this first to get the token and
     * default limit, then sets the id itself.
     */
    public GetShowController() {
        mGetShowBodyRequest = new GetShowBodyRequest();
        mGetShowBodyRequest.setLimit(LIMIT_DEFAULT);
        mGetShowBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }

    public GetShowController(String showId, int limit) {
        mGetShowBodyRequest = new GetShowBodyRequest();
        mGetShowBodyRequest.setLimit(limit);
        mGetShowBodyRequest.setShowId(showId);
        mGetShowBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }
    public GetShowController(String showId) {
        this(showId, LIMIT_DEFAULT);
    }

    /**
     * Accepts only show-type content with a non-empty show id; any other content leaves the id
     * unset and marks the controller invalid.
     */
    public GetShowController(YTVContent content) {
        this();
        if (content.getContentType() != YTVContentType.show) {
            isValid = false;
        } else if (!TextUtils.isEmpty(content.getShowId())) {
            mGetShowBodyRequest.setShowId(content.getShowId());
        } else {
            isValid = false;
        }
    }

    /**
     * API **GetShow** Request Body
     * @param body GetShow API request object
     * @return HashMap ready to pass as parameter
     */
    private HashMap<String, String> createParams(GetShowBodyRequest body) {
        // The limit key is added only for positive limits, so a limit of 0 sends just showId and
        // clientToken with no limit entry at all.
        HashMap<String, String> map = new HashMap<>();
        map.put("showId", body.getShowId());
        map.put("clientToken", body.getClientToken());
        if(body.getLimit() > 0){
	        map.put("limit", String.valueOf(body.getLimit()));
        }
        return map;
    }

    @Override
    public void start() {
        if (!isValid) {
            mListener.onError(ResponseType.GET_SHOW, new YTVNetworkException("invalid ID"));
            return;
        }
        // When the user is logged out or the access token header is empty, nothing is enqueued and
        // the listener is never called.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)) {
                mCall = api.getShow(YTVUrlFactory.getSharedContentRoot(), accessToken, createParams(mGetShowBodyRequest), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    // synchronous variant of start(), returns the response body or null
    public YTVContentArrayResponse startSync() {
        // Unlike start, the listener is optional here and is never told of success; the caller
        // reads the return value instead.
        if (!isValid) {
            if (mListener != null) {
                mListener.onError(ResponseType.GET_SHOW, new YTVNetworkException("invalid ID"));
            }
            return null;
        }
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)) {
                mCall = api.getShow(YTVUrlFactory.getSharedContentRoot(), accessToken, createParams(mGetShowBodyRequest), UrlUtils.getFlowContextId());
                try {
                    // execute blocks the current thread, so this has to run off the Android main
                    // thread; Retrofit leaves the body null for a non-2xx reply, so such errors
                    // also come back as null.
                    Response<YTVContentArrayResponse> response = mCall.execute();
                    return response.body();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        // The listener is notified before super.onResponse, so it sees the result before whatever
        // the base class does next.
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_SHOW, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SHOW, new YTVNetworkException(response));
            }
        }
        //-- SUPER
        super.onResponse(call    , response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SHOW, new YTVNetworkException(t));
        }

        //-- SUPER
        super.onFailure(call, t);
    }
}
