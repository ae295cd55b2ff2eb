/*
 * Decides, per user, whether the chat bot takes voice input only, by splitting users into two
 * groups and reporting voice-only for variant_a alone.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class ChatBotOnlyVoiceAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_chat_bot_only_voice_input"
) {

    fun useOnlyVoiceInput(): Boolean = "variant_a" == assignedGroup

    override val abTestGroup: String
        get() = when (assignTestGroup(2)) {
            1 -> {
                "control_group"
            }

            2 -> {
                "variant_a"
            }

            else -> {
                "control_group"
            }
        }

    companion object {
        private const val AB_TEST_NAME = "chat_bot_only_voice_input"
    }
}
