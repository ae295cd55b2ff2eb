/*
 * Wraps awaitTtsSetup on the view model and returns its text-to-speech setup result.
 */
package com.lanrotro.plantix.pathogen

import com.lanrotro.plantix.tts.TextToSpeechSetupResult

private suspend fun PathogenDetailsViewModel.initTtsAsync(): TextToSpeechSetupResult =
    awaitTtsSetup()
