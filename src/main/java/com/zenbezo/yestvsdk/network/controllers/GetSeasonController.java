/*
 * Loads a season's contents as a YTVContentArrayResponse, either asynchronously through start or
 * blocking through startSync. Each constructor fills a GetSeasonBodyRequest with a limit and with
 * the client token read from UserProfileManager at construction time. The YTVContent constructor
 * also checks that the content is a season with a season id, and records any failure in isValid.
 * createParams turns the request into query parameters, which are sent to the shared content root
 * along with a flow context id, and results reach the listener tagged GET_SEASON.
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
import com.zenbezo.yestvsdk.network.request.GetSeasonBodyRequest;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetSeasonController extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * Read once from ConfigurationManager when the class is initialised; later configuration
     * changes do not affect it.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getSeasonsRequestLimit();

    /**
     * Cleared only by the YTVContent constructor; while it is false, start and startSync report
     * "invalid ID" instead of sending anything.
     */
    private boolean isValid = true;
    GetSeasonBodyRequest mGetSeasonBodyRequest;

    /**
     * Leaves the season id unset, so on its own it produces a request without one; the YTVContent
     * constructor builds on it.
     */
    public GetSeasonController() {
        mGetSeasonBodyRequest = new GetSeasonBodyRequest();
        mGetSeasonBodyRequest.setLimit(LIMIT_DEFAULT);
        mGetSeasonBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }

    public GetSeasonController(String seasonId, int limit) {
        mGetSeasonBodyRequest = new GetSeasonBodyRequest();
        mGetSeasonBodyRequest.setLimit(limit);
        mGetSeasonBodyRequest.setSeasonId(seasonId);
        mGetSeasonBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }

    public GetSeasonController(String seasonId) {
        this(seasonId, LIMIT_DEFAULT);
    }

    /**
     * Content of any other type, or a season with an empty season id, marks the controller invalid
     * rather than throwing.
     */
    public GetSeasonController(YTVContent ytvContent) {
        this();
        if (ytvContent.getContentType() != YTVContentType.season) {
            isValid = false;
        } else {
            if (!TextUtils.isEmpty(ytvContent.getSeasonId())) {
                mGetSeasonBodyRequest.setSeasonId(ytvContent.getSeasonId());
            } else {
                isValid = false;
            }
        }
    }

    private HashMap<String, String> createParams(GetSeasonBodyRequest request) {
        HashMap<String, String> items = new HashMap<>();
        items.put("seasonId", request.getSeasonId());
        items.put("clientToken", request.getClientToken());
        // A limit of 0 or below omits the parameter entirely, while a limit of 20 is sent as "20".
        if (request.getLimit() > 0) {
            items.put("limit", String.valueOf(request.getLimit()));
        }
        return items;
    }

    @Override
    public void start() {
        if (!isValid) {
            mListener.onError(ResponseType.GET_SEASON, new YTVNetworkException("invalid ID"));
            return;
        }

        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSeason(YTVUrlFactory.getSharedContentRoot(), accessToken, createParams(mGetSeasonBodyRequest), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }


    /**
     * Blocks the calling thread on execute, so it must not run on the Android main thread. Returns
     * the parsed body, or null when the controller is invalid, not logged in, without a token, on
     * an IOException, or on a non-2xx reply, where Retrofit's body() is null. The listener is not
     * told of success.
     */
    public YTVContentArrayResponse startSync()
    {
        if (!isValid) {
            if (mListener != null) {
                mListener.onError(ResponseType.GET_SEASON, new YTVNetworkException("invalid ID"));
            }
            return null;
        }

        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = service.getSeason(YTVUrlFactory.getSharedContentRoot(), accessToken, createParams(mGetSeasonBodyRequest), UrlUtils.getFlowContextId());
                try {
                    Response<YTVContentArrayResponse> response = mCall.execute();
                    return response.body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEASON, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SEASON, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SEASON, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
