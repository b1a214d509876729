/*
 * Three content source kinds: ltv, vod and catchup.
 */
package com.zenbezo.yestvsdk.enums;

public enum SourceType{
    ltv,
    vod,
    catchup
}
