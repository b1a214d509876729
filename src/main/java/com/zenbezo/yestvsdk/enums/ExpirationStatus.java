/*
 * Two expiration states for an item: active or expired.
 */
package com.zenbezo.yestvsdk.enums;

public enum ExpirationStatus{
    active,
    expired
}
