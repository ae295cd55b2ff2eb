/*
 * Builds an adapter delegate for each row type of the conversation list. Each factory pairs a
 * create step, which adds tagged TextViews and Buttons to a vertical row, with a bind step, which
 * fills them from the item and wires clicks to the caller's callbacks. Rows come from
 * linearRowDelegate with 8 dp side padding and are reused across items of one type, so bind sets
 * text, visibility and listeners again on every call. Both error rows share bindFailure, which
 * finds its views by tag.
 */
package com.lanrotro.plantix.chat_bot.delegate

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationAnswerItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationDeeplinkItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationGenerateOutputItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationInputSendErrorItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationOpenHistoryItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationTtsTooltipSpaceItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationUserMessageItem
import com.lanrotro.plantix.chat_bot.model.ChatBotLoadPastConversationErrorItem
import com.lanrotro.plantix.chat_bot.ui.ChatBotDeeplinkPresentation
import com.lanrotro.plantix.chat_bot.ui.ChatBubblePosition
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.FailureTypePresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tts.LanguageInstallRequired
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.ui.utils.getDpToPx

/**
 * The rows of the chat: the user's and the bot's bubbles, the bot's links into the app, the
 * history card and the states of the footer. Rows are built in code; each tag names what a test
 * or the tooltip looks up.
 */
object ChatBotConversationItemsDelegate {

    /**
     * A delegate for the item type [I] whose row is made by [create] and filled by [bind].
     */
    private inline fun <reified I : ChatBotConversationItem> rowDelegate(
        crossinline create: (LinearLayout) -> Unit = {},
        crossinline bind: (item: I, row: LinearLayout) -> Unit,
    ) = linearRowDelegate<ChatBotConversationItem, I>(8, create, bind)

    /**
     * Adds a full-width, wrap-height TextView with a tag for findViewWithTag; alignEnd puts its
     * text on the end side, as used for the user's own messages.
     */
    private fun LinearLayout.text(tag: String, alignEnd: Boolean = false): TextView = TextView(context).also {
        it.tag = tag
        it.gravity = if (alignEnd) Gravity.END else Gravity.START
        addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun LinearLayout.button(tag: String): Button = Button(context).also {
        it.tag = tag
        addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** A bubble's top margin: a run of bubbles of one sender stands closer together. */
    private fun View.applyBubblePosition(position: ChatBubblePosition) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            if (position == ChatBubblePosition.TOP) getDpToPx(8).toInt() else getDpToPx(2).toInt()
    }

    /**
     * The row holds the message text and, below it, a try-again label shown only when sending
     * failed.
     */
    fun createUserMessageBubbleItemDelegate(
        getBubblePosition: (ChatBotConversationItem) -> ChatBubblePosition,
    ) = rowDelegate<ChatBotConversationUserMessageItem>(
        create = { row ->
            row.text("USER_MESSAGE", alignEnd = true)
            row.text("USER_MESSAGE_ERROR", alignEnd = true).setText(R.string.action_try_again)
        },
    ) { item, row ->
        row.findViewWithTag<TextView>("USER_MESSAGE").text = item.text
        row.findViewWithTag<TextView>("USER_MESSAGE_ERROR").isVisible = item.isSendError
        // Child 0 is the USER_MESSAGE text because create adds it first; a TOP position gives it 8
        // dp above, any other position 2 dp.
        row.getChildAt(0).applyBubblePosition(getBubblePosition(item))
    }

    /**
     * The answer's read-aloud button shows once the speech engine is set up; while the answer is
     * spoken it stops it instead. When the language's voice data is missing it offers to install it.
     */
    fun createChatBotAnswerBubbleItemDelegate(
        getBubblePosition: (ChatBotConversationItem) -> ChatBubblePosition,
        onPlayTtsOfAnswerItem: (answerItemId: Int) -> Unit,
        onStopTtsClicked: () -> Unit,
        onInstallTtsClicked: () -> Unit,
    ) = rowDelegate<ChatBotConversationAnswerItem>(
        create = { row ->
            row.text("ANSWER")
            row.button("TTS_PLAY_ANSWER_BUTTON")
        },
    ) { item, row ->
        row.findViewWithTag<TextView>("ANSWER").text = item.text
        // Child 0 is the answer text and child 1 the read-aloud button, in the order create adds
        // them.
        row.getChildAt(0).applyBubblePosition(getBubblePosition(item))
        val ttsButton = row.getChildAt(1) as Button
        // The tag is replaced with the message id on every bind, so a reused row carries the id of
        // its current answer; the plain tag no longer finds the button after the first bind, so it
        // is reached by position instead.
        ttsButton.tag = "TTS_PLAY_ANSWER_BUTTON_${item.messageId}"
        val setupResult = item.ttsSetupResult
        // Hidden until the engine is set up, and for good when it has no voice for the language.
        ttsButton.isVisible = setupResult != null && setupResult !is SetupError
        ttsButton.isSelected = item.isTtsPlaying
        ttsButton.setText(if (setupResult is LanguageInstallRequired) R.string.tts_install_language_install else R.string.tts_install_language_title)
        // setupResult is captured at bind time, and the branch order counts: a missing voice means
        // install even while isTtsPlaying is true, then a playing answer stops, and otherwise this
        // answer's id is played.
        ttsButton.setOnClickListener {
            when {
                setupResult is LanguageInstallRequired -> onInstallTtsClicked()
                item.isTtsPlaying -> onStopTtsClicked()
                else -> onPlayTtsOfAnswerItem(item.messageId)
            }
        }
    }

    /**
     * A Space whose height is the item's height in pixels truncated to Int, for example 120.7f
     * gives 120 px; its width is 0 because only the vertical room is needed.
     */
    fun createTooltipSpaceItemDelegate() = rowDelegate<ChatBotConversationTtsTooltipSpaceItem>(
        create = { row -> row.addView(Space(row.context)) },
    ) { item, row ->
        row.getChildAt(0).layoutParams = LinearLayout.LayoutParams(0, item.height.toInt())
    }

    fun createDeeplinkItemDelegate(
        onDeeplinkClicked: (Deeplink) -> Unit,
    ) = rowDelegate<ChatBotConversationDeeplinkItem>(
        create = { row -> row.button("DEEPLINK") },
    ) { item, row ->
        val button = row.getChildAt(0) as Button
        // Icon and accessibility text come from the deeplink's presentation, while the visible
        // text is the item's own title.
        val presenter = ChatBotDeeplinkPresentation.get(item.deeplink)
        button.text = item.title
        button.contentDescription = row.context.getString(presenter.textId)
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(row.context, presenter.iconId), null, null, null)
        button.setOnClickListener { onDeeplinkClicked(item.deeplink) }
    }

