/*
 * Lists cDVR bookings filtered by type, state, season, show, group, download state and sort, with
 * an optional limit. createParams sends only the filters that are set. start needs a logged-in
 * user and a non-empty access token header. If either is missing it returns without a request or
 * any listener call. The response or failure is wrapped with the recurring-bookings response type,
 * and super runs after the listener.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.BookingSort;
import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.enums.RecordingContentState;
import com.zenbezo.yestvsdk.enums.RecordingState;
import com.zenbezo.yestvsdk.enums.ServerDownloadState;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetManagingRecurringBookingsController extends YTVAbsController<YTVBookingResponse> {

	private BookingType mBookingType;
	private RecordingState mRecordingState;
	private RecordingContentState mRecordingContentState;
	private String mSeasonId;
	private String mShowId;
	private String mGroupId;
	private ServerDownloadState mServerDownloadState;
	private BookingSort mBookingSort;
	/**
	 * Sent only when greater than zero; 0 or a negative value means no limit parameter.
	 */
	private int mLimit;

	public GetManagingRecurringBookingsController (BookingType bookingType, RecordingState recordingState,
	                                               RecordingContentState recordingContentState, String seasonId, String showId,
	                                               String groupId, ServerDownloadState serverDownloadState, BookingSort bookingSort,
	                                               int limit) {
		mBookingType = bookingType;
		mRecordingState = recordingState;
		mRecordingContentState = recordingContentState;
		mSeasonId = seasonId;
		mShowId = showId;
		mGroupId = groupId;
		mServerDownloadState = serverDownloadState;
		mBookingSort = bookingSort;
		mLimit = limit;
	}

	/**
	 * Enum filters are sent by their Java constant name. Strings are skipped when null or empty
	 * (TextUtils.isEmpty treats both alike). For example, only showId "s1" and limit 20 give
	 * targetDevices=cDVR, showId=s1 and limit=20. targetDevices is always present.
	 */
	private HashMap<String, String> createParams () {
		HashMap<String, String> params = new HashMap<>();

		params.put ("targetDevices", "cDVR");
		if (mBookingType != null)
			params.put ("bookingType", mBookingType.name ());
		if (mRecordingState != null)
			params.put ("recordingState", mRecordingState.name ());
		if (mRecordingContentState != null)
			params.put ("recordingContentState", mRecordingContentState.name ());
		if (!TextUtils.isEmpty (mSeasonId))
			params.put ("seasonId", mSeasonId);
		if (!TextUtils.isEmpty (mShowId))
			params.put ("showId", mShowId);
		if (!TextUtils.isEmpty (mGroupId))
			params.put ("groupId", mGroupId);
		if (mServerDownloadState != null)
			params.put ("serverDownloadState", mServerDownloadState.name ());
		if (mBookingSort != null)
			params.put ("sort", mBookingSort.name ());
		if (mLimit > 0)
			params.put ("limit", String.valueOf (mLimit));

		return params;
	}

	@Override
	public void start () {
		if (AuthenticationManager.getInstance ().isLoggedIn ()) {
			// The API is built before the token check, but an empty token still aborts before any
			// call is made.
			YTVApi ytvApi = buildRetrofit ().create (YTVApi.class);

			String accessToken = AuthenticationManager.getInstance ().getAccessTokenHeader ();
			// Returning here leaves mListener uncalled, so a caller waiting for a callback gets
			// none.
			if (TextUtils.isEmpty (accessToken)) {
				return;
			}

			String urlToCall = YTVUrlFactory.getCDVRBooking ();

			// The token is passed as its own argument, separate from the query map.
			mCall = ytvApi.getManagingRecurringBookings (urlToCall, accessToken, createParams ());
			mCall.enqueue (this);
		}
	}

	@Override
	public void onResponse (Call<YTVBookingResponse> call, Response<YTVBookingResponse> response) {
		// Without a listener the response is still handed to super, so the base-class handling
		// runs either way.
		if (mListener != null) {
			if (response.isSuccessful ()) {
				NetworkResponse<YTVBookingResponse> networkResponse =
						new NetworkResponse<> (ResponseType.CDVR_MANAGE_RECURRING_BOOKINGS, response.body (), getExtra ());
				mListener.onSuccess (networkResponse);
			} else {
				mListener.onError (ResponseType.CDVR_MANAGE_RECURRING_BOOKINGS, new YTVNetworkException (response));
			}
		}

		super.onResponse (call, response);
	}

	@Override
	public void onFailure (Call<YTVBookingResponse> call, Throwable t) {
		if (mListener != null) {
			mListener.onError (ResponseType.CDVR_MANAGE_RECURRING_BOOKINGS, new YTVNetworkException (t));
		}

		super.onFailure (call, t);
	}

}
