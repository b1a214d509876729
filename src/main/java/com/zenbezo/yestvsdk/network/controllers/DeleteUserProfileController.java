/*
 * Deletes one user profile by sending an authenticated delete to the profiles-actions base URL
 * plus "/" and the profile id. start() returns early when no user is logged in and skips the
 * request if the token header is empty, so in those cases neither callback fires. Results reach
 * mListener, if set, under DELETE_USER_PROFILE. The superclass onResponse or onFailure is called
 * after the listener on each path.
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

public class DeleteUserProfileController extends YTVAbsController<Void> {
	private String mUserProfileId;

	public DeleteUserProfileController(String userProfileId) {
		this.mUserProfileId = userProfileId;
	}

	@Override
	public void start() {
		if (!AuthenticationManager.getInstance().isLoggedIn()) {
			return;
		}

		YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

		String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
		if (!TextUtils.isEmpty(accessTokenHeader)) {
			// For profile id "u2" the URL is getProfilesActions() + "/u2".
			mCall = ytvApi.deleteProfile(YTVUrlFactory.getProfilesActions() + "/" + mUserProfileId, accessTokenHeader);
			mCall.enqueue(this);
		}
	}

	@Override
	public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful()) {
				NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_USER_PROFILE, response.body(), getExtra());
				mListener.onSuccess(networkResponse);
			} else {
				// Any status outside 200–299 lands here with the full Response wrapped in the
				// exception.
				mListener.onError(ResponseType.DELETE_USER_PROFILE, new YTVNetworkException(response));
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
		if (mListener != null) {
			mListener.onError(ResponseType.DELETE_USER_PROFILE, new YTVNetworkException(t));
		}
		super.onFailure(call, t);
	}
}
