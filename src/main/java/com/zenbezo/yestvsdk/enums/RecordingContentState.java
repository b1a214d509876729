/*
 * Whether recorded content is partial or complete.
 */
package com.zenbezo.yestvsdk.enums;

public enum RecordingContentState{
    partial,
    complete
}
