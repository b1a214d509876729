/*
 * Gson reads the "client_id" string of a registration reply into this field, and the getter
 * returns it unchanged.
 */
package com.zenbezo.yestvsdk.network.response;

import com.google.gson.annotations.SerializedName;

public class YTVRegisterResponse {
	@SerializedName("client_id")
	private String mClinetID;

	public String getClinetID() {
		return mClinetID;
	}
}
