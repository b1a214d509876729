/*
 * Holds the tokens and lifetime of a token reply, with a check that all three came back usable.
 */
package com.zenbezo.yestvsdk.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class YTVTokensResponse {
	@SerializedName("access_token")
	private String mAccessToken;

	@SerializedName("refresh_token")
	private String mRefreshToken;

	@SerializedName("expires_in")
	private long mExpiresIn;

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public long getExpiresIn() {
		return mExpiresIn;
	}

	/**
	 * This is true only when both tokens are non-empty and the lifetime is above zero. A reply
	 * that lacks "expires_in" keeps 0 and so fails.
	 */
	public boolean isValidResponse(){
		return  !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mRefreshToken) && mExpiresIn > 0;
	}

	/**
	 * mExpiresIn is left out of this text.
	 */
	@Override
	public String toString() {
		return "YTVTokensResponse{" +
				"mAccessToken='" + mAccessToken + '\'' +
				", mRefreshToken='" + mRefreshToken + '\'' +
				'}';
	}
}
