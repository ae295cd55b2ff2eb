package com.lanrotro.plantix.stt

/**
 * Whether speech recognition can be used on this device.
 */
enum class SpeechToTextSetupResult {
    Success,
    NotAvailable,
}
