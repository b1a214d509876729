/*
 * Loads a manifest as text from a given URL. start runs asynchronously for logged-in users and
 * reports through the listener, while startSync blocks the caller and returns the raw Response.
 * Both build a fresh API and overwrite mCall.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class GetManifestController extends YTVAbsController<String> {

	private String mUrl;

	public GetManifestController (String url) {
		mUrl = url;
	}

	@Override
	public void start () {
		if (AuthenticationManager.getInstance ().isLoggedIn ()) {
			YTVApi ytvApi = buildRetrofit ().create (YTVApi.class);
			mCall =  ytvApi.getManifest (mUrl);
			mCall.enqueue (this);
		}
	}

	/**
	 * Runs on the caller's thread with no login check and no listener call. Any exception yields
	 * null. An HTTP error still returns a non-null Response, so callers must check isSuccessful as
	 * well as null.
	 */
	public Response<String> startSync (){
		try {
			YTVApi ytvApi = buildRetrofit ().create (YTVApi.class);
			mCall =  ytvApi.getManifest (mUrl);
			return mCall.execute ();
		}catch (Exception ex){
			ex.printStackTrace ();
			return null;
		}
	}

	@Override
	public void onResponse (Call<String> call, Response<String> response) {
		// Every branch calls super.onResponse, each time after the listener.
		if (mListener != null) {
			if (response.isSuccessful ()) {
				NetworkResponse<String> networkResponse =
						new NetworkResponse<> (ResponseType.GET_MANIFEST, response.body (), getExtra ());
				mListener.onSuccess (networkResponse);
				super.onResponse (call,response);
			} else {
				mListener.onError (ResponseType.GET_MANIFEST, new YTVNetworkException (response));
				super.onResponse (call,response);
			}

		} else {
			super.onResponse (call,response);
		}
	}

	@Override
	public void onFailure (Call<String> call, Throwable t) {
		// The exception is built whether or not a listener exists; super.onFailure still runs.
		YTVNetworkException ytvNetworkException = new YTVNetworkException (t);
		if (mListener != null) {
			mListener.onError (ResponseType.GET_MANIFEST, ytvNetworkException);
		}
		super.onFailure (call, t);
	}
}
