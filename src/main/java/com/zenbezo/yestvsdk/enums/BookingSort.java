/*
 * Names the fields a booking list can be sorted by.
 */
package com.zenbezo.yestvsdk.enums;

public enum BookingSort{
    title,
    date,
    type,
    productionYear
}