    /**
     * The click hands the bound item's failure type back to the callback.
     */
    fun createLoadPastConversationErrorItemDelegate(
        onLoadPastConversationErrorButtonClicked: (FailureType) -> Unit,
    ) = rowDelegate<ChatBotLoadPastConversationErrorItem>(
        create = { row ->
            row.text("ERROR")
            row.button("ERROR_BUTTON")
        },
    ) { item, row ->
        bindFailure(row, item.failureType) { onLoadPastConversationErrorButtonClicked(item.failureType) }
    }

    fun createOpenHistoryItemDelegate(
        onOpenHistoryClicked: () -> Unit,
    ) = rowDelegate<ChatBotConversationOpenHistoryItem>(
        create = { row -> row.button("OPEN_HISTORY").setText(R.string.chat_bot_open_history) },
    ) { _, row ->
        row.getChildAt(0).setOnClickListener { onOpenHistoryClicked() }
    }

    /**
     * A fixed row: its text is set once in create, so bind has nothing to do.
     */
    fun createGenerateOutputItemDelegate() = rowDelegate<ChatBotConversationGenerateOutputItem>(
        create = { row -> row.text("GENERATE_OUTPUT").setText(R.string.chat_bot_generating_answer) },
    ) { _, _ -> }

    /**
     * Unlike the past-conversation error, this callback also gets the failed message's id, so the
     * caller knows which message the retry belongs to.
     */
    fun createSendErrorItemDelegate(
        onErrorButtonClicked: (messageId: Int, failureType: FailureType) -> Unit,
    ) = rowDelegate<ChatBotConversationInputSendErrorItem>(
        create = { row ->
            row.text("ERROR")
            row.button("ERROR_BUTTON")
        },
    ) { item, row ->
        bindFailure(row, item.failureType) { onErrorButtonClicked(item.messageId, item.failureType) }
    }

    /**
     * Shared by both error rows, whose create must add the ERROR and ERROR_BUTTON views; the title
     * and action texts come from the failure type's presentation.
     */
    private fun bindFailure(row: LinearLayout, failureType: FailureType, onClick: () -> Unit) {
        val presenter = FailureTypePresentation.get(failureType)
        row.findViewWithTag<TextView>("ERROR").setText(presenter.titleTextRes)
        row.findViewWithTag<Button>("ERROR_BUTTON").apply {
            setText(presenter.actionTextRes)
            setOnClickListener { onClick() }
        }
    }
}
