/*
 * Creates a new user profile by posting a caller-supplied body to the profiles endpoint with the
 * user's access token. After start() enqueues the call, onResponse or onFailure reports the result
 * to the listener as ADD_USER_PROFILE and then passes control to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.AddProfileBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class AddUserProfileController extends YTVAbsController<Void> {

    /**
     * Holds the caller's object, not a copy, so any changes made to it before start() are what
     * gets sent.
     */
    private AddProfileBody mBody;

    public AddUserProfileController(AddProfileBody body) {
        mBody = body;
    }

    @Override
    public void start() {
        // The request needs both a logged-in state and a non-empty token header; otherwise start()
        // returns with no call made and no callback.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.addProfile(YTVUrlFactory.getProfilesActions(), accessTokenHeader,
                        mBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.ADD_USER_PROFILE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // Non-2xx replies land here and are reported as errors wrapping the Response,
                // unlike transport failures, which wrap the Throwable.
                mListener.onError(ResponseType.ADD_USER_PROFILE, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.ADD_USER_PROFILE, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
