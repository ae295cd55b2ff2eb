/*
 * Backs the media player screen for this debug feature. Setup results, media player events and
 * whether the overlay is shown are exposed as LiveData. prepareTextToPlay synthesizes the text to
 * a file, shows the overlay and forwards the player's events for as long as the prepare flow runs.
 * The playback controls call straight into MediaPlayerControl. Only one prepare job runs at a
 * time, and releaseTtsMedia or a new prepare cancels the old one.
 */
package com.lanrotro.plantix.debug.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.media_player.MediaPlayerControl
import com.lanrotro.plantix.media_player.MediaPlayerEvent
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechSetupResult
import com.lanrotro.plantix.tts.TextToSpeechSynthResult
import com.lanrotro.plantix.tts.TtsSegment
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Synthesizes the typed text in the chosen language and plays it in the media player overlay.
 */
@HiltViewModel
internal class DebugTextToSpeechMediaPlayerViewModel @Inject constructor(
    private val textToSpeechControl: TextToSpeechControl,
    private val mediaPlayerControl: MediaPlayerControl,
) : ViewModel() {

    /**
     * Mutable holders stay private. Observers get read-only LiveData through the getters below.
     */
    private val mutableSetupState = MutableLiveData<TextToSpeechSetupResult>()
    val setupState: LiveData<TextToSpeechSetupResult> get() = mutableSetupState

    private val mutableMediaPlayerState = MutableLiveData<MediaPlayerEvent>()
    val mediaPlayerState: LiveData<MediaPlayerEvent> get() = mutableMediaPlayerState

    private val mutableMediaPlayerUiState = MutableLiveData<MediaPlayerUiState>()
    val mediaPlayerUiState: LiveData<MediaPlayerUiState> get() = mutableMediaPlayerUiState

    private var playJob: Job? = null

    fun setupTts(languageIso: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            mutableSetupState.value = textToSpeechControl.setupTts(languageIso)
        }
    }

    fun changeLanguage(languageIso: String) {
        // Releases the current media and hides the overlay before setting up the new language.
        releaseTtsMedia()
        setupTts(languageIso)
    }

    fun prepareTextToPlay(text: String) {
        // Cancels the previous prepare job so its collector stops posting events from an old file.
        playJob?.cancel()
        playJob = viewModelScope.launch {
            // Releases the player before synthesis so the old media does not keep playing while
            // the new file is made.
            mediaPlayerControl.release()
            val result = textToSpeechControl.synthesizeToFile(TtsSegments(setOf(TtsSegment(key = "debug", text = text))))
            if (result is TextToSpeechSynthResult.Done) {
                // The overlay is shown before prepare is collected. Its title is the first 40
                // characters of the text, so a 100-character text shows only its first 40.
                mutableMediaPlayerUiState.value = ShowMediaPlayer(MediaPlayerOverlay.MediaInfo(title = text.take(TITLE_LENGTH)))
                // collect suspends for as long as the prepare flow emits. Each event replaces
                // mediaPlayerState.
                mediaPlayerControl.prepare(result.uri).collect { event ->
                    mutableMediaPlayerState.value = event
                }
            } else {
                // Any synthesis result other than Done hides the overlay.
                mutableMediaPlayerUiState.value = HideMediaPlayer
            }
        }
    }

    fun playPauseTts() {
        // Toggles: pauses if the player reports it is playing, and starts playback otherwise.
        if (mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.pause()
        } else {
            mediaPlayerControl.play()
        }
    }

    /**
     * Moves the playback by [seconds]; negative values step back.
     */
    fun stepBy(seconds: Long) {
        // Converts seconds to milliseconds, so stepBy(-10) calls skip(-10000).
        mediaPlayerControl.skip(seconds * 1000)
    }

    fun seekTo(position: Long) {
        mediaPlayerControl.seekTo(position)
    }

    fun setTtsSpeed(playbackSpeed: Float) {
        mediaPlayerControl.setSpeed(playbackSpeed)
    }

    fun releaseTtsMedia() {
        playJob?.cancel()
        mediaPlayerControl.release()
        mutableMediaPlayerUiState.value = HideMediaPlayer
    }

    /**
     * Tears down both controls when the ViewModel is cleared.
     */
    override fun onCleared() {
        textToSpeechControl.tearDown()
        mediaPlayerControl.tearDown()
    }

    sealed interface MediaPlayerUiState
    data object HideMediaPlayer : MediaPlayerUiState
    data class ShowMediaPlayer(val mediaInfo: MediaPlayerOverlay.MediaInfo) : MediaPlayerUiState

    private companion object {
        const val TITLE_LENGTH = 40
    }
}
