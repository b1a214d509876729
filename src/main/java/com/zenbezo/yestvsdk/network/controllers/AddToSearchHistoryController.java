/*
 * Records a search string in the user's search history with an authenticated call. The constructor
 * builds the request body once, and start() enqueues it when an access token is available. The
 * callbacks forward the result to the listener tagged ADD_TO_SEARCH_HISTORY.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.AddToSearchHistoryRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class AddToSearchHistoryController extends YTVAbsController<Void> {

    /**
     * Final, so the search text and session id are fixed for the life of the controller.
     */
    private final AddToSearchHistoryRequestBody mBody;

    public AddToSearchHistoryController(String searchStr, String sessionId) {
        // The body constructor takes the session id first and the search string second, the
        // reverse of this constructor's parameters.
        mBody = new AddToSearchHistoryRequestBody(sessionId, searchStr);
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            // An empty or null token header skips the request silently, and callers get no success
            // or error callback in that case.
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.addToSearchHistory(YTVUrlFactory.addToSearchHistory(), accessTokenHeader, mBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // With a Void response type the body is null, so listeners receive only the
                // response type and the extra.
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.ADD_TO_SEARCH_HISTORY, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.ADD_TO_SEARCH_HISTORY, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.ADD_TO_SEARCH_HISTORY, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
