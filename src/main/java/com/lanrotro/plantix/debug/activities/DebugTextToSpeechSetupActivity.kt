package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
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

    private val itemsAdapter = DebugItemsAdapter()
    private val results = StringBuilder()
    private var checkJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        updateList()
    }

    override fun onDestroy() {
        textToSpeechControl.tearDown()
        super.onDestroy()
    }

    private fun updateList() {
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1("TTS setup check")
            addButton("Run setup check") { runCheck() }
            addText(results.ifEmpty { "Not run yet." }.toString())
        }.build())
    }

    private fun runCheck() {
        // A new run replaces one still going.
        checkJob?.cancel()
        results.clear()
        checkJob = lifecycleScope.launch {
            SupportedLanguage.isoCodes.forEach { iso ->
                val result = when (textToSpeechControl.setupTts(iso)) {
                    SetupDone -> "ok"
                    LanguageInstallRequired -> "language install required"
                    SetupError -> "error"
                }
                results.append("$iso: $result\n")
                updateList()
            }
        }
    }
}
