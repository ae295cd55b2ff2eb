/*
 * A chat bot input bar that switches between an idle state, which shows only a start-voice button,
 * and an active state with a text field, delete, pause and send buttons and an animated sound
 * wave. The host moves it between states through the public on… methods and feeds recognised text
 * through appendInput. Button taps go back to the host through the three callback properties. The
 * shared flag isVoiceInputPaused decides whether the wave animation keeps looping, and
 * lastInputText holds text from earlier recognition runs so that new results are added after it.
 */
package com.lanrotro.plantix.chat_bot.ui

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanrotro.plantix.chat_bot.databinding.ChatBotVoiceInputViewBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.getDpToPx
import java.util.Locale

/**
 * JvmOverloads creates the (Context, AttributeSet) constructor that XML layout inflation needs.
 */
class ChatBotVoiceInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Passing this as the parent attaches the inflated children directly to this ConstraintLayout.
     */
    private val binding = ChatBotVoiceInputViewBinding.inflate(LayoutInflater.from(context), this)
    var onStartVoiceInputClicked: () -> Unit = {}
    var onStopVoiceInputClicked: () -> Unit = {}
    /**
     * Receives the current field text; every place that enables the send button first checks that
     * this text is not blank.
     */
    var onSendInputClicked: (String?) -> Unit = {}
    /**
     * Text from before the current recognition run; appendInput puts it in front of each new
     * result, so a resumed run extends the text instead of replacing it.
     */
    private var lastInputText: String = ""
    /**
     * True while no recognition is running; the repeat callbacks read it to decide whether to
     * restart the wave.
     */
    private var isVoiceInputPaused = true
    private val hasMessageInput: Boolean
        get() = !inputText.isNullOrBlank()
    private val inputText: String?
        get() = binding.input.text?.toString()

    // Restarts the wave animation after each run while voice input is active.
    private val repeatCallbackCompat: Animatable2Compat.AnimationCallback by lazy {
        object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                if (!isVoiceInputPaused) {
                    (drawable as? AnimatedVectorDrawableCompat)?.start()
                }
            }
        }
    }
    /**
     * Platform counterpart of repeatCallbackCompat, used only on API 23 and above, where
     * Animatable2 exists.
     */
    private val repeatCallback by lazy {
        object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                if (!isVoiceInputPaused) {
                    (drawable as? AnimatedVectorDrawable)?.start()
                }
            }
        }
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, UiR.color.white))
        clipToPadding = false
        // A 6 dp elevation with a BACKGROUND outline makes the white background cast a shadow.
        elevation = getDpToPx(6)
        outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.apply {
            // Sets up the same idle layout that onVoiceInputInitialized restores.
            sendButton.isEnabled = false
            messageInputLayout.isVisible = false
            deleteInputButton.isVisible = false
            pauseInputButton.isVisible = false
            startVoiceInputButton.isVisible = true
            sendButton.isVisible = false
            // Runs for typed text and for text set by appendInput, so the send button follows
            // both.
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    binding.sendButton.isEnabled = hasMessageInput
                }
            })
            sendButton.setOnClickListener {
                // Blocks clicks for 500 ms, so a double tap sends only once.
                it.isClickable = false
                it.postDelayed({ it.isClickable = true }, 500)
                onSendInputClicked.invoke(inputText)
            }
            startVoiceInputButton.setOnClickListener {
                it.isClickable = false
                it.postDelayed({ it.isClickable = true }, 500)
                // Clears the text and lastInputText, so a new session starts from an empty field.
                binding.input.text = null
                binding.input.hint = null
                lastInputText = ""
                onStartVoiceInputClicked.invoke()
            }
            deleteInputButton.setOnClickListener {
                it.isClickable = false
                it.postDelayed({ it.isClickable = true }, 500)
                // Stops recognition and clears the field; post delays the return to the idle
                // layout until after this click has been handled.
                onStopVoiceInputClicked.invoke()
                binding.input.hint = null
                binding.input.text = null
                post {
                    onVoiceInputInitialized(true)
                }
            }
            pauseInputButton.setOnClickListener {
                // Toggles recognition. While running (flag false), a tap saves the text as
                // lastInputText, shows the microphone icon and stops; the next tap shows the pause
                // icon and restarts. The flag flips only after the callback has run.
                if (isVoiceInputPaused) {
                    pauseInputButton.setImageResource(R.drawable.ic_pause_circle)
                    onStartVoiceInputClicked()
                } else {
                    lastInputText = inputText ?: ""
                    pauseInputButton.setImageResource(R.drawable.ic_microphone)
                    onStopVoiceInputClicked()
                }
                isVoiceInputPaused = !isVoiceInputPaused
            }
        }
    }

    /**
     * Shows the full active layout, marks recognition as running and starts the looping wave.
     */
    fun onReadyForVoiceInput() {
        isVoiceInputPaused = false
        binding.apply {
            startVoiceInputButton.isVisible = false
            messageInputLayout.isVisible = true
            messageInputLayout.isSelected = true
            deleteInputButton.isVisible = true
            deleteInputButton.isEnabled = true
            pauseInputButton.isVisible = true
            pauseInputButton.isEnabled = true
            pauseInputButton.setImageResource(R.drawable.ic_pause_circle)
            sendButton.isVisible = true
            sendButton.isEnabled = hasMessageInput
            soundWave.isVisible = true
            input.setHint(R.string.chat_bot_listening)
        }
        updateWaveAnimation()
    }

    /**
     * Locks every control while a message is sent; the start button is visible but stays disabled
     * until the host calls onVoiceInputInitialized.
     */
    fun onSendingInput() {
        isVoiceInputPaused = true
        binding.apply {
            soundWave.isVisible = false
            input.hint = null
            sendButton.isEnabled = false
            sendButton.isVisible = false
            pauseInputButton.isEnabled = false
            deleteInputButton.isEnabled = false
            messageInputLayout.isEnabled = false
            startVoiceInputButton.isVisible = true
            startVoiceInputButton.isEnabled = false
        }
        cancelWaveAnimation()
    }

    /**
     * Returns to the idle layout; inputIsAvailable decides whether the start button can be tapped.
     */
    fun onVoiceInputInitialized(inputIsAvailable: Boolean) {
        isVoiceInputPaused = true
        binding.apply {
            startVoiceInputButton.isVisible = true
            startVoiceInputButton.isEnabled = inputIsAvailable
            input.hint = null
            messageInputLayout.isVisible = false
            deleteInputButton.isVisible = false
            pauseInputButton.isVisible = false
            sendButton.isVisible = false
            soundWave.isVisible = false
        }
        cancelWaveAnimation()
    }

    fun onVoiceInputStarted() {
        isVoiceInputPaused = false
        // Saves the text already in the field, so results from this run are added after it.
        lastInputText = inputText ?: ""
        binding.apply {
            pauseInputButton.isEnabled = true
            messageInputLayout.isSelected = true
            messageInputLayout.isEnabled = true
            soundWave.isVisible = true
            input.setHint(R.string.chat_bot_listening)
        }
        updateWaveAnimation()
    }

    /**
     * Keeps the field and its text visible, so the user can edit, send, delete or resume; the hint
     * changes only on failure, and the microphone icon offers a resume.
     */
    fun onVoiceInputEnded(isSuccess: Boolean) {
        binding.apply {
            if (!isSuccess) {
                input.setHint(R.string.chat_bot_error_we_could_not_understand_you)
            }
            input.requestLayout()
            pauseInputButton.setImageResource(R.drawable.ic_microphone)
            deleteInputButton.isEnabled = true
            sendButton.isEnabled = hasMessageInput
            pauseInputButton.isEnabled = true
            soundWave.isVisible = false
            messageInputLayout.isSelected = false
            messageInputLayout.isEnabled = true
        }
        isVoiceInputPaused = true
        cancelWaveAnimation()
    }

    /**
     * Each call replaces everything after lastInputText, so repeated partial results overwrite
     * each other. Example: "Rice leaves" plus "turn yellow" gives "Rice leaves turn yellow"; with
     * an empty lastInputText, "hello" becomes "Hello".
     */
    fun appendInput(text: String) {
        isVoiceInputPaused = false
        val toAppend = if (lastInputText.isNotBlank()) {
            "$lastInputText "
        } else {
            ""
        }
        binding.input.text = (toAppend + text).replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }
        binding.input.requestLayout()
        // The delay gives the field time to lay out its new height before the scroll view moves to
        // the bottom.
        binding.input.postDelayed({ binding.inputScrollView.fullScroll(FOCUS_DOWN) }, 200)
    }

    /**
     * Starts or stops the wave based on isVoiceInputPaused. The registered callback restarts the
     * drawable at the end of each run, which makes it loop. The compat type is checked first; the
     * platform branch needs API 23.
     */
    fun updateWaveAnimation() {
        val animatedVectorDrawable = binding.soundWave.drawable
        if (animatedVectorDrawable is AnimatedVectorDrawableCompat) {
            if (!isVoiceInputPaused) {
                animatedVectorDrawable.registerAnimationCallback(repeatCallbackCompat)
                animatedVectorDrawable.start()
            } else {
                animatedVectorDrawable.unregisterAnimationCallback(repeatCallbackCompat)
                animatedVectorDrawable.stop()
            }
        } else if (animatedVectorDrawable is AnimatedVectorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isVoiceInputPaused) {
                animatedVectorDrawable.registerAnimationCallback(repeatCallback)
                animatedVectorDrawable.start()
            } else {
                animatedVectorDrawable.unregisterAnimationCallback(repeatCallback)
                animatedVectorDrawable.stop()
            }
        }
    }

    /**
     * Unlike updateWaveAnimation, this stops the wave and removes the repeat callback whatever the
     * flag says, so the current run is not restarted.
     */
    fun cancelWaveAnimation() {
        val animatedVectorDrawable = binding.soundWave.drawable
        if (animatedVectorDrawable is AnimatedVectorDrawableCompat) {
            animatedVectorDrawable.unregisterAnimationCallback(repeatCallbackCompat)
            animatedVectorDrawable.stop()
        } else if (animatedVectorDrawable is AnimatedVectorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            animatedVectorDrawable.unregisterAnimationCallback(repeatCallback)
            animatedVectorDrawable.stop()
        }
    }
}
