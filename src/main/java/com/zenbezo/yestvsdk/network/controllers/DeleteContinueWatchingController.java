/*
 * Removes one content item from the logged-in user's continue-watching list. start() appends the
 * content id to the base from YTVUrlFactory.deleteContinueWatching() and enqueues the delete. It
 * does so only when a user is logged in and the token header is non-empty. Both callbacks forward
 * the outcome to mListener, if set, as DELETE_CONTINUE_WATCHING and then defer to the superclass.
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

public class DeleteContinueWatchingController extends YTVAbsController<Void>{

	/**
	 * The annotation is only a hint; a null passed in would be joined into the URL as the text
	 * "null".
	 */
	private @NonNull String mContentId;

	public DeleteContinueWatchingController(@NonNull String contentId) {
		this.mContentId = contentId;
	}

	@Override
	public void start() {
		if (AuthenticationManager.getInstance().isLoggedIn()) {
			YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

			String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
			if (!TextUtils.isEmpty(accessTokenHeader)) {
				// No "/" is inserted, so the id is joined straight onto the base. For id "c9" the
				// URL is deleteContinueWatching() + "c9".
				mCall = ytvApi.deleteContinueWatching(YTVUrlFactory.deleteContinueWatching() + mContentId, accessTokenHeader);
				mCall.enqueue(this);
			}
		}

	}

	@Override
	public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful()) {
				NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.DELETE_CONTINUE_WATCHING, response.body(), getExtra());
				mListener.onSuccess(networkResponse);
			} else {
				// A status outside 200–299 hands the whole Response to the exception.
				mListener.onError(ResponseType.DELETE_CONTINUE_WATCHING, new YTVNetworkException(response));
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
		if (mListener != null) {
			mListener.onError(ResponseType.DELETE_CONTINUE_WATCHING, new YTVNetworkException(t));
		}
		super.onFailure(call, t);
	}
}
