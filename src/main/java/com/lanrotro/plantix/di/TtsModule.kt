/*
 * Hands out the read-aloud, speech input and media player controls, plus a controller built from
 * the first and last of these. The three controls are given out as their interfaces by returning
 * the injected implementation unchanged, which has the same effect as @Binds.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.media_player.MediaPlayerControl
import com.lanrotro.plantix.media_player.MediaPlayerControlImpl
import com.lanrotro.plantix.stt.SpeechToTextControl
import com.lanrotro.plantix.stt.SpeechToTextControlImpl
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechControlImpl
import com.lanrotro.plantix.tts_media_player.TtsMediaPlayerController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Read aloud, speech input and the media player. Unscoped: every view model gets its own engines,
 * which it tears down when cleared.
 */
@Module
@InstallIn(SingletonComponent::class)
object TtsModule {

    @Provides
    fun provideTextToSpeechControl(impl: TextToSpeechControlImpl): TextToSpeechControl = impl

    @Provides
    fun provideSpeechToTextControl(impl: SpeechToTextControlImpl): SpeechToTextControl = impl

    @Provides
    fun provideMediaPlayerControl(impl: MediaPlayerControlImpl): MediaPlayerControl = impl

    /**
     * Nothing in this module is scoped, so unless their classes carry a scope themselves, the two
     * controls passed in are built for this controller alone rather than shared with another
     * injection site.
     */
    @Provides
    fun provideTtsMediaPlayerController(
        textToSpeechControl: TextToSpeechControl,
        mediaPlayerControl: MediaPlayerControl,
    ): TtsMediaPlayerController = TtsMediaPlayerController(textToSpeechControl, mediaPlayerControl)
}
