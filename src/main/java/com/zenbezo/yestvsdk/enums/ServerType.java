/*
 * Three server kinds used for server selection and testing.
 */
package com.zenbezo.yestvsdk.enums;

public enum ServerType {
    BAREKET_FIRST,
    SHAHAM_SECOND,
    GENERAL
}
