/*
 * Books a single recording for one content instance by posting to the CDVR booking URL. The
 * constructor fills a request body with the content id, booking type and conflict detection
 * option. It also stores a caller-chosen ResponseType, and every success and error is reported
 * under that type. start() enqueues the authenticated call, and the callbacks translate the
 * outcome for the listener.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.enums.ConflictDetectOption;
import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.NewSingleBookingRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CreateSingleNewBookingController extends YTVAbsController<Void> {
    private NewSingleBookingRequestBody mBody;
    /**
     * Tag used in every listener callback; because the caller supplies it, the same controller
     * class can report as different response types.
     */
    private ResponseType mResponseType;

    public CreateSingleNewBookingController(String contentInstanceId, BookingType bookingType,
                                            ConflictDetectOption conflictDetectOption, ResponseType responseType) {
        mResponseType = responseType;
        mBody = new NewSingleBookingRequestBody();
        mBody.setContentInstanceId(contentInstanceId);
        mBody.setBookingType(bookingType);
        mBody.setConflictDetectOption(conflictDetectOption);
    }

    /**
     * Changes the stored body, so it takes effect only when called before start() sends that body.
     */
    public void setUpgradeBooking() {
        if (mBody != null) {
            mBody.setUpgradeBooking();
        }
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.createSingleNewBooking(YTVUrlFactory.getCDVRBooking(), accessTokenHeader, mBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(mResponseType, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // ErrorUtils parses the error body into a YTVErrorResponse, which is wrapped
                // instead of the raw Response.
                YTVErrorResponse yptvErrorResponse = ErrorUtils.getErrorResponse(response);
                mListener.onError(mResponseType, new YTVNetworkException(yptvErrorResponse));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            // Transport failures are reported as HouseholdError.InternalError under the caller's
            // response type, not as the Throwable.
            mListener.onError(mResponseType, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
