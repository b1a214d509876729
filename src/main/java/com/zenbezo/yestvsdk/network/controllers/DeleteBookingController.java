/*
 * Deletes one cloud recording booking for a logged-in user. A caller constructs it with the
 * booking id and a show flag, then calls start(). start() builds the delete URL, stores the
 * Retrofit call in the inherited mCall and enqueues it with this object as the callback.
 * onResponse or onFailure then reports to mListener, if set, under CDVR_DELETE_BOOKING, and calls
 * the superclass last.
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

public class DeleteBookingController extends YTVAbsController<Void> {

    private String mBookingId;
    /**
     * When true, start() uses the show form of the booking URL instead of the single-booking form.
     */
    private boolean mIsShow;

    public DeleteBookingController(String bookingId, boolean isShow) {
        this.mBookingId = bookingId;
        mIsShow = isShow;
    }

    @Override
    public void start() {

        // With no logged-in user, or below with an empty token header, start() returns without
        // sending anything, so neither callback ever fires.
        if (!AuthenticationManager.getInstance().isLoggedIn()) {
            return;
        }

        YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
        String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
        if (!TextUtils.isEmpty(accessTokenHeader)) {
            String deleteBookingUrl = YTVUrlFactory.getCDVRBooking() + "/" + mBookingId;
            // For booking id "b1" with mIsShow true, the URL is the CDVR booking base plus
            // "/b1/show?deleteShowOption=showBookings". With false it stays base plus "/b1".
            if (mIsShow) {
                deleteBookingUrl = deleteBookingUrl + "/show?deleteShowOption=showBookings";
            }
            mCall = ytvApi.deleteBooking(deleteBookingUrl, accessTokenHeader);
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.CDVR_DELETE_BOOKING, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // Any status outside 200–299 lands here, and the whole Response is wrapped in the
                // exception.
                mListener.onError(ResponseType.CDVR_DELETE_BOOKING, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.CDVR_DELETE_BOOKING, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
