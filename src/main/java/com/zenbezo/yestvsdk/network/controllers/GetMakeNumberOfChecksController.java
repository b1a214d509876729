/*
 * Sends a GET to a caller-supplied URL through the non-SSL client and reports only the status to
 * the listener, since the body is Void. It runs only for a logged-in user. super is called after
 * the listener in both callbacks.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController;
import com.zenbezo.yestvsdk.network.YTVNoSSLApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class GetMakeNumberOfChecksController extends YTVAbsNoSSLController<Void> {

	private String mUrl;

	public GetMakeNumberOfChecksController (String url) {
		mUrl = url;
	}

	@Override
	public void start () {
		if (AuthenticationManager.getInstance ().isLoggedIn ()) {
			YTVNoSSLApi ytvApi = buildRetrofit ().create (YTVNoSSLApi.class);
			mCall = ytvApi.getNumberOfChecks (mUrl);
			mCall.enqueue (this);
		}
	}

	@Override
	public void onResponse (Call<Void> call, Response<Void> response) {
		if (mListener != null) {
			if (response.isSuccessful ()) {
				NetworkResponse<Void> networkResponse =
						new NetworkResponse<> (ResponseType.GET_NUMBER_OF_CHECKS, response.body (), getExtra ());
				mListener.onSuccess (networkResponse);
			} else {
				// A 401 is reported as success with a null argument rather than a NetworkResponse,
				// so listeners must handle null in onSuccess.
				if (response.code () == 401) {
					mListener.onSuccess (null);
				} else {
					mListener.onError (ResponseType.GET_NUMBER_OF_CHECKS, new YTVNetworkException (response));
				}
			}
		}

		super.onResponse (call, response);
	}

	@Override
	public void onFailure (Call<Void> call, Throwable t) {
		if (mListener != null) {
			mListener.onError (ResponseType.GET_NUMBER_OF_CHECKS, new YTVNetworkException (t));
		}

		super.onFailure (call, t);
	}
}
