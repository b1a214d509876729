/*
 * Fetches the current device's record from the household devices endpoint for a logged-in user
 * with a non-empty access token. If either is missing it returns silently. Errors reach the
 * listener as HouseholdError values rather than raw HTTP data.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetMyDeviceController extends YTVAbsController<YTVDevice> {

	@Override
	public void start () {
		if (AuthenticationManager.getInstance ().isLoggedIn ()) {
			YTVApi ytvApi = buildRetrofit ().create (YTVApi.class);

			String accessToken = AuthenticationManager.getInstance ().getAccessTokenHeader ();
			// Returning here means no request and no listener callback.
			if (TextUtils.isEmpty (accessToken)) {
				return;
			}

			String urlToCall = YTVUrlFactory.getHouseholdMyDevices ();

			mCall = ytvApi.getMyDevice (urlToCall, accessToken);
			mCall.enqueue (this);
		}
	}

	@Override
	public void onResponse (Call<YTVDevice> call, Response<YTVDevice> response) {
		if (mListener != null) {
			if (response.isSuccessful ()) {
				NetworkResponse<YTVDevice> networkResponse =
						new NetworkResponse<> (ResponseType.HOUSE_HOLD_MY_DEVICE, response.body (), getExtra ());
				mListener.onSuccess (networkResponse);
			} else {
				// ErrorUtils maps the failed response to a HouseholdError, and only that value
				// travels in the exception.
				HouseholdError householdError = ErrorUtils.getHouseholdError (response);
				mListener.onError (ResponseType.HOUSE_HOLD_MY_DEVICE, new YTVNetworkException (householdError));
			}
		}

		super.onResponse (call, response);
	}

	@Override
	public void onFailure (Call<YTVDevice> call, Throwable t) {
		if (mListener != null) {
			// Every transport failure, such as a timeout or no connection, is reported as
			// InternalError, and the Throwable itself is not passed to the listener.
			mListener.onError (ResponseType.HOUSE_HOLD_MY_DEVICE, new YTVNetworkException (HouseholdError.InternalError));
		}

		super.onFailure (call, t);
	}
}
