/*
 * Renders one user message bubble in the chat bot conversation, using the light primary color and
 * the user-side bubble shape chosen from its position and layout direction. The binding is created
 * in onFinishInflate, so bind and showErrorIcon must not be used before inflation finishes.
 */
package com.lanrotro.plantix.chat_bot.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanrotro.plantix.chat_bot.databinding.ChatBotBubbleUserMessageItemBinding
import com.lanrotro.plantix.ui.R

class ChatBotBubbleUserMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ChatBotBubbleUserMessageItemBinding
    private val isRtl = resources.getBoolean(R.bool.is_rtl)
    /**
     * Each assignment updates the error icon's visibility at once.
     */
    internal var showErrorIcon: Boolean = false
        set(value) {
            field = value
            binding.errorIcon.isVisible = field
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ChatBotBubbleUserMessageItemBinding.bind(this)
    }

    fun bind(text: CharSequence, position: ChatBubblePosition) {
        binding.text.text = text
        ChatBubbleBackgroundHelper.updateBackground(
            binding.text,
            R.color.colorPrimaryLight,
            ChatBubbleShapePresentation.getBubbleShape(position, true),
            isRtl,
        )
    }
}
