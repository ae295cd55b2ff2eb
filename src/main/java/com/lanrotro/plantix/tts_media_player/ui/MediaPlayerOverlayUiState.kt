package com.lanrotro.plantix.tts_media_player.ui

import com.lanrotro.plantix.media_player.MediaPlayerEvent

/**
 * What the [MediaPlayerOverlay] shows.
 */
sealed interface MediaPlayerOverlayUiState {
    data object Hide : MediaPlayerOverlayUiState
    data object Show : MediaPlayerOverlayUiState

    /** The medium could not be made (synthesis failed). */
    data object InitMediaError : MediaPlayerOverlayUiState
    data class Event(val event: MediaPlayerEvent) : MediaPlayerOverlayUiState
    data class MediaInfoUpdate(val mediaInfo: MediaPlayerOverlay.MediaInfo) : MediaPlayerOverlayUiState
}

/** True when the state tells of a failure the user should hear about. */
val MediaPlayerOverlayUiState.isErrorState: Boolean
    get() = this is MediaPlayerOverlayUiState.InitMediaError ||
        (this is MediaPlayerOverlayUiState.Event && event is MediaPlayerEvent.Error)
