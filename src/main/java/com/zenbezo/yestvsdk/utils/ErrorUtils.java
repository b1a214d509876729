/*
 * Turns a Retrofit error response body, or a raw JSON string, into a YTVErrorResponse with Gson,
 * or into a HouseholdError mapped from that response's id. Any failure while reading or parsing is
 * printed and swallowed, so callers get a default value instead of an exception.
 */
package com.zenbezo.yestvsdk.utils;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse;

import retrofit2.Response;

public class ErrorUtils {
    private ErrorUtils() {
    }

    public static HouseholdError getHouseholdError(Response response) {
        // Stays InternalError whenever any step below throws, for example when errorBody() is
        // null.
        HouseholdError HHError = HouseholdError.InternalError;

        try {
            // string() reads the whole body, which OkHttp allows to be consumed only once.
            String errorBody = response.errorBody().string();
            Gson gson = new Gson();
            YTVErrorResponse errorResponse = gson.fromJson(errorBody, YTVErrorResponse.class);
            HHError = HouseholdError.toHouseholdError(errorResponse.getId());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return HHError;
    }

    public static YTVErrorResponse getErrorResponse(Response response) {
        // Starts as an empty instance so a failed read returns non-null, though Gson itself
        // returns null for an empty body.
        YTVErrorResponse errorResponse = new YTVErrorResponse();

        try {
            String errorBody = response.errorBody().string();
            Gson gson = new Gson();
            errorResponse = gson.fromJson(errorBody, YTVErrorResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return errorResponse;
    }

    public static YTVErrorResponse getErrorResponse(String string) {
        YTVErrorResponse errorResponse = new YTVErrorResponse();

        try {
            // A null string skips parsing and yields the empty default instance.
            if (string != null) {
                Gson gson = new Gson();
                errorResponse = gson.fromJson(string, YTVErrorResponse.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return errorResponse;
    }

}
