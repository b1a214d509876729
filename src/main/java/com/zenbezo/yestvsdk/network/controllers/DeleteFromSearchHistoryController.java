/*
 * Deletes search history for the logged-in user, either one entry by id or, when the id is null,
 * the request goes to the bare endpoint. The URL is fixed in the constructor, and start() only
 * adds the token header and enqueues the call with this object as callback. Results go to
 * mListener, if set, as DELETE_FROM_SEARCH_HISTORY, and then to the superclass.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteFromSearchHistoryController extends YTVAbsController<Void> {

    /**
     * Built once in the constructor and reused by start(), so repeated start() calls on one
     * instance target the same URL.
     */
    private String url;

    public DeleteFromSearchHistoryController(String searchId) {

        url = YTVUrlFactory.deleteFromSearchHistory();

        // With searchId "42" the URL is the search-history base plus "/42". With null it is the
        // base alone, with no id segment.
        if (searchId != null) {
            url = url + "/" + searchId;
        }
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();

            // An empty token header means no request is sent and no callback fires.
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.deleteFromSearchHistory(url, accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_FROM_SEARCH_HISTORY, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.DELETE_FROM_SEARCH_HISTORY, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.DELETE_FROM_SEARCH_HISTORY, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
