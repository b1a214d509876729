package com.zenbezo.yestv.managers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat

/**
 * Voice search on the platform's SpeechRecognizer. One session at a time; every change is reported
 * to the callback as a VoiceRecognitionState, on the main thread.
 */
class VoiceRecognitionManager private constructor() : RecognitionListener {

    private val handler = Handler(Looper.getMainLooper())
    private var speechRecognizer: SpeechRecognizer? = null
    private var callback: ((VoiceRecognitionState) -> Unit)? = null
    private var recordingTimeout: Long = 0
    private var silenceRecordingTimeout: Long = 0

    // Ends the session when it runs longer than the recording timeout.
    private val recordingTimeoutRunnable = Runnable { speechRecognizer?.stopListening() }

    fun setRecordingTimeout(timeoutInMs: Long): VoiceRecognitionManager {
        recordingTimeout = timeoutInMs
        return this
    }

    fun setSilenceRecordingTimeout(timeoutInMs: Long): VoiceRecognitionManager {
        silenceRecordingTimeout = timeoutInMs
        return this
    }

    fun setCallback(callback: (VoiceRecognitionState) -> Unit): VoiceRecognitionManager {
        this.callback = callback
        return this
    }

    fun startVoiceRecognition(context: Context, languageTag: String) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            notify(VoiceRecognitionState.NoRecordingPermissions)
            return
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            notify(VoiceRecognitionState.RecordingFailed)
            return
        }

        speechRecognizer?.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(this@VoiceRecognitionManager)
        }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            if (silenceRecordingTimeout > 0) {
                putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, silenceRecordingTimeout)
            }
        }

        notify(VoiceRecognitionState.PreparingForRecording)
        speechRecognizer?.startListening(intent)
        handler.removeCallbacks(recordingTimeoutRunnable)
        if (recordingTimeout > 0) {
            handler.postDelayed(recordingTimeoutRunnable, recordingTimeout)
        }
    }

    /**
     * Cancels the running session and reports the given state.
     */
    fun stopRecording(state: VoiceRecognitionState) {
        handler.removeCallbacks(recordingTimeoutRunnable)
        speechRecognizer?.cancel()
        notify(state)
    }

    fun onDestroy() {
        handler.removeCallbacks(recordingTimeoutRunnable)
        speechRecognizer?.destroy()
        speechRecognizer = null
        callback = null
    }

    private fun notify(state: VoiceRecognitionState) {
        val listener = callback ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) listener(state) else handler.post { listener(state) }
    }

    override fun onReadyForSpeech(params: Bundle?) = notify(VoiceRecognitionState.RecordingInProgress)

    override fun onBeginningOfSpeech() = notify(VoiceRecognitionState.VoiceDetected)

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        handler.removeCallbacks(recordingTimeoutRunnable)
        notify(VoiceRecognitionState.VoiceEnded)
    }

    override fun onError(error: Int) {
        handler.removeCallbacks(recordingTimeoutRunnable)
        notify(
            when (error) {
                SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> VoiceRecognitionState.VoiceNotDetected
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> VoiceRecognitionState.NoRecordingPermissions
                SpeechRecognizer.ERROR_CLIENT, SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> VoiceRecognitionState.RecordingFailed
                else -> VoiceRecognitionState.RecordingError("Speech recognition error $error")
            }
        )
    }

    override fun onResults(results: Bundle?) {
        handler.removeCallbacks(recordingTimeoutRunnable)
        val result = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull().orEmpty()
        notify(VoiceRecognitionState.RecordingResults(result))
    }

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    companion object {
        private val instance = VoiceRecognitionManager()

        fun getInstance(): VoiceRecognitionManager {
            return instance
        }

        /**
         * True when the device has a microphone of its own.
         */
        fun isMicrophoneInputAvailable(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }
}
