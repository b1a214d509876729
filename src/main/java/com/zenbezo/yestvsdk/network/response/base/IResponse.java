/*
 * Callback pair: onSuccess receives the wrapped result, and onError receives the response type and
 * the cause.
 */
package com.zenbezo.yestvsdk.network.response.base;

public interface IResponse <T>{
	void onSuccess(NetworkResponse<T> response);
	void onError(ResponseType responseType, Throwable throwable);
}
