/*
 * Types implementing this interface expose a shop value that may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

interface PromotionalContent {
    val shop: Shop?
}
