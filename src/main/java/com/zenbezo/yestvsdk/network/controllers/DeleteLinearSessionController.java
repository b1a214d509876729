/*
 * Sends an authenticated delete for one playback session id, addressed as the session base URL
 * plus "/" and the id. start() does nothing unless a user is logged in and the token header is
 * non-empty. Otherwise the call is stored in mCall and enqueued with this object as the callback.
 * onResponse and onFailure each forward the outcome to mListener, if set, tagged
 * DELETE_LINEAR_SESSION, before the superclass handler runs.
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

/**
 * This class is responsible for deleting the linear content playback session.
 */
public class DeleteLinearSessionController extends YTVAbsController<Void> {

	/**
	 * The caller-supplied session id, which becomes the last path segment of the request.
	 */
	private String mPlaySessionId;

	public DeleteLinearSessionController(String playSessionId) {
		mPlaySessionId = playSessionId;
	}

	@Override
	public void start() {
		if (AuthenticationManager.getInstance().isLoggedIn()) {
			YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

			String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
			if (!TextUtils.isEmpty(accessTokenHeader)) {
				// For session id "p5" the URL is getSession() + "/p5".
				mCall = ytvApi.deleteLinearSession(YTVUrlFactory.getSession() + "/" + mPlaySessionId, accessTokenHeader);
				mCall.enqueue(this);
			}
		}
	}

	@Override
	public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful()) {
				NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_LINEAR_SESSION, response.body(), getExtra());
				mListener.onSuccess(networkResponse);
			} else {
				// A status outside 200–299 hands the whole Response to the exception.
				mListener.onError(ResponseType.DELETE_LINEAR_SESSION, new YTVNetworkException(response));
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
		if (mListener != null) {
			mListener.onError(ResponseType.DELETE_LINEAR_SESSION, new YTVNetworkException(t));
		}
		super.onFailure(call, t);
	}
}
