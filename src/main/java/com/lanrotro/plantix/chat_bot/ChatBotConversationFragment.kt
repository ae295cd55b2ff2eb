/*
 * Wires the chat screen to ChatBotConversationViewModel. The list is a ConcatAdapter of the
 * conversation items followed by a footer driven by the UI state. Typed text, suggested-answer
 * buttons and voice input all end in viewModel.sendMessage. Observers push the conversation, UI
 * state, suggestions, scroll requests and sound level into the views. A full-chat error empties
 * the list and shows a dialog that either retries loading or leaves the screen.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.base.DeeplinkIntentFactory
import com.lanrotro.plantix.chat_bot.adapter.ChatBotConversationFooterAdapter
import com.lanrotro.plantix.chat_bot.adapter.ChatBotConversationItemsAdapter
import com.lanrotro.plantix.chat_bot.databinding.FragmentChatBotConversationBinding
import com.lanrotro.plantix.chat_bot.model.ChatBotFullChatErrorItem
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.stt.SpeechToTextEvent
import com.lanrotro.plantix.tts.InstallTextToSpeechLanguageDialog
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The chat with the bot: its answers and the links it gives, the suggested answers, and the input
 * by text or, where speech recognition is set up, by voice.
 */
@AndroidEntryPoint(Fragment::class)
class ChatBotConversationFragment : Hilt_ChatBotConversationFragment(R.layout.fragment_chat_bot_conversation) {

    private val binding by viewBinding(FragmentChatBotConversationBinding::bind)
    private val viewModel: ChatBotConversationViewModel by viewModels()

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var buildInformation: BuildInformation

