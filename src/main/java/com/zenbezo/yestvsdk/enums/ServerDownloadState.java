/*
 * Download states reported by a server: not started, in progress, suspended.
 */
package com.zenbezo.yestvsdk.enums;

public enum ServerDownloadState{
    notStarted,
    inProgress,
    suspended
}
