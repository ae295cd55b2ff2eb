/*
 * Lets a tester choose a supported language, set the TTS engine up for it, edit a text and have it
 * spoken. The fields languageIso, text and state hold everything shown. Each change goes through
 * updateList, which rebuilds the whole item list and hands it to the adapter. Setup and speaking
 * each run in a coroutine that writes its outcome back through showState.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.tts.LanguageInstallRequired
import com.lanrotro.plantix.tts.SetupDone
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechSpeakResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * TTS playground: pick a language, set the engine up for it, enter a text and let it be spoken.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugTextToSpeechActivity : Hilt_DebugTextToSpeechActivity() {

    @Inject
    lateinit var textToSpeechControl: TextToSpeechControl

    private val itemsAdapter = DebugItemsAdapter()
    private var languageIso = "en"
    private var text = "This is a test of the text to speech engine."
    /**
     * Replaced by showState before each redraw. It holds the latest message from setUp, speak or a
     * dialog.
     */
    private var state = "Not set up."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        // Draws the list first so the screen has content, then starts setting up for the default
        // language "en".
        updateList()
        setUp()
    }

    override fun onDestroy() {
        textToSpeechControl.tearDown()
        super.onDestroy()
    }

    private fun updateList() = itemsAdapter.updateList(createContentList())

    private fun createContentList(): List<DebugItem> = DebugItemListBuilder().apply {
        addHead1("Text to Speech")
        addText("Language: $languageIso\nState: $state")
        addButton("Change language") {
            // The callback returns null after dismissing the dialog itself. Otherwise it returns a
            // message string and does not dismiss the dialog. An input counts only if it is one of
            // SupportedLanguage.isoCodes.
            TextInputDialog.show(
                this@DebugTextToSpeechActivity,
                title = "Language",
                message = SupportedLanguage.isoCodes.joinToString(),
                hint = "ISO code"
            ) { dialog, iso ->
                if (iso in SupportedLanguage.isoCodes) {
                    dialog.dismiss()
                    languageIso = iso
                    // Changing the language runs setup again for the new code right away.
                    setUp()
                    null
                } else {
                    "Unknown language '$iso'."
                }
            }
        }
        addDivider()
        addText(text)
        addButton("Change text") {
            // A blank or whitespace-only input is rejected with a message. A valid input replaces
            // text and redraws the list.
            TextInputDialog.show(this@DebugTextToSpeechActivity, title = "Text to speak", hint = "Text") { dialog, input ->
                if (input.isBlank()) {
                    "Enter a text."
                } else {
                    dialog.dismiss()
                    text = input
                    updateList()
                    null
                }
            }
        }
        addButton("Speak") { speak() }
        addButton("Stop") { textToSpeechControl.stopSpeak() }
    }.build()

    private fun setUp() {
        showState("Setting up $languageIso...")
        lifecycleScope.launch {
            showState(
                when (textToSpeechControl.setupTts(languageIso)) {
                    SetupDone -> "Ready."
                    LanguageInstallRequired -> "Language install required."
                    SetupError -> "Setup failed."
                }
            )
        }
    }

    private fun speak() {
        // The state reads "Speaking..." until startSpeak returns. Any result other than Done is
        // shown as a failure.
        showState("Speaking...")
        lifecycleScope.launch {
            val result = textToSpeechControl.startSpeak(listOf(text))
            showState(if (result == TextToSpeechSpeakResult.Done) "Spoken." else "Speaking failed.")
        }
    }

    private fun showState(newState: String) {
        state = newState
        updateList()
    }
}
