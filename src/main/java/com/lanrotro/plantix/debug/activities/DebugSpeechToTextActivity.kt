/*
 * Starts English speech recognition when a button is tapped and writes one log line for each
 * recognizer event. Listening needs the RECORD_AUDIO permission. One coroutine in listenJob sets
 * up the recognizer and then collects its event flow until the flow ends or the job is cancelled.
 */
package com.lanrotro.plantix.debug.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanrotro.plantix.stt.SpeechToTextControl
import com.lanrotro.plantix.stt.SpeechToTextEvent
import com.lanrotro.plantix.stt.SpeechToTextSetupResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * STT playground: listens in English and shows every event of the recognizer.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugSpeechToTextActivity : Hilt_DebugSpeechToTextActivity() {

    @Inject
    lateinit var speechToTextControl: SpeechToTextControl

    /**
     * Built when the object is constructed, with the activity as its context. The trailing lambda
     * adds the two control buttons below the log.
     */
    private val list = DebugLogList(this, "Speech to text", "Nothing heard yet.") {
        addButton("Start listening") { startListening() }
        addButton("Stop listening") { speechToTextControl.stopListening() }
    }
    private var listenJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list.show()
    }

    override fun onDestroy() {
        speechToTextControl.stopListening()
        super.onDestroy()
    }

    private fun startListening() {
        // The result of the request is not handled here, so after the user grants permission they
        // must tap start again. The request code 0 is not read anywhere.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            list.addLine("Microphone permission requested; start again once granted.")
            return
        }
        // Cancels an earlier collection so events from a previous session are not logged twice.
        listenJob?.cancel()
        listenJob = lifecycleScope.launch {
            if (speechToTextControl.setUp("en") != SpeechToTextSetupResult.Success) {
                list.addLine("Speech recognition is not available.")
                return@launch
            }
            // collect suspends until the flow ends or the job is cancelled. The when has no else
            // branch, so it must list every event type, and a new event subtype will not compile
            // until it is added here.
            speechToTextControl.startListening().collect { event ->
                list.addLine(
                    when (event) {
                        SpeechToTextEvent.ReadyForSpeech -> "Ready for speech."
                        is SpeechToTextEvent.PartialResult -> "Partial: ${event.text}"
                        is SpeechToTextEvent.Result -> "Result: ${event.text}"
                        is SpeechToTextEvent.Error -> "Error ${event.errorCode}"
                    }
                )
            }
        }
    }
}
