/*
 * Sets the inner page header to one of two kinds: character or channel.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

enum class InnerPageHeaderType {
    CHARACTER, CHANNEL
}
