package com.zenbezo.yestv.managers

/**
 * The states VoiceRecognitionManager reports to its callback, in the order a session goes through
 * them: preparing, recording, voice detected, voice ended, then results, no voice or an error.
 */
sealed class VoiceRecognitionState {
    object NotRecording : VoiceRecognitionState()
    object PreparingForRecording : VoiceRecognitionState()
    object RecordingInProgress : VoiceRecognitionState()
    object VoiceDetected : VoiceRecognitionState()
    object VoiceEnded : VoiceRecognitionState()
    object VoiceNotDetected : VoiceRecognitionState()
    object NoRecordingPermissions : VoiceRecognitionState()
    object RecordingFailed : VoiceRecognitionState()
    data class RecordingResults(val result: String) : VoiceRecognitionState()
    data class RecordingError(val error: String) : VoiceRecognitionState()
}
