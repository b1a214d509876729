/*
 * Carries the outcome of a customer channels fetch as either a parsed response or the error that
 * was thrown.
 */
package com.zenbezo.yestvsdk.network.response.models

sealed interface GetCustomerChannelsResponseCompletion {
    data class Success(val getCustomerChannelsResponse: GetCustomerChannelsResponse) : GetCustomerChannelsResponseCompletion
    data class Error(val throwable: Throwable) : GetCustomerChannelsResponseCompletion
}
