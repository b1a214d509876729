/*
 * Three top-level filter tags: baby, tween and big.
 */
package com.zenbezo.yestvsdk.enums;

public enum TopLevelFilterTag{
    baby,
    tween,
    big
}
