/*
 * Asks the server to make a user profile active and reports the returned YTVActiveUserProfile to
 * the listener as SET_ACTIVE_USER. The caller supplies the request body, which is sent unchanged
 * together with the access-token header. start() depends on AuthenticationManager: if the user is
 * not logged in or the header is empty, it returns without creating a call. In that case neither
 * callback fires and the listener hears nothing.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.SetActiveUserProfileBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile;

import retrofit2.Call;
import retrofit2.Response;

public class SetActiveUserProfileController extends YTVAbsController<YTVActiveUserProfile>  {

    private SetActiveUserProfileBody mBody;

    /**
     * The body is kept by reference, so whatever it holds when start() runs is what gets sent.
     */
    public SetActiveUserProfileController(SetActiveUserProfileBody body){
        mBody = body;
    }

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The header is read once, here, so a token refreshed after this point does not
                // change a call that is already built.
                mCall = ytvApi.setActivateUserProfile(YTVUrlFactory.getActiveUser(), accessTokenHeader, mBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVActiveUserProfile> call, Response<YTVActiveUserProfile> response) {
        if(mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVActiveUserProfile> networkResponse = new NetworkResponse<>(ResponseType.SET_ACTIVE_USER, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // An HTTP error status reaches the listener wrapping the response, while a
                // transport failure in onFailure wraps the throwable instead.
                mListener.onError(ResponseType.SET_ACTIVE_USER, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVActiveUserProfile> call, Throwable t) {
        if(mListener != null) {
            mListener.onError(ResponseType.SET_ACTIVE_USER, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }

}