    /**
     * Kept so showFullChatError shows no second dialog while one is up, and so onDestroyView can
     * dismiss it with the view.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Created once per fragment instance and reused if the view is recreated. The LiveData
     * returned for text-to-speech is observed with an empty body, which ties it to the view
     * lifecycle and ignores its values.
     */
    private val itemsAdapter by lazy {
        ChatBotConversationItemsAdapter(
            onPlayTtsOfAnswerItem = { answerItemId -> viewModel.speakAnswerMessage(answerItemId).observe(viewLifecycleOwner) {} },
            onStopTtsClicked = { viewModel.stopTtsSpeak() },
            onInstallTtsClicked = { InstallTextToSpeechLanguageDialog.show(this) { viewModel.restartTtsSetup() } },
            onOpenHistoryClicked = {
                findNavController().navigate(ChatBotConversationFragmentDirections.actionToChatBotHistoryFragment())
            },
            onDeeplinkClicked = ::openDeeplink,
            onLoadPastConversationErrorButtonClicked = { viewModel.retryLoadPastChat() },
        )
    }
    /**
     * The footer's retry passes the failed message's id. Its second argument is not used.
     */
    private val footerAdapter by lazy {
        ChatBotConversationFooterAdapter(
            onErrorButtonClicked = { messageId, _ -> viewModel.retrySendUserMessage(messageId) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setTitle(ResR.string.chat_bot_title)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.conversation.layoutManager = LinearLayoutManager(requireContext())
        // The two adapters' delegates have distinct view types, which the shared view types keep.
        binding.conversation.adapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            itemsAdapter,
            footerAdapter,
        )

        binding.sendButton.setOnClickListener {
            // orEmpty turns null text into an empty string, so the blank check covers both. The
            // field is cleared only when a message is sent, so whitespace-only input stays in it.
            val message = binding.messageInput.text?.toString().orEmpty()
            if (message.isNotBlank()) {
                binding.messageInput.text = null
                viewModel.sendMessage(message)
            }
        }
        binding.voiceInput.onStartVoiceInputClicked = ::startVoiceInput
        binding.voiceInput.onStopVoiceInputClicked = { viewModel.stopListening() }
        // Listening is stopped and the view switched to sending in every case. A null or blank
        // spoken input then sends nothing.
        binding.voiceInput.onSendInputClicked = { input ->
            viewModel.stopListening()
            binding.voiceInput.onSendingInput()
            if (!input.isNullOrBlank()) viewModel.sendMessage(input)
        }

        viewModel.conversation.observe(viewLifecycleOwner) { items ->
            val fullChatError = items.filterIsInstance<ChatBotFullChatErrorItem>().firstOrNull()
            if (fullChatError != null) {
                itemsAdapter.update(emptyList())
                showFullChatError(fullChatError.failureType)
            } else {
                itemsAdapter.update(items)
            }
        }
        viewModel.conversationUiState.observe(viewLifecycleOwner) { uiState ->
            footerAdapter.bindUiState(uiState)
            // Only EnterUserMessage enables the field and send button; every other state disables
            // both. The voice view additionally needs isVoiceInputEnabled to be visible.
            val canEnterMessage = uiState is EnterUserMessage
            binding.messageInput.isEnabled = canEnterMessage
            binding.sendButton.isEnabled = canEnterMessage
            binding.voiceInput.isVisible = uiState is EnterUserMessage && uiState.isVoiceInputEnabled
            if (uiState is EnterUserMessage) {
                // Runs on each EnterUserMessage emission, including when voice is off and the view
                // was just hidden. In that case the view receives false.
                binding.voiceInput.onVoiceInputInitialized(uiState.isVoiceInputEnabled)
            }
        }
        viewModel.suggestedAnswers.observe(viewLifecycleOwner, ::showSuggestedAnswers)
        // A null action means nothing is pending. itemCount spans both adapters, so 4 rows in
        // total give position 3, and an empty list gives -1 and no scroll.
        viewModel.scrollAction.observe(viewLifecycleOwner) { action ->
            action ?: return@observe
            val lastPosition = (binding.conversation.adapter?.itemCount ?: 0) - 1
            if (lastPosition >= 0) {
                if (action.smooth) binding.conversation.smoothScrollToPosition(lastPosition)
                else binding.conversation.scrollToPosition(lastPosition)
            }
            // Consumed even when nothing was scrolled, so the same action is not handled again
            // when LiveData redelivers its last value to a new observer.
            viewModel.consumeScrollAction()
        }
        // The emitted level itself is not read; each emission only triggers the wave animation
        // update.
        viewModel.soundLevel.observe(viewLifecycleOwner) { binding.voiceInput.updateWaveAnimation() }
    }

    override fun onStop() {
        // Stops any answer being read aloud once the screen is no longer visible.
        viewModel.stopTtsSpeak()
        super.onStop()
    }

    override fun onDestroyView() {
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    /**
     * Each suggested answer is a button that sends it as the user's message.
     */
    private fun showSuggestedAnswers(answers: List<String>) {
        // Clears the previous buttons, so each emission replaces the whole set. An empty list
        // leaves none.
        binding.suggestedAnswers.removeAllViews()
        answers.forEach { answer ->
            binding.suggestedAnswers.addView(MaterialButton(requireContext()).apply {
                text = answer
                isAllCaps = false
                // Sends the suggestion's exact text and leaves the text field untouched.
                setOnClickListener { viewModel.sendMessage(answer) }
            })
        }
    }

    private fun startVoiceInput() {
        // Each call observes a new LiveData from startListening. Partial and final results are
        // both appended to the voice view, and only Result and Error end the input.
        viewModel.startListening().observe(viewLifecycleOwner) { event ->
            when (event) {
                is SpeechToTextEvent.ReadyForSpeech -> binding.voiceInput.onReadyForVoiceInput()
                is SpeechToTextEvent.PartialResult -> binding.voiceInput.appendInput(event.text)
                is SpeechToTextEvent.Result -> {
                    binding.voiceInput.appendInput(event.text)
                    binding.voiceInput.onVoiceInputEnded(isSuccess = true)
                }
                is SpeechToTextEvent.Error -> binding.voiceInput.onVoiceInputEnded(isSuccess = false)
            }
        }
    }

    private fun openDeeplink(deeplink: Deeplink) {
        val activity = requireActivity()
        // createIntent may return null, in which case nothing is opened.
        deeplinkIntentFactory.createIntent(activity, deeplink, buildInformation)?.let(::startActivity)
    }

    /**
     * The chat could not be started or loaded: a retry starts it again, a fatal error closes it.
     */
    private fun showFullChatError(failureType: FailureType) {
        // The conversation can emit the error item more than once, and this check keeps a second
        // dialog from stacking on the first.
        if (errorDialog?.isShowing == true) return
        errorDialog = ErrorDialog.show(this, failureType) { action ->
            if (failureType == FailureType.RETRY && action == ErrorDialog.Action.BUTTON_CLICK) {
                viewModel.retryLoadPastChat()
            } else {
                (requireActivity() as? ChatBotActivity)?.navigateBack()
            }
        }
    }
}
