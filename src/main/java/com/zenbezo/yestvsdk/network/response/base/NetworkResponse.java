/*
 * Pairs a result with its ResponseType and an optional extra object for callbacks. The type and
 * the extra are fixed when the object is built, while the result can be replaced later through
 * setResponse.
 */
package com.zenbezo.yestvsdk.network.response.base;

/**
 * Network response wrapper for SDK callbacks
 * @param <T> - The response data type
 */
public class NetworkResponse<T> {

	private ResponseType mResponseType;
	private T mResponse;

	/**
	 * This stays null when the two-argument constructor is used.
	 */
	private Object mExtra;

	public NetworkResponse(ResponseType type, T response){
		mResponseType = type;
		mResponse = response;
	}

	@SuppressWarnings("unused")
	public NetworkResponse(ResponseType type, T response, Object extra){
		this(type, response);
		mExtra = extra;
	}

	public ResponseType getResponseType() {
		return mResponseType;
	}

	public T getResponse() {
		return mResponse;
	}

	public Object getExtra() {
		return mExtra;
	}

	public void setResponse(T response) {
		this.mResponse = response;
	}
}
