/*
 * Conflict detection options; only the value none is defined.
 */
package com.zenbezo.yestvsdk.enums;

public enum ConflictDetectOption{
    none
}
