package com.lanrotro.plantix.tts_media_player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts.TextToSpeechSetupResult
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayListener
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * A view model that presents read-aloud items through a [TtsMediaPlayerController]. The controller
 * asks it for the items and hands back their states; the rest forwards to the controller.
 * Playback is released when the screen pauses.
 */
interface TtsMediaPresenterDelegate : DefaultLifecycleObserver {
    val ttsMediaPlayerController: TtsMediaPlayerController

    /** The language the texts are read in. */
    val ttsLanguageIso: String

    fun getAllTtsMediaUiItems(): List<TtsMediaUiItem>

    suspend fun updateTtsMediaUiItems(idToUiStateMap: Map<String, TtsMediaUiItem.State?>)

    /** The item to play after [mediaUiItem] completed, or null to stop. */
    suspend fun getNextTtsMediaUiItemToPlay(mediaUiItem: TtsMediaUiItem): TtsMediaUiItem?

    suspend fun onPlayTtsMediaUiItem(mediaUiItem: TtsMediaUiItem)

    val ttsSetupFinished: Boolean get() = ttsMediaPlayerController.ttsSetupFinished

    val isTtsLanguageInstallRequired: Boolean get() = ttsMediaPlayerController.isTtsLanguageInstallRequired

    val isAudioMuted: Boolean get() = ttsMediaPlayerController.isAudioMuted

    fun getMediaPlayerUiStateFlow(): Flow<MediaPlayerOverlayUiState> =
        ttsMediaPlayerController.mediaPlayerUiStateFlow.filterNotNull()

    fun getMediaOverlayListener(): MediaPlayerOverlayListener = ttsMediaPlayerController.mediaOverlayListener

    suspend fun awaitTtsSetup(): TextToSpeechSetupResult = ttsMediaPlayerController.awaitTtsSetup() ?: SetupError

    fun getOrCreateTtsMediaUiItemState(ttsMediaItemId: String): TtsMediaUiItem.State? =
        ttsMediaPlayerController.getOrCreateTtsMediaUiItemState(ttsMediaItemId)

    fun playTts(ttsItem: TtsMediaUiItem) {
        ttsMediaPlayerController.playTts(ttsItem)
    }

    fun restartTtsSetup() {
        ttsMediaPlayerController.restartTtsSetup()
    }

    override fun onPause(owner: LifecycleOwner) {
        ttsMediaPlayerController.releaseTtsMedia()
    }
}
