/*
 * Runs TTS setup for every language in SupportedLanguage.isoCodes, one at a time, when the button
 * is tapped. It logs one line per language in the form "iso: result". The run lives in checkJob.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.tts.LanguageInstallRequired
import com.lanrotro.plantix.tts.SetupDone
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts.TextToSpeechControl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Setup check: sets the TTS engine up for every supported language, one after the other, and
 * lists the result of each.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugTextToSpeechSetupActivity : Hilt_DebugTextToSpeechSetupActivity() {

    @Inject
    lateinit var textToSpeechControl: TextToSpeechControl

    private val results = DebugLogList(this, "TTS setup check", "Not run yet.") {
        addButton("Run setup check") { runCheck() }
    }
    private var checkJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        results.show()
    }

    override fun onDestroy() {
        // lifecycleScope also cancels checkJob when the activity is destroyed.
        textToSpeechControl.tearDown()
        super.onDestroy()
    }

    private fun runCheck() {
        // A new run replaces one still going.
        checkJob?.cancel()
        // Clears the log before the new run, so only the new run's lines are shown.
        results.clear()
        checkJob = lifecycleScope.launch {
            // Each setupTts call is awaited before the next language starts, so the lines appear
            // in the order of isoCodes.
            SupportedLanguage.isoCodes.forEach { iso ->
                val result = when (textToSpeechControl.setupTts(iso)) {
                    SetupDone -> "ok"
                    LanguageInstallRequired -> "language install required"
                    SetupError -> "error"
                }
                results.addLine("$iso: $result")
            }
        }
    }
}
