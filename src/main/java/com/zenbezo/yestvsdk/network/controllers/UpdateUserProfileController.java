/*
 * Sends an authenticated request that changes the settings of one user profile and reports the
 * outcome to the controller's listener. start() builds the call only when the user is logged in
 * and the access token header is non-empty, stores it in mCall and enqueues it with this
 * controller as the callback. Retrofit then calls onResponse or onFailure, which turn the result
 * into a NetworkResponse or a YTVNetworkException tagged UPDATE_USER_PROFILE before passing
 * control to the superclass.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.UpdateProfileBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

/**
 * a request to updateUserProfile action controller.
 *
 */
public class UpdateUserProfileController extends YTVAbsController<Void> {

    private UpdateProfileBody mBody;
    private String mUserProfileId;

    public UpdateUserProfileController(String userProfileId, UpdateProfileBody body) {
        mUserProfileId = userProfileId;
        mBody = body;
    }

    @Override
    public void start() {
        // If the user is logged out or the token header is empty, nothing is sent and the listener
        // is never called.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                // The profile id goes into the path, so an id of "42" targets the profile actions
                // URL followed by "/42/settings".
                mCall = api.updateProfile(YTVUrlFactory.getProfilesActions() + "/" + mUserProfileId + "/settings",
                                          accessToken,
                                          mBody);
                // The request runs asynchronously, and its result arrives later through onResponse
                // or onFailure on this object.
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // A Void body carries no data, so success is signalled by the response type and
                // the extras alone.
                NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.UPDATE_USER_PROFILE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                // Any non-2xx status lands here, and the whole Response is wrapped so the listener
                // can inspect the status and error body.
                YTVNetworkException exception = new YTVNetworkException(response);
                mListener.onError(ResponseType.UPDATE_USER_PROFILE, exception);
            }
        }
        // The superclass step runs whether or not a listener was attached.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            // Transport-level failures, such as no connection or a timeout, are wrapped with the
            // original Throwable.
            mListener.onError(ResponseType.UPDATE_USER_PROFILE, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
