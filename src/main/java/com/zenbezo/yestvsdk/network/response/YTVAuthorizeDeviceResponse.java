/*
 * Holds the fields Gson reads from a device-authorization reply: a user code, a device code, two
 * verification addresses and a lifetime in seconds. Each field is exposed through a plain getter.
 */
package com.zenbezo.yestvsdk.network.response;

import com.google.gson.annotations.SerializedName;

public class YTVAuthorizeDeviceResponse {

	@SerializedName("user_code")
	private String mUserCode;

	@SerializedName("device_code")
	private String mDeviceCode;

	@SerializedName("verification_uri")
	private String mVerificationUri;

	@SerializedName("verification_uri_complete")
	private String mVerificationUriComplete;

	/**
	 * This is a primitive, so a reply without "expires_in" leaves it at 0.
	 */
	@SerializedName("expires_in")
	private long expiresInSeconds;

	/**
	 * The lifetime is not part of this text; only the four strings are printed.
	 */
	@Override
	public String toString() {
		return "YTVAuthorizeDeviceResponse{" +
				"mUserCode='" + mUserCode + '\'' +
				", mDeviceCode='" + mDeviceCode + '\'' +
				", mVerificationUri='" + mVerificationUri + '\'' +
				", mVerificationUriComplete='" + mVerificationUriComplete + '\'' +
				'}';
	}

	public String getUserCode() {
		return mUserCode;
	}

	public String getDeviceCode() {
		return mDeviceCode;
	}

	public String getVerificationUri() {
		return mVerificationUri;
	}

	public String getVerificationUriComplete() {
		return mVerificationUriComplete;
	}

	public long getExpiresInSeconds() {
		return expiresInSeconds;
	}
}
