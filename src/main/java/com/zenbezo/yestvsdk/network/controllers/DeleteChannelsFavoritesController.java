/*
 * Removes one channel from the logged-in user's favorite channels by sending a delete to the
 * channels-favorites base URL plus "/" and the channel id. start() sends nothing when no user is
 * logged in or the token header is empty. Otherwise the call is kept in mCall and enqueued with
 * this object as the callback. onResponse and onFailure notify mListener, if set, under
 * DELETE_CHANNELS_FAVORITES and then call the superclass.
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

public class DeleteChannelsFavoritesController extends YTVAbsController<Void> {
	private String mChannelId;

	public DeleteChannelsFavoritesController(String channelId) {
		this.mChannelId = channelId;
	}

	@Override
	public void start() {
		if (AuthenticationManager.getInstance().isLoggedIn()) {
			YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

			String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
			if (!TextUtils.isEmpty(accessTokenHeader)) {
				// For channel id "7" the path is getChannelsFavorites() + "/7".
				mCall = ytvApi.deleteChannelFavorites(YTVUrlFactory.getChannelsFavorites() + "/" + mChannelId,accessTokenHeader);
				mCall.enqueue(this);
			}
		}
	}

	@Override
	public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful()) {
				NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_CHANNELS_FAVORITES, response.body(), getExtra());
				mListener.onSuccess(networkResponse);
			} else {
				mListener.onError(ResponseType.DELETE_CHANNELS_FAVORITES, new YTVNetworkException(response));
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
		if (mListener != null) {
			// A failure with no HTTP response at all is reported by wrapping the Throwable itself.
			mListener.onError(ResponseType.DELETE_CHANNELS_FAVORITES, new YTVNetworkException(t));
		}
		super.onFailure(call, t);
	}
}
