/*
 * Chat bot feedback choices; HomeFragment sends each lowercased name as key.
 */
package com.lanrotro.plantix.home

enum class ChatBotFeedbackOption {
    ANSWERS_CORRECT,
    INFO_USEFUL,
    TEXT_CLEAR,
    ANSWERS_WRONG,
    INFO_MISSING,
    TEXT_UNCLEAR,
}
