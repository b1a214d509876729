/*
 * Builds a Widevine licence request from a play session's DRM blob and a licence challenge, then
 * fetches the licence with a blocking call. The constructor pulls the content type, content id and
 * authorization token out of the blob by position. startSync sends the request on the caller's
 * thread and returns the licence data, or null. start() is empty, so startSync is the only method
 * that issues the request.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.WideVineLicenceRequestBody;
import com.zenbezo.yestvsdk.network.response.models.YTVLicenceDataResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class WideVineLicenceController extends YTVAbsController<YTVLicenceDataResponse> {
    private WideVineLicenceRequestBody mWideVineLicenceRequestBody;

    public WideVineLicenceController(YTVPlaySession playSession, String licenseChallenge)
    {
        WideVineLicenceRequestBody wideVineLicenceRequestBody = new WideVineLicenceRequestBody();

        // blob is "contentType=...&contentId=...&token=..."
        String[] blobList = playSession.getDrmProperties().getBlob().split("&");

        String[] contentTypeArr = blobList[0].split("=");
        String[] contentIdArr = blobList[1].split("=");
        // Only the first "=" is cut off, so a token that itself contains "=" stays whole. For
        // example, "contentType=live&contentId=123&token=ab==" yields "live", "123" and "ab==".
        // The blob needs at least three "&" parts in this order, and the first two must contain
        // "=", or array indexing throws.
        String authorizationToken = blobList[2].substring(blobList[2].indexOf("=") + 1);

        wideVineLicenceRequestBody.setContentID(contentIdArr[1]);
        wideVineLicenceRequestBody.setContentType(contentTypeArr[1]);
        wideVineLicenceRequestBody.setLicenseChallenge(licenseChallenge);
        wideVineLicenceRequestBody.setAuthorizationToken(authorizationToken);

        mWideVineLicenceRequestBody = wideVineLicenceRequestBody;
    }

    @Override
    public void start() {

    }

    /**
     * Blocks the calling thread until the server answers or an I/O error occurs.
     */
    public YTVLicenceDataResponse startSync() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);

            // The endpoint is passed through YTVUrlFactory.serverUrl, and a flow context id from
            // UrlUtils is sent with the token header.
            mCall = api.getWideVineLicence(YTVUrlFactory.serverUrl("https://cgw.license-server.example:9443/vgemultidrm/v1/widevine/license"),
                    AuthenticationManager.getInstance().getAccessTokenHeader(), mWideVineLicenceRequestBody, UrlUtils.getFlowContextId());

            try {
                Response<YTVLicenceDataResponse> ytvLicenceDataResponse = mCall.execute();
                // Retrofit's body() is null for a non-2xx response, so a rejected request also
                // returns null.
                YTVLicenceDataResponse response = ytvLicenceDataResponse.body();
                return response;
            }
            catch (IOException e) {
                // An I/O error is swallowed, and the method falls through to return null.
                e.printStackTrace();
            }
        }
        // A null result covers three cases: a logged-out user, an I/O failure or an unsuccessful
        // response.
        return null;
    }

    @Override
    public void onResponse(Call<YTVLicenceDataResponse> call, Response<YTVLicenceDataResponse> response) {
        // execute() in startSync does not route its result through this callback, so it only
        // delegates to the superclass.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVLicenceDataResponse> call, Throwable t) {
        super.onFailure(call, t);
    }
}
