/*
 * Plain mutable pair of an IP string and a provider string, set and read through its setters and
 * getters.
 */
package com.zenbezo.yestvsdk.network.response.models;

@SuppressWarnings("unused")
public class ProviderData {

	private String mIp;
	private String mProvider;

	public String getIp() {
		return mIp;
	}

	public String getProvider() {
		return mProvider;
	}

	public void setIp(String ip) {
		this.mIp = ip;
	}

	public void setProvider(String provider) {
		this.mProvider = provider;
	}
}
