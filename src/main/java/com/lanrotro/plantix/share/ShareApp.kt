package com.lanrotro.plantix.share

/**
 * Apps a share can be sent to directly. The key is the analytics method; the packages are tried
 * in order. OTHER has no package and always opens the chooser.
 */
enum class ShareApp(val key: String, val packageNames: List<String>) {
    FACEBOOK("facebook", listOf("com.facebook.katana", "com.facebook.lite")),
    WHATS_APP("whatsApp", listOf("com.whatsapp", "com.whatsapp.w4b")),
    TELEGRAM("telegram", listOf("org.telegram.messenger")),
    OTHER("other", emptyList()),
}
