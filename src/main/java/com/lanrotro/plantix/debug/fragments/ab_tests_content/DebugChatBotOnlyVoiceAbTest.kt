/*
 * Builds a debug list section that shows and changes the stored group of the chat bot only-voice
 * A/B test. At construction it reads one key from private shared preferences to mark the group
 * heads. Each button writes or removes that key, then calls onListUpdate and shows a toast. The
 * heads are computed only once, when itemsBuilder is created, so a new assignment shows up only
 * after the owner rebuilds this content.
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

class DebugChatBotOnlyVoiceAbTest(
    private val fragment: Fragment,
    private val onListUpdate: () -> Unit
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead: CharSequence = "Chat bot: Only Voice Input"
    /**
     * This must stay above itemsBuilder. The eager builder reads it during construction, and a
     * lazy delegate declared below it would not yet exist at that point.
     */
    private val preferences: SharedPreferences  by lazy {
        fragment.requireContext()
            .getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * This runs in the constructor, so the fragment must be attached, since requireContext throws
     * otherwise. Entries appear in call order: launch button, control group, variant A, reset.
     */
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {

        addButton("Start ChatBot") {
            // Only opens the chat bot and leaves the stored assignment untouched.
            fragment.startActivity(ChatBotActivity.getStartIntent(fragment.requireContext(), ChatBotArguments.StartChat("DEBUG")))
        }

        addControlGroup(this)
        addVariantAOnlyVoice(this)
        addReset(this)
    }

    private fun addControlGroup(itemsBuilder: DebugItemListBuilder) {
        // With the "" default, a missing key matches neither group, so after a reset no head is
        // marked.
        itemsBuilder.addHead3(
            getHeadSpan(
                "control_group",
                preferences.getString("ab_test_chat_bot_only_voice_input", "") == "control_group"
            )
        )
        itemsBuilder.addText(HtmlCompat.fromHtml("<b>No forced voice input</b> in Chat Bot.", HtmlCompat.FROM_HTML_MODE_LEGACY))
        itemsBuilder.addButton("SET Control group") {
            // The androidx edit block applies asynchronously but updates the in-memory value at
            // once, so the rebuild started by onListUpdate already reads the new group.
            preferences.edit {
                putString("ab_test_chat_bot_only_voice_input", "control_group")
            }
            onListUpdate()
            fragment.showToast("Control group is set.")
        }
    }

    fun addVariantAOnlyVoice(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3(
            getHeadSpan(
            "variant_a",
                preferences.getString("ab_test_chat_bot_only_voice_input", "") == "variant_a"
            )
        )
        itemsBuilder.addText(HtmlCompat.fromHtml("<b>Forces the user</b> to use the <b>voice input</b> in Chat Bot.", HtmlCompat.FROM_HTML_MODE_LEGACY))
        itemsBuilder.addButton("SET Variant A") {
            preferences.edit {
                putString("ab_test_chat_bot_only_voice_input", "variant_a")
            }
            onListUpdate()
            fragment.showToast("Variant A is set.")
        }
    }

    fun addReset(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3("Reset the AB Test")
        itemsBuilder.addButton("Reset") {
            preferences.edit { remove("ab_test_chat_bot_only_voice_input") }
            onListUpdate()
            fragment.showToast("AB Test not assigned anymore.")
        }
    }
}
