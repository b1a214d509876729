/*
 * Wraps a single account number string as a request body.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetStreamingForCustomerBody(val accountNumber: String)
