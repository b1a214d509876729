/*
 * Request body for a Widevine license call. It carries the content ID, content type, an
 * authorization token and the license challenge, each under its annotated JSON key. The content
 * type is normalised before it is stored.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class WideVineLicenceRequestBody {

    @SerializedName(value = "contentID")
    private String mContentID;
    @SerializedName(value = "contentType")
    private String mContentType;
    @SerializedName(value = "authorizationToken")
    private String mAuthorizationToken;
    @SerializedName(value = "licenseChallenge")
    private String mLicenseChallenge;

    public void setContentID(String contentID) {
        this.mContentID = contentID;
    }

    public void setContentType(String contentType) {

        // Three content types, compared without regard to case, collapse to VOD. For example,
        // tstv-restart becomes VOD, while any other value is stored as given. A null contentType
        // throws here because equalsIgnoreCase is called on it.
        if (contentType.equalsIgnoreCase("TSTV-CATCHUP")) {
            contentType = "VOD";
        }

        if (contentType.equalsIgnoreCase("TSTV-RESTART")) {
            contentType = "VOD";
        }

        if (contentType.equalsIgnoreCase("CDVR")) {
            contentType = "VOD";
        }

        this.mContentType = contentType;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.mAuthorizationToken = authorizationToken;
    }

    public void setLicenseChallenge(String licenseChallenge) {
        this.mLicenseChallenge = licenseChallenge;
    }
}
