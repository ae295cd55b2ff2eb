package com.lanrotro.plantix.stt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow

/**
 * [SpeechToTextControl] over Android's [SpeechRecognizer] and [RecognizerIntent]. Must listen from
 * the main thread, as SpeechRecognizer requires.
 */
class SpeechToTextControlImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : SpeechToTextControl {

    private var languageTag: String = Locale.getDefault().toLanguageTag()
    private var recognizer: SpeechRecognizer? = null
    private val inputLevelState = MutableStateFlow(0f)

    override suspend fun setUp(languageIso: String): SpeechToTextSetupResult {
        languageTag = Locale(languageIso).toLanguageTag()
        return if (SpeechRecognizer.isRecognitionAvailable(context)) {
            SpeechToTextSetupResult.Success
        } else {
            SpeechToTextSetupResult.NotAvailable
        }
    }

    override fun startListening(): Flow<SpeechToTextEvent> = callbackFlow {
        stopListening()
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer = speechRecognizer
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                trySend(SpeechToTextEvent.ReadyForSpeech)
            }

            override fun onBeginningOfSpeech() = Unit

            override fun onRmsChanged(rmsdB: Float) {
                // The recognizer reports about -2..10 dB.
                inputLevelState.value = ((rmsdB + 2f) / 12f).coerceIn(0f, 1f)
            }

            override fun onBufferReceived(buffer: ByteArray?) = Unit

            override fun onEndOfSpeech() {
                inputLevelState.value = 0f
            }

            override fun onError(error: Int) {
                inputLevelState.value = 0f
                trySend(SpeechToTextEvent.Error(error))
                close()
            }

            override fun onResults(results: Bundle?) {
                trySend(SpeechToTextEvent.Result(results.firstText()))
                close()
            }

            override fun onPartialResults(partialResults: Bundle?) {
                trySend(SpeechToTextEvent.PartialResult(partialResults.firstText()))
            }

            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speechRecognizer.startListening(intent)
        awaitClose {
            inputLevelState.value = 0f
            speechRecognizer.destroy()
            if (recognizer === speechRecognizer) {
                recognizer = null
            }
        }
    }

    override fun stopListening() {
        recognizer?.stopListening()
    }

    override fun inputLevel(): Flow<Float> = inputLevelState

    private fun Bundle?.firstText(): String =
        this?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull().orEmpty()
}
