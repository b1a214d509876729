/*
 * Outcomes of a server test, including a START value.
 */
package com.zenbezo.yestvsdk.enums;

public enum ServerTestResult{
    SUCCESS,
    FAIL,
    PART_SUCCESS,
    START
}
