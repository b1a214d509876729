/*
 * The two forms a conflict response can take: bookings or content.
 */
package com.zenbezo.yestvsdk.enums;

public enum ConflictResponseType{
    bookings,
    content
}
