/*
 * Wraps one nullable name; data-class equality compares only that name.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Person(val name: String?)
