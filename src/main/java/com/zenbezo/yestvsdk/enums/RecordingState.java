/*
 * Recording progress states, parsed from a string with notStarted as the default.
 */
package com.zenbezo.yestvsdk.enums;

public enum RecordingState{
    notStarted,
    inProgress,
    ended;

    public static RecordingState toRecordingState(String recordingState)
    {
        try
        {
            return RecordingState.valueOf(recordingState);
        }
        catch (Exception ex)
        {
            // Null or unknown names are read as a recording not yet started.
            return RecordingState.notStarted;
        }
    }
}
