/*
 * Wraps a single non-null EmptySateEnum value, exposed as the type property.
 */
package com.zenbezo.yestvsdk.network.response.models

data class CategoryWithEmptyState(
    val type: EmptySateEnum
)
