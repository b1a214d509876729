/*
 * Two purchase states: purchased or cancelled.
 */
package com.zenbezo.yestvsdk.enums;

public enum PurchaseStatus{
    purchased,
    cancelled
}
