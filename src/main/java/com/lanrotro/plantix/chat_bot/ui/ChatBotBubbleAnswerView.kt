/*
 * Renders one chat bot answer bubble with a text-to-speech button. The binding is created in
 * onFinishInflate, so bind, bindTtsState and onPlayTts must only be used after inflation finishes.
 * bind sets the text and a grey answer-side bubble shape from the position and layout direction,
 * and bindTtsState sets the button and progress from the playback flag and setup result.
 */
package com.lanrotro.plantix.chat_bot.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanrotro.plantix.chat_bot.databinding.ChatBotBubbleAnswerItemBinding
import com.lanrotro.plantix.tts.SetupError
import com.lanrotro.plantix.tts.TextToSpeechSetupResult
import com.lanrotro.plantix.ui.R

class ChatBotBubbleAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ChatBotBubbleAnswerItemBinding
    private val isRtl = resources.getBoolean(R.bool.is_rtl)
    /**
     * A non-null callback runs on each button tap, while null removes the listener and marks the
     * button not clickable.
     */
    var onPlayTts: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                binding.ttsButton.setOnClickListener {
                    value()
                }
            } else {
                binding.ttsButton.setOnClickListener(null)
                binding.ttsButton.isClickable = false
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ChatBotBubbleAnswerItemBinding.bind(this)
    }

    fun bind(text: CharSequence, position: ChatBubblePosition) {
        binding.text.text = text
        ChatBubbleBackgroundHelper.updateBackground(
            binding.text,
            R.color.neutrals_grey_200,
            ChatBubbleShapePresentation.getBubbleShape(position, false),
            isRtl,
        )
    }

    fun bindTtsState(isPlayingTts: Boolean, setupResult: TextToSpeechSetupResult?) {
        // Only a non-null result that is not a SetupError enables speech, so a null result hides
        // the button and progress just as an error does.
        val isEnabled = setupResult != null &&
                setupResult !is SetupError
        binding.ttsButton.isVisible = isEnabled
        binding.ttsProgress.isVisible = isEnabled && isPlayingTts
        binding.ttsButton.isSelected = isPlayingTts
        if (isPlayingTts) {
            binding.ttsProgress.startProgress()
        } else {
            binding.ttsProgress.stopProgress()
        }
    }

}
