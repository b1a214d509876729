/*
 * Exposes a single clientToken string through a getter. Nothing in the class assigns it.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class ClientTokenResponse {

	private String clientToken;

	public String getClientToken() {
		return clientToken;
	}

}
