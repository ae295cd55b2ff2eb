package com.lanrotro.plantix.debug.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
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

    private val itemsAdapter = DebugItemsAdapter()
    private val log = StringBuilder()
    private var listenJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        updateList()
    }

    override fun onDestroy() {
        speechToTextControl.stopListening()
        super.onDestroy()
    }

    private fun updateList() {
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1("Speech to text")
            addButton("Start listening") { startListening() }
            addButton("Stop listening") { speechToTextControl.stopListening() }
            addText(log.ifEmpty { "Nothing heard yet." }.toString())
        }.build())
    }

    private fun addLog(line: String) {
        log.append(line).append('\n')
        updateList()
    }

    private fun startListening() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            addLog("Microphone permission requested; start again once granted.")
            return
        }
        listenJob?.cancel()
        listenJob = lifecycleScope.launch {
            if (speechToTextControl.setUp("en") != SpeechToTextSetupResult.Success) {
                addLog("Speech recognition is not available.")
                return@launch
            }
            speechToTextControl.startListening().collect { event ->
                addLog(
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
