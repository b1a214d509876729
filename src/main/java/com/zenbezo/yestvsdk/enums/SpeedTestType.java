/*
 * Speed test kinds: one regular and two advanced variants.
 */
package com.zenbezo.yestvsdk.enums;

public enum SpeedTestType {
    REGULAR,
    ADVANCED_FIRST,
    ADVANCED_SECOND
}
