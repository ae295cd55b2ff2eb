/*
 * Wraps one Android TextToSpeech engine connection. setupTts replaces any earlier engine, waits up
 * to five seconds for its init callback and sets the language; synthesizeToFile and startSpeak
 * then queue utterances on that engine. Each queued utterance gets a random id and a
 * CompletableDeferred in pendingUtterances, which the progress listener completes with true when
 * done and false on error or stop, so the suspending callers can wait for engine callbacks.
 * stopSpeak, awaitStopSpeak and tearDown fail every pending utterance, and tearDown also deletes
 * the last synthesized file. Synthesis or speaking before any setup returns Error.
 */
package com.lanrotro.plantix.tts

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * [TextToSpeechControl] over Android's [TextToSpeech]. Each instance owns one engine connection and
 * one synthesized file.
 */
class TextToSpeechControlImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : TextToSpeechControl {

    /**
     * Assigned in setupTts before the init check, so it stays set even when setup fails; only
     * shutdownEngine clears it.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * The last synthesized wav in the cache dir; each synthesis deletes the previous one, and
     * tearDown deletes the last.
     */
    private var synthFile: File? = null
    /**
     * Completed when the latest startSpeak call finishes, so awaitStopSpeak can wait for it to
     * wind down.
     */
    private var speakCompletion: CompletableDeferred<Unit>? = null
    /**
     * Utterance id to its outcome; a concurrent map because engine callbacks and callers reach it
     * from different threads.
     */
    private val pendingUtterances = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) = Unit

        // Remove-then-complete: a repeated or late callback for the same id finds no entry and
        // does nothing.
        override fun onDone(utteranceId: String) {
            pendingUtterances.remove(utteranceId)?.complete(true)
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) {
            pendingUtterances.remove(utteranceId)?.complete(false)
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            pendingUtterances.remove(utteranceId)?.complete(false)
        }

        // A stop counts as not spoken, so stopped speaking ends as Error.
        override fun onStop(utteranceId: String, interrupted: Boolean) {
            pendingUtterances.remove(utteranceId)?.complete(false)
        }
    }

    override suspend fun setupTts(languageIso: String): TextToSpeechSetupResult {
        // Stops and shuts down any earlier engine, so one connection is open at a time.
        shutdownEngine()
        val initStatus = CompletableDeferred<Int>()
        val tts = TextToSpeech(context) { status -> initStatus.complete(status) }
        // Stored before init answers, so tearDown can still shut the engine down after a timeout.
        textToSpeech = tts
        // An engine that never answers counts as no engine.
        val status = withTimeoutOrNull(INIT_TIMEOUT_MILLIS) { initStatus.await() }
        // A timeout gives null, which also fails here.
        if (status != TextToSpeech.SUCCESS) {
            return SetupError
        }
        tts.setOnUtteranceProgressListener(progressListener)
        // LANG_MISSING_DATA gives LanguageInstallRequired; every other result, for example
        // LANG_AVAILABLE, gives SetupDone.
        return when (tts.setLanguage(Locale(languageIso))) {
            TextToSpeech.LANG_MISSING_DATA -> LanguageInstallRequired
            TextToSpeech.LANG_NOT_SUPPORTED -> SetupError
            else -> SetupDone
        }
    }

    override suspend fun synthesizeToFile(ttsSegments: TtsSegments): TextToSpeechSynthResult {
        val tts = textToSpeech ?: return TextToSpeechSynthResult.Error
        // Built from the same joined text that is synthesized, so its character positions line up
        // with the audio.
        val transcription = TtsTranscription.of(ttsSegments)
        synthFile?.delete()
        val file = File.createTempFile("tts", ".wav", context.cacheDir)
        synthFile = file
        val utteranceId = UUID.randomUUID().toString()
        val done = CompletableDeferred<Boolean>()
        // Registered before the engine call, so a fast onDone always finds its entry.
        pendingUtterances[utteranceId] = done
        if (tts.synthesizeToFile(transcription.text, Bundle(), file, utteranceId) != TextToSpeech.SUCCESS) {
            // The engine refused the request and no callback will come, so the entry is dropped.
            pendingUtterances.remove(utteranceId)
            return TextToSpeechSynthResult.Error
        }
        // Suspends until the listener or stopSpeak completes the entry.
        return if (done.await()) {
            TextToSpeechSynthResult.Done(Uri.fromFile(file), transcription)
        } else {
            TextToSpeechSynthResult.Error
        }
    }

    override suspend fun startSpeak(messages: List<String>): TextToSpeechSpeakResult {
        val tts = textToSpeech ?: return TextToSpeechSpeakResult.Error
        val completion = CompletableDeferred<Unit>()
        speakCompletion = completion
        try {
            // QUEUE_ADD plays the messages in order after anything already queued; awaitAll waits
            // for all of them. Example: three messages with the second stopped give [true, false,
            // false], so Error.
            val spoken = messages.map { message ->
                val utteranceId = UUID.randomUUID().toString()
                val done = CompletableDeferred<Boolean>()
                pendingUtterances[utteranceId] = done
                if (tts.speak(message, TextToSpeech.QUEUE_ADD, null, utteranceId) != TextToSpeech.SUCCESS) {
                    pendingUtterances.remove(utteranceId)
                    // A refused message counts as not spoken without waiting for a callback.
                    done.complete(false)
                }
                done
            }.awaitAll()
            // An empty message list gives all() true, so Done.
            return if (spoken.all { it }) TextToSpeechSpeakResult.Done else TextToSpeechSpeakResult.Error
        } finally {
            // Completed also on exception or cancellation, so awaitStopSpeak does not hang.
            completion.complete(Unit)
        }
    }

    override fun stopSpeak() {
        textToSpeech?.stop()
        // Stopped utterances end as not spoken, also when the engine reports no stop.
        pendingUtterances.keys.toList().forEach { pendingUtterances.remove(it)?.complete(false) }
    }

    override suspend fun awaitStopSpeak() {
        stopSpeak()
        // Returns at once when startSpeak never ran.
        speakCompletion?.await()
    }

    override fun isAudioMuted(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Muted means the music stream volume is 0; other streams are not checked.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }

    override fun tearDown() {
        shutdownEngine()
        synthFile?.delete()
        synthFile = null
    }

    private fun shutdownEngine() {
        // Fails the pending utterances before the engine is shut down, so no caller waits on an
        // engine that is gone.
        stopSpeak()
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    private companion object {
        /**
         * How long setupTts waits for the init callback.
         */
        const val INIT_TIMEOUT_MILLIS = 5_000L
    }
}
