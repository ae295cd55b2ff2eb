/*
 * A debug screen where the user picks a language, types text, turns it into speech and controls
 * playback through a media player overlay. User actions are forwarded to the view model, and the
 * screen reacts to three LiveData streams. setupState enables or disables the synth button and
 * colours a status label. mediaPlayerState is logged and pushed into the overlay, and
 * mediaPlayerUiState shows or dismisses the overlay.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lanrotro.plantix.databinding.ActivityDebugTtsMediaPlayerBinding
import com.lanrotro.plantix.domain.languages.LanguageRepository
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.tts.LanguageInstallRequired
import com.lanrotro.plantix.tts.SetupDone
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayListener
import com.lanrotro.plantix.ui.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
internal class DebugTextToSpeechMediaPlayerActivity : Hilt_DebugTextToSpeechMediaPlayerActivity() {
    @Inject
    lateinit var languageRepository: LanguageRepository

    private lateinit var binding: ActivityDebugTtsMediaPlayerBinding

    private val viewModel: DebugTextToSpeechMediaPlayerViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugTtsMediaPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept in one local so the clicked dropdown position indexes the same list the adapter
        // displays.
        val isoCodes = SupportedLanguage.isoCodes
        binding.languageMenuInput.setAdapter(
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, isoCodes)
        )
        // Passing false skips filtering, so the dropdown stays closed. "en" matches the language
        // passed to setupTts below.
        binding.languageMenuInput.setText("en", false)
        binding.languageMenuInput.setOnItemClickListener { _, _, position, _ ->
            viewModel.changeLanguage(isoCodes[position])
        }
        binding.clearButton.setOnClickListener {
            binding.textInput.setText("")
        }
        // Stays off until a SetupDone state or a ShowMediaPlayer state turns it on.
        binding.synthButton.isEnabled = false
        viewModel.setupState.observe(this) {
            // Maps each of the three setup states to whether synthesis is allowed, setting the
            // label text on the way.
            val ttsAvailable = when (it) {
                is SetupDone -> {
                    binding.supportedText.text = "Language is supported"
                    true
                }

                is LanguageInstallRequired -> {
                    binding.supportedText.text = "Language install required."
                    false
                }

                is SetupError -> {
                    binding.supportedText.text = "Setup failed."
                    false
                }
            }
            // Any later setup state overrides this, including the disabled state set by the synth
            // click handler.
            binding.synthButton.isEnabled = ttsAvailable
            binding.supportedText.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (ttsAvailable) R.color.text_success else R.color.text_error
                )
            )
        }
        setUpUi()
        viewModel.setupTts("en")
        viewModel.mediaPlayerState.observe(this) {
            Timber.tag("###").d(it.toString())
            binding.synthResult.text = it.toString()
            // Every player state reaches the overlay, not only the ones that change the UI state.
            binding.mediaPlayerOverlay.bindEvent(it)
        }
        viewModel.mediaPlayerUiState.observe(this) {
            when (it) {
                is DebugTextToSpeechMediaPlayerViewModel.HideMediaPlayer -> {
                    binding.mediaPlayerOverlay.dismiss()
                }

                is DebugTextToSpeechMediaPlayerViewModel.ShowMediaPlayer -> {
                    // Re-enables the button that the click handler disabled, once prepared media
                    // is ready to show.
                    binding.synthButton.isEnabled = true
                    binding.mediaPlayerOverlay.bindMedia(it.mediaInfo)
                    binding.mediaPlayerOverlay.show()
                }
            }
        }
    }

    private fun setUpUi() {
        binding.mediaPlayerOverlay.setOverlayListener(object : MediaPlayerOverlayListener {
            override fun playPause() {
                viewModel.playPauseTts()
            }

            override fun stepForward() {
                // Forward and backward steps are symmetric, at +10 and -10 passed straight to the
                // view model.
                viewModel.stepBy(10L)
            }

            override fun stepBackward() {
                viewModel.stepBy(-10L)
            }

            override fun seekTo(position: Long) {
                viewModel.seekTo(position)
            }

            override fun changeSpeed(playbackSpeed: Float) {
                viewModel.setTtsSpeed(playbackSpeed)
            }

            override fun onDismissOverlay(overlay: MediaPlayerOverlay) {
                // Media is released in the view model before the overlay is closed, so dismissing
                // never leaves playback resources held.
                viewModel.releaseTtsMedia()
                overlay.dismiss()
            }

        })

        binding.synthButton.setOnClickListener {
            // Disabled on each click, so another request can't start until ShowMediaPlayer or a
            // SetupDone state re-enables it.
            binding.synthButton.isEnabled = false
            viewModel.prepareTextToPlay(binding.textInput.text.toString())
        }
    }
}
