/*
 * Removes a whole show from the logged-in user's continue-watching list. start() joins the show id
 * directly onto the deleteContinueWatchingShow() base and sends the delete together with the map
 * from createParams(). It does this only when a user is logged in and the token header is
 * non-empty. Responses and failures go to mListener, if set, as DELETE_CONTINUE_WATCHING_SHOW,
 * after which the superclass handler runs.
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

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteContinueWatchingShowController extends YTVAbsController<Void>{

	private String mShowId;

	public DeleteContinueWatchingShowController(@NonNull String showId) {
		this.mShowId = showId;
	}

	/**
	 * Builds a fresh map on each call with the single entry recentSource=all, which
	 * deleteContinueWatchingShow receives next to the URL and header.
	 */
	private HashMap<String, String> createParams() {
		final HashMap<String, String> params = new HashMap<>();
		params.put("recentSource", "all");
		return params;
	}

	@Override
	public void start() {
		if (AuthenticationManager.getInstance().isLoggedIn()) {

			YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

			String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
			if (!TextUtils.isEmpty(accessTokenHeader)) {

				// As with the single-item delete, no separator is added, so show id "s3" gives
				// deleteContinueWatchingShow() + "s3".
				mCall = ytvApi.deleteContinueWatchingShow(YTVUrlFactory.deleteContinueWatchingShow() + mShowId,
						accessTokenHeader, createParams());
				mCall.enqueue(this);
			}
		}
	}

	@Override
	public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful()) {
				NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.DELETE_CONTINUE_WATCHING_SHOW, response.body(), getExtra());
				mListener.onSuccess(networkResponse);
			} else {
				mListener.onError(ResponseType.DELETE_CONTINUE_WATCHING_SHOW, new YTVNetworkException(response));
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
		if (mListener != null) {
			mListener.onError(ResponseType.DELETE_CONTINUE_WATCHING_SHOW, new YTVNetworkException(t));
		}
		super.onFailure(call, t);
	}
}
