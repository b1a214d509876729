/*
 * Deletes the booking of already recorded content for a logged-in user. Unlike the path-based
 * deletes, the booking id travels in a NewShowDeleteRecordedBookingRequestBody sent to a fixed
 * manage-booking URL. start() enqueues the call only when the token header is non-empty. A failed
 * HTTP response is parsed into a YTVErrorResponse by ErrorUtils, and a transport failure is
 * reported as HouseholdError.InternalError. Both go to mListener tagged
 * DELETE_BOOKING_RECORDED_CONTENT, and the superclass handler runs last.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.NewShowDeleteRecordedBookingRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteRecordedContentBookingController extends YTVAbsController<Void> {

    /**
     * Built once in the constructor from the booking id, so every start() on this instance sends
     * the same body.
     */
    private NewShowDeleteRecordedBookingRequestBody body;

    public DeleteRecordedContentBookingController(String bookingId) {
        this.body = new NewShowDeleteRecordedBookingRequestBody(bookingId);
    }

    @Override
    public void start() {
        if (!AuthenticationManager.getInstance().isLoggedIn()) {
            return;
        }

        YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
        String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
        if (!TextUtils.isEmpty(accessTokenHeader)) {
            // The URL is the same for every booking; only the body says which one to delete.
            mCall = ytvApi.deleteRecordedContentBooking(YTVUrlFactory.getCDVRManageBooking(), accessTokenHeader, body);
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_BOOKING_RECORDED_CONTENT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // The exception carries the parsed error body, not the raw Response.
                YTVErrorResponse ytvErrorResponse = ErrorUtils.getErrorResponse(response);
                mListener.onError(ResponseType.DELETE_BOOKING_RECORDED_CONTENT, new YTVNetworkException(ytvErrorResponse));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

        if (mListener != null) {
            // The Throwable is not wrapped here; t reaches only the superclass call below.
            mListener.onError(ResponseType.DELETE_BOOKING_RECORDED_CONTENT, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
