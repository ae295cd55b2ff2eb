/*
 * Builds a debug list section for the chat bot text-to-speech A/B test. It can open the chat bot
 * and set the stored group to control or variant A. It can also clear the group. The group is one
 * string under "ab_test_chat_bot_tts" in the "GartenBank" preferences. Each change is written
 * first and followed by onListUpdate, so the rebuilt list highlights the new state.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.chat_bot.ChatBotActivity
import com.lanrotro.plantix.chat_bot.ChatBotArguments
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.ui.utils.showToast

class DebugChatBotTextToSpeechAbTest(
    val fragment: Fragment,
    val onListUpdate: () -> Unit,
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead = "Chat bot: Text to Speech"

    /**
     * This must be declared above itemsBuilder, because the builder reads it during construction
     * and would find the delegate uninitialized otherwise.
     */
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences(
            "GartenBank",
            Context.MODE_PRIVATE
        )
    }

    /**
     * This is evaluated once at construction, and the heading highlights are fixed until the list
     * is rebuilt.
     */
    override val itemsBuilder = DebugItemListBuilder().apply {
        addButton("Start ChatBot") {
            fragment.apply {
                // This opens the chat bot with a fixed "DEBUG" start argument, whatever group is
                // stored.
                startActivity(ChatBotActivity.getStartIntent(requireContext(), ChatBotArguments.StartChat("DEBUG")))
            }
        }

        addControlGroup()
        addVariantEnableTts()
        addReset()
    }

    private fun DebugItemListBuilder.addControlGroup() {
        val abTestGroupController = "control_group"
        // The heading is highlighted only when the stored string is exactly "control_group"; an
        // absent key compares as "".
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupController,
                isSelected = preferences.getString("ab_test_chat_bot_tts", "") == abTestGroupController
            )
        )
        val value = HtmlCompat.fromHtml(
            "No <b>Text-to-Speech</b> in Chat Bot.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Control group",
        ) {
            preferences.edit { putString("ab_test_chat_bot_tts", abTestGroupController) }
            onListUpdate()
            fragment.showToast("Control group is set.")
        }
    }

    fun DebugItemListBuilder.addVariantEnableTts() {
        val abTestGroupVariant = "variant_a"
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupVariant,
                isSelected = preferences.getString("ab_test_chat_bot_tts", "") == abTestGroupVariant
            )
        )
        val value = HtmlCompat.fromHtml(
            "Enables <b>Text-to-Speech</b> in Chat Bot.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Variant A",
        ) {
            // This overwrites the control value under the same key, so only one group can be
            // stored.
            preferences.edit { putString("ab_test_chat_bot_tts", abTestGroupVariant) }
            onListUpdate()
            fragment.showToast("Variant A is set.")
        }
    }

    fun DebugItemListBuilder.addReset() {
        addHead3("Reset the AB Test")
        addButton("Reset") {
            // Removing the key makes later reads fall back to "", so neither group heading is
            // highlighted.
            preferences.edit { remove("ab_test_chat_bot_tts") }
            onListUpdate()
            fragment.showToast("AB Test not assigned anymore.")
        }
    }
}
