/*
 * Coordinates text-to-speech synthesis and a media player for a list of items owned by a presenter
 * ViewModel. setUpWithViewModel must run first: it binds the presenter and its scope, hooks
 * teardown to the ViewModel's close, and starts TTS setup on the IO dispatcher, publishing the
 * result into ttsSetupState. playTts cancels the previous playback job, synthesizes the item to a
 * file, then collects player events. Each event is forwarded to the overlay flow and mapped to
 * per-item button states through updateTtsItemStates, which rewrites every presenter item at once.
 * On completion the presenter picks the next item, so playback chains.
 */
package com.lanrotro.plantix.tts_media_player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.media_player.MediaPlayerControl
import com.lanrotro.plantix.media_player.MediaPlayerEvent
import com.lanrotro.plantix.tts.LanguageInstallRequired
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechSetupResult
import com.lanrotro.plantix.tts.TextToSpeechSynthResult
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayListener
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class TtsMediaPlayerController constructor(
    private val textToSpeechControl: TextToSpeechControl,
    private val mediaPlayerControl: MediaPlayerControl,
) {
    /**
     * Uninitialized until setUpWithViewModel runs, so playTts or restartTtsSetup called earlier
     * throws.
     */
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Held so that each playTts call can cancel the playback that is still running.
     */
    private var playTtsMediaJob: Job? = null
    private lateinit var presenter: TtsMediaPresenterDelegate

    /**
     * Becomes true once any setup attempt returns, including one that ended in a SetupError.
     */
    internal var ttsSetupFinished: Boolean = false
        private set
    /**
     * Null means no setup attempt has finished yet; awaitTtsSetup and
     * getOrCreateTtsMediaUiItemState both treat null as not ready.
     */
    private val ttsSetupState = MutableStateFlow<TextToSpeechSetupResult?>(null)

    private val mutableMediaPlayerUiStateFlow = MutableStateFlow<MediaPlayerOverlayUiState?>(MediaPlayerOverlayUiState.Hide)
    val mediaPlayerUiStateFlow: Flow<MediaPlayerOverlayUiState?> get() = mutableMediaPlayerUiStateFlow

    /**
     * The overlay's release action goes through releaseTtsMedia, so the player emits MediaReleased
     * and the collecting job winds down.
     */
    val mediaOverlayListener: MediaPlayerOverlayListener = MediaPlayerOverlayListener.Default(mediaPlayerControl) { releaseTtsMedia() }

    val isAudioMuted: Boolean get() = textToSpeechControl.isAudioMuted()
    val isTtsLanguageInstallRequired get() = ttsSetupState.value is LanguageInstallRequired

    fun <T> setUpWithViewModel(presenterViewModel: T) where T : ViewModel, T : TtsMediaPresenterDelegate {
        presenter = presenterViewModel
        coroutineScope =  presenterViewModel.viewModelScope
        // When the ViewModel is cleared, it closes this wrapper, which tears down both the TTS and
        // the media player controls.
        presenterViewModel.addCloseable(TtsControllerClosable(this))
        coroutineScope.launch(Dispatchers.IO) {
            ttsSetupState.emit(setupTts())
        }
    }

    fun playTts(
        ttsItem: TtsMediaUiItem,
    ) {
        // Cancellation is cooperative, so the old job stops at its next suspension point.
        playTtsMediaJob?.cancel()
        playTtsMediaJob = coroutineScope.launch {
            // Release any running media before preparing the new item.
            mediaPlayerControl.release()
            mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.Event(MediaPlayerEvent.MediaReleased))

            // Gives other coroutines a chance to run, such as collectors of the UI flow seeing
            // MediaReleased, before the next emission replaces it.
            yield()

            mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.MediaInfoUpdate(ttsItem.mediaInfo))

            // The requested item becomes LOADING and every other item becomes IDLE.
            updateTtsItemStates { prev ->
                TtsMediaUiItem.State(
                    state = if (prev.ttsMediaItemId == ttsItem.ttsMediaItemId) {
                        TtsMediaButton.State.LOADING
                    } else {
                        TtsMediaButton.State.IDLE
                    },
                )
            }

            val uri = textToSpeechControl.synthesizeToFile(ttsItem.ttsSegments)
            if (uri is TextToSpeechSynthResult.Done) {
                mediaPlayerControl.prepare(uri.uri).collect { event ->
                    mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.Event(event))
                    updateTtsMediaPlayerUi(
                        event = event,
                        item = ttsItem,
                        done = uri,
                    )
                    // Cancels the launched coroutine itself, which ends the collect and closes
                    // this playback run.
                    if (event is MediaPlayerEvent.Error || event is MediaPlayerEvent.MediaReleased) {
                        cancel()
                    }
                }
            } else {
                // Any synthesis result other than Done shows an init error and resets all items to
                // IDLE.
                mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.InitMediaError)
                updateTtsItemStates {
                    TtsMediaUiItem.State(
                        state = TtsMediaButton.State.IDLE,
                    )
                }
            }
        }
    }

    fun tearDown() {
        textToSpeechControl.tearDown()
        mediaPlayerControl.tearDown()
    }

    /**
     * Suspends until a non-null setup result exists, and returns at once if one is already stored.
     */
    suspend fun awaitTtsSetup(): TextToSpeechSetupResult? = ttsSetupState.filterNotNull().first()


    /**
     * Returns null while setup is pending or has failed. Otherwise it returns a copy of the item's
     * stored state, or a fresh IDLE state for an unknown id.
     */
    fun getOrCreateTtsMediaUiItemState(ttsMediaItemId: String): TtsMediaUiItem.State? {
        return when (ttsSetupState.value) {
            null, is SetupError -> null
            else -> presenter.getAllTtsMediaUiItems()
                        .firstOrNull { ttsMediaItemId == it.ttsMediaItemId }
                        ?.ttsUiState
                        ?.copy()
                    ?: TtsMediaUiItem.State(TtsMediaButton.State.IDLE)
        }
    }

    /**
     * Runs setup again and then, for a SetupError, clears every item's state to null, or else sets
     * every item to IDLE.
     */
    fun restartTtsSetup() {
        coroutineScope.launch {
            val result = setupTts()
            ttsSetupState.emit(result)
            updateTtsItemStates {
                when (result) {
                    is SetupError -> {
                        null
                    }

                    else -> {
                        TtsMediaUiItem.State(TtsMediaButton.State.IDLE)
                    }
                }
            }
        }
    }

    fun releaseTtsMedia() {
        mediaPlayerControl.release()
    }

    /**
     * Maps one player event to item states. In most branches the played item keeps or gains state
     * while every other item becomes IDLE.
     */
    private suspend fun updateTtsMediaPlayerUi(
        event: MediaPlayerEvent,
        item: TtsMediaUiItem,
        done: TextToSpeechSynthResult.Done,
    ) {
        when {
            event is MediaPlayerEvent.Error -> {
                updateTtsItemStates { prev ->
                    TtsMediaUiItem.State(
                        state = TtsMediaButton.State.IDLE,
                    )
                }
            }

            // Shows the overlay and gives the played item the transcribed segments, then waits 200
            // ms before starting playback.
            event is MediaPlayerEvent.Prepared -> {
                mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.Show)

                updateTtsItemStates { prev ->
                    if (prev.ttsMediaItemId == item.ttsMediaItemId) {
                        TtsMediaUiItem.State(
                            transcribedSegments = done.transcription?.transcribedSegments ?: mapOf()
                        )
                    } else {
                        TtsMediaUiItem.State(
                            state = TtsMediaButton.State.IDLE,
                        )
                    }
                }

                delay(200)
                mediaPlayerControl.play()
            }

            // Notifies the presenter. If the played item has no stored state yet, the copy yields
            // null for it.
            event == MediaPlayerEvent.Play -> {
                presenter.onPlayTtsMediaUiItem(item)

                updateTtsItemStates { prev ->
                    if (prev.ttsMediaItemId == item.ttsMediaItemId) {
                        prev.ttsUiState?.copy(
                            state = TtsMediaButton.State.PLAYING,
                            transcribedSegments = done.transcription?.transcribedSegments ?: mapOf()
                        )
                    } else {
                        TtsMediaUiItem.State(TtsMediaButton.State.IDLE)
                    }
                }
            }

            // The playback fraction selects which transcription segments go into the played item's
            // state.
            event is MediaPlayerEvent.Playing -> {
                updateTtsItemStates { prev ->
                    if (prev.ttsMediaItemId == item.ttsMediaItemId) {
                        prev.ttsUiState?.copy(
                            segments = done.transcription?.getSegments(event.fraction) ?: mapOf()
                        )
                    } else {
                        TtsMediaUiItem.State(TtsMediaButton.State.IDLE)
                    }
                }
            }

            event is MediaPlayerEvent.Pause -> {
                updateTtsItemStates { prev ->
                    if (prev.ttsMediaItemId == item.ttsMediaItemId) {
                        prev.ttsUiState?.copy(
                            state = TtsMediaButton.State.PAUSED,
                        )
                    } else {
                        TtsMediaUiItem.State(TtsMediaButton.State.IDLE)
                    }
                }
            }

            // Calling playTts here cancels this same job (it is playTtsMediaJob) and launches a
            // new one on the scope, so the current collect stops at its next suspension.
            event == MediaPlayerEvent.Complete -> {
                val nextTtsItem = presenter.getNextTtsMediaUiItemToPlay(item)
                if (nextTtsItem != null) {
                    playTts(nextTtsItem)
                } else {
                    updateTtsItemStates { prev ->
                        TtsMediaUiItem.State(
                            state = TtsMediaButton.State.IDLE,
                        )
                    }
                }
            }

            // Resets every item to IDLE and hides the overlay.
            event is MediaPlayerEvent.MediaReleased -> {
                updateTtsItemStates { prev ->
                    TtsMediaUiItem.State(
                        state = TtsMediaButton.State.IDLE,
                    )
                }
                mutableMediaPlayerUiStateFlow.emit(MediaPlayerOverlayUiState.Hide)
            }
        }
    }

    /**
     * Builds a map from each item id to the lambda's result for that item, and hands the whole map
     * to the presenter in one update. For example, three items produce three entries. With
     * duplicate ids, associate keeps the last one.
     */
    private suspend fun updateTtsItemStates(prev2state: (prevItem: TtsMediaUiItem) -> TtsMediaUiItem.State?) {
        presenter.updateTtsMediaUiItems(
            presenter.getAllTtsMediaUiItems().associate { prev -> prev.ttsMediaItemId to prev2state(prev) }
        )
    }

    /**
     * Reads the language from the presenter, so it needs the presenter to be bound first.
     */
    private suspend fun setupTts(): TextToSpeechSetupResult {
        val result = textToSpeechControl.setupTts(presenter.ttsLanguageIso)
        ttsSetupFinished = true
        return result
    }

    /**
     * Adapts the controller to Closeable so that ViewModel.addCloseable can trigger tearDown.
     */
    private class TtsControllerClosable(val controller: TtsMediaPlayerController) : Closeable {
        override fun close() {
            controller.tearDown()
        }
    }
}
