/*
 * The two client kinds the SDK distinguishes: TV and mobile.
 */
package com.zenbezo.yestvsdk.enums;

public enum YTVClientType
{
    TV,
    MOBILE
}
