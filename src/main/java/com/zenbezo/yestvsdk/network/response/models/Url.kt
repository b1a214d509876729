/*
 * Wraps a single link string in the href field.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Url(
	val href: String
)
