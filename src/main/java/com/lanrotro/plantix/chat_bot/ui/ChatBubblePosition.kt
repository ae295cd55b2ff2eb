package com.lanrotro.plantix.chat_bot.ui

/**
 * Where a bubble stands in a run of bubbles of one sender; it picks the bubble's corners.
 */
enum class ChatBubblePosition {
    TOP,
    MIDDLE,
    BOTTOM
}
