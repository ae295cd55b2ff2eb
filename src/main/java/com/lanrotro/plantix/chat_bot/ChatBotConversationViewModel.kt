/*
 * Runs a chat bot conversation screen. Saved-state arguments decide whether it starts a new chat,
 * starts a health-check chat with an image id, or reloads a previous chat. It then sends user
 * messages and appends bot answers, deeplink cards and suggested replies. The item list lives in
 * one MutableStateFlow, and each change copies the current value, edits the copy and emits it. The
 * list, UI state, scroll requests and suggestions are exposed as LiveData. Speech to text is set
 * up on every start. Text to speech is set up in init only when the A/B test enables it, and
 * startChatBot waits for that result before adding answer items, because each answer item copies
 * the current setup result.
 */
package com.lanrotro.plantix.chat_bot

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.ab_test.impl.ChatBotTextToSpeechAbTest
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationAnswerItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationDeeplinkItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationOpenHistoryItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationTtsTooltipSpaceItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationUserMessageItem
import com.lanrotro.plantix.chat_bot.model.ChatBotFullChatErrorItem
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.OpenDiagnosis
import com.lanrotro.plantix.deeplink.OpenFertilizerCalculator
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import com.lanrotro.plantix.domain.chatbot.ChatBotQuestion
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.chatbot.usecase.ContinueChatBotConversationUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.GetChatBotConversationUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.GetChatBotFeedbackPercentageUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.IsSupportedChatBotDeeplinkUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.StartChatBotConversationUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.stt.SpeechToTextControl
import com.lanrotro.plantix.stt.SpeechToTextEvent
import com.lanrotro.plantix.stt.SpeechToTextSetupResult
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechSetupResult
import com.lanrotro.plantix.tts.TextToSpeechSpeakResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ChatBotConversationViewModel @Inject constructor(
    private val appSettings: AppSettings,
    private val chatBotSettings: ChatBotSettings,
    private val continueConversation: ContinueChatBotConversationUseCase,
    private val startConversation: StartChatBotConversationUseCase,
    private val getChatBotFeedbackPercentage: GetChatBotFeedbackPercentageUseCase,
    private val getChatBotConversation: GetChatBotConversationUseCase,
    private val analyticsService: AnalyticsService,
    private val speechToText: SpeechToTextControl,
    private val chatBotTextToSpeechAbTest: ChatBotTextToSpeechAbTest,
    private val textToSpeechControl: TextToSpeechControl,
    private val getPathogenNames: GetPathogenNamesUseCase,
    private val isSupportedChatBotDeeplink: IsSupportedChatBotDeeplinkUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The arguments must be stored under "chat_bot_arguments", or construction throws. Their
     * subtype picks one of the three start paths in startChatBot and also decides feedback
     * eligibility in sendMessageToBot.
     */
    private val arguments: ChatBotArguments = savedStateHandle.get<ChatBotArguments>("chat_bot_arguments")
        ?: throw IllegalStateException("No arguments set.")
    internal val source: String = arguments.source
    private val resources: Resources = localizedResourcesProvider.localizedResources
    internal val userLanguage: String = appSettings.language

    /**
     * Starts as null, and filterNotNull keeps observers silent until startChatBot emits
     * ReceiveChatBotAnswer.
     */
    private val conversationUiStateFlow: MutableStateFlow<ConversationUiState?> = MutableStateFlow(null)
    internal val conversationUiState: LiveData<ConversationUiState> = conversationUiStateFlow
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)
    /**
     * This is the only holder of the visible items. Writers take value, build a new list and emit
     * it, so an edit made between another writer's read and emit would be overwritten.
     */
    private val conversationState: MutableStateFlow<List<ChatBotConversationItem>> = MutableStateFlow(emptyList())
    internal val conversation: LiveData<List<ChatBotConversationItem>> = conversationState.asLiveData(viewModelScope.coroutineContext)
    private val suggestedAnswersState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    internal val suggestedAnswers: LiveData<List<String>> = suggestedAnswersState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Set only when a new conversation starts successfully. It stays null for a continued chat.
     */
    private val newSessionChatIdState: MutableStateFlow<String?> = MutableStateFlow(null)
    internal val newSessionChatId: LiveData<String?> = newSessionChatIdState.asLiveData(viewModelScope.coroutineContext)

    /**
     * This is a one-shot request. consumeScrollAction resets it to null, so a following action
     * equal to the previous one still counts as a change for the StateFlow.
     */
    private val scrollDownActionState: MutableStateFlow<ScrollDownAction?> = MutableStateFlow(null)
    internal val scrollAction: LiveData<ScrollDownAction?> = scrollDownActionState.asLiveData(viewModelScope.coroutineContext)

    internal val soundLevel: LiveData<Float> = speechToText.inputLevel().asLiveData(viewModelScope.coroutineContext)

    /**
     * Stays null until a text-to-speech setup finishes. startChatBot suspends on its first
     * non-null value, and new answer items copy whatever it holds when they are created.
     */
    private val initialTtsSetupState: MutableStateFlow<TextToSpeechSetupResult?> = MutableStateFlow(null)
    /**
     * Holds the tag of the play button that should get the tooltip. It is built from
     * tooltipItemMessageId in startNewConversation.
     */
    private val tooltipTtsButtonTagStateFlow = MutableStateFlow<String?>(null)
    internal val tooltipTtsButtonTag: LiveData<String?> = tooltipTtsButtonTagStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Assigned in continuePreviousConversation, or in startNewConversation only after a successful
     * start. sendMessageToBot reads it, so sending before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionChatId: String
    /**
     * -1 means no answer item carries the tooltip. addTtsButtonTooltipSpacing then finds no match
     * and does nothing.
     */
    private var tooltipItemMessageId: Int = -1

    /**
     * A new start cancels the one still running, so only the latest start writes the list.
     */
    private var startChatJob: Job? = null
    /**
     * A new send cancels an in-flight send, so only the answer to the latest message is applied.
     */
    private var sendChatMessageJob: Job? = null

    /**
     * Makes the feedback draw happen at most once per started chat, on its first successful
     * answer. Continued chats set it to true up front and never draw.
     */
    private var isUserSetEligibleForFeedback = false
    private var isVoiceInputEnabled = false

    /**
     * The A/B assignment runs before isTtsEnabled is read. setupTts is launched before
     * startChatBot, and startChatBot, when TTS is on, waits for that setup to emit.
     */
    init {
        chatBotTextToSpeechAbTest.assignAbTestIfNeeded(onAbTestAssigned = ChatBotTtsAbTestListener(analyticsService))
        if (chatBotTextToSpeechAbTest.isTtsEnabled()) {
            setupTts()
        }
        startChatBot()
    }

    /**
     * Hides suggestions and the history card first. It then appends the trimmed text as a new user
     * item and sends that item.
     */
    internal fun sendMessage(message: String) {
        viewModelScope.launch {
            hideSuggestedAnswers()
            removeOpenChatHistoryCardFromConversation()
            val userMessageItem = addUserMessageToConversation(message = message.trim())
            sendMessageToBot(userMessageItem)
        }
    }

    /**
     * Resends an existing item without adding a new one. An unknown id throws
     * IllegalArgumentException immediately, outside any coroutine.
     */
    internal fun retrySendUserMessage(userMessageItemId: Int) {
        val userMessageItem = conversationState.value
            .filterIsInstance<ChatBotConversationUserMessageItem>()
            .find { userMessageItem ->
                userMessageItem.messageId == userMessageItemId
            }
            ?: throw IllegalArgumentException("No user message with message id $userMessageItemId found.")
        sendMessageToBot(userMessageItem)
    }

    /**
     * Re-runs setup and writes the new result into every existing answer item. Answer items added
     * later pick it up from initialTtsSetupState.
     */
    internal fun restartTtsSetup() {
        viewModelScope.launch {
            val ttsSetupResult = textToSpeechControl.setupTts(userLanguage)
            initialTtsSetupState.emit(ttsSetupResult)
            conversationState.emit(
                conversationState.value.map { item ->
                    if (item is ChatBotConversationAnswerItem) {
                        item.copy(ttsSetupResult = ttsSetupResult)
                    } else item
                }
            )
        }
    }

    /**
     * Re-runs the whole start path, including speech-to-text setup, and cancels any start still in
     * progress.
     */
    internal fun retryLoadPastChat() {
        startChatBot()
    }

    /**
     * Each call starts a new listening flow and wraps it in a new LiveData.
     */
    internal fun startListening(): LiveData<SpeechToTextEvent> {
        return speechToText.startListening().asLiveData(viewModelScope.coroutineContext)
    }

    internal fun stopListening() {
        speechToText.stopListening()
    }

    internal fun stopTtsSpeak() {
        textToSpeechControl.stopSpeak()
    }

    internal fun isOldChat(): Boolean = arguments is ChatBotArguments.ContinuePreviousChat

    internal fun isAudioMuted(): Boolean = textToSpeechControl.isAudioMuted()

    /**
     * Persists the shown flag, then removes the first tooltip spacer, if any, so the list no
     * longer reserves room for it.
     */
    internal fun setTtsButtonTooltipShown() {
        viewModelScope.launch {
            chatBotSettings.setChatBotTtsButtonTooltipShown(true)
            val conversationItems = conversationState.value.toMutableList()
            val tooltipSpacingItem = conversationItems.find { conversationItem -> conversationItem is ChatBotConversationTtsTooltipSpaceItem }
            if (tooltipSpacingItem != null) {
                conversationItems.remove(tooltipSpacingItem)
                conversationState.emit(conversationItems)
            }
        }
    }

    /**
     * Inserts a spacer directly after the tooltip's answer item to make room below it. For
     * example, with [Answer 0, OpenHistory] and tooltip id 0, the spacer goes to index 1, ahead of
     * the history card.
     */
    internal fun addTtsButtonTooltipSpacing(tooltipHeight: Float) {
        viewModelScope.launch {
            val conversationItems = conversationState.value.toMutableList()
            val answerItemIndex = conversationItems.indexOfFirst { item ->
                item is ChatBotConversationAnswerItem && item.messageId == tooltipItemMessageId
            }
            if (answerItemIndex >= 0) {
                conversationItems.add(answerItemIndex + 1, ChatBotConversationTtsTooltipSpaceItem(tooltipHeight))
                conversationState.emit(conversationItems)
            }
        }
    }

    /**
     * Returns the LiveData at once. The coroutine waits for current speech to stop, marks the item
     * as playing, speaks its text, clears the flag and then emits the result. An unknown id throws
     * inside the coroutine, and the LiveData never emits.
     */
    internal fun speakAnswerMessage(answerMessageId: Int): LiveData<TextToSpeechSpeakResult> {
        val ttsSpeakResultState: MutableStateFlow<TextToSpeechSpeakResult?> = MutableStateFlow(null)
        viewModelScope.launch {
            textToSpeechControl.awaitStopSpeak()
            val answerItem = conversationState
                .value
                .filterIsInstance<ChatBotConversationAnswerItem>()
                .find { answerItem -> answerItem.messageId == answerMessageId }
                ?: throw IllegalStateException("No answer message with message id $answerMessageId found.")
            updateAnswerItemTtsPlayState(isTtsPlaying = true, answerMessageId)
            val result = textToSpeechControl.startSpeak(messages = listOf(answerItem.text))
            updateAnswerItemTtsPlayState(isTtsPlaying = false, answerMessageId)
            ttsSpeakResultState.emit(result)
        }
        // filterNotNull hides the initial null, so observers get only the final speak result.
        return ttsSpeakResultState.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Only the answer item with this id is copied with the new flag. All other items pass through
     * unchanged.
     */
    private suspend fun updateAnswerItemTtsPlayState(isTtsPlaying: Boolean, answerMessageId: Int) {
        conversationState.emit(
            conversationState.value.map { item ->
                if (item is ChatBotConversationAnswerItem && item.messageId == answerMessageId) {
                    item.copy(isTtsPlaying = isTtsPlaying)
                } else item
            }
        )
    }

    internal fun consumeScrollAction() {
        viewModelScope.launch {
            scrollDownActionState.emit(null)
        }
    }

    /**
     * The order matters. The feedback flag resets, speech to text is set up, the loading state is
     * shown, the coroutine waits for the TTS result when enabled, and only then does it branch on
     * the arguments.
     */
    private fun startChatBot() {
        startChatJob?.cancel()
        startChatJob = viewModelScope.launch {
            isUserSetEligibleForFeedback = false
            isVoiceInputEnabled = speechToText.setUp(userLanguage) == SpeechToTextSetupResult.Success
            conversationUiStateFlow.emit(ReceiveChatBotAnswer)
            val isTtsEnabled = chatBotTextToSpeechAbTest.isTtsEnabled()
            if (isTtsEnabled) {
                // Suspends until setupTts or restartTtsSetup emits, so the first answer items get
                // a non-null ttsSetupResult.
                initialTtsSetupState.filterNotNull().first()
            }
            when (arguments) {
                is ChatBotArguments.ContinuePreviousChat -> continuePreviousConversation(arguments.chatId)
                is ChatBotArguments.StartChat -> startNewConversation(isTtsEnabled, startResult = startConversation())
                is ChatBotArguments.StartHealthCheckChat -> {
                    startNewConversation(isTtsEnabled, startResult = startConversation(arguments.imageId))
                }
            }
        }
    }

    /**
     * A Failure replaces the whole list with one error item and returns. The UI stays in
     * ReceiveChatBotAnswer, and sessionChatId stays unassigned.
     */
    private suspend fun startNewConversation(
        isTtsEnabled: Boolean,
        startResult: Resource<ChatBotAnswer>
    ) {
        val initialChatBotAnswer = when (startResult) {
            is Loading -> throw IllegalStateException("Loading not expected here.")
            is Failure -> {
                conversationState.emit(listOf(ChatBotFullChatErrorItem(startResult.failureType)))
                return
            }

            is Success -> startResult.data
        }
        // Set before any item is added, so a message sent right after the start uses this chat id.
        sessionChatId = initialChatBotAnswer.chatId
        newSessionChatIdState.emit(initialChatBotAnswer.chatId)
        addChatBotAnswerToConversation(initialChatBotAnswer)
        addOpenChatHistoryCardToConversation()
        showSuggestedAnswers(initialChatBotAnswer.suggestedAnswers)
        if (isTtsEnabled && !chatBotSettings.isChatBotTtsButtonTooltipShown()) {
            // The tooltip targets the last answer item, which is the answer just added. On a first
            // start the list was empty, so its id is 0 and the tag becomes
            // TTS_PLAY_ANSWER_BUTTON_0.
            tooltipItemMessageId = conversationState.value.filterIsInstance<ChatBotConversationAnswerItem>().last().messageId
            tooltipTtsButtonTagStateFlow.emit("TTS_PLAY_ANSWER_BUTTON_$tooltipItemMessageId")
        }
        conversationUiStateFlow.emit(EnterUserMessage(isVoiceInputEnabled))
    }

    /**
     * Rebuilds the list from scratch instead of appending to it. The append extensions run on the
     * list being built, so ids are counted within the loaded history alone.
     */
    private suspend fun continuePreviousConversation(sessionChatId: String) {
        this.sessionChatId = sessionChatId
        tooltipItemMessageId = -1 // none
        // A reopened chat is treated as already eligible, so sendMessageToBot never runs the
        // feedback draw for it.
        this.isUserSetEligibleForFeedback = true

        val chatBotConversationResource = getChatBotConversation(sessionChatId)

        conversationState.emit(buildList {
            when (chatBotConversationResource) {
                is Loading -> throw IllegalStateException("Error not expected here.")
                is Failure -> add(ChatBotFullChatErrorItem(chatBotConversationResource.failureType))
                is Success -> {
                    val chatBotOldMessages = chatBotConversationResource.data.messages
                    for (conversationMessage in chatBotOldMessages) {
                        when (conversationMessage) {
                            is ChatBotAnswer -> appendChatBotAnswerItems(conversationMessage)
                            is ChatBotQuestion -> appendUserMessageItem(conversationMessage.message)
                        }
                    }
                    // Suggestions are shown only when the history ends with a bot answer. If it
                    // ends with a question or is empty, the suggestions keep their current value.
                    val lastMessage = chatBotOldMessages.lastOrNull()
                    if (lastMessage is ChatBotAnswer) {
                        showSuggestedAnswers(lastMessage.suggestedAnswers)
                    }
                }
            }
        })
        // Jumps to the end without animation, since the whole history appears at once.
        scrollDownActionState.emit(ScrollDownAction(smooth = false))
        conversationUiStateFlow.emit(EnterUserMessage(isVoiceInputEnabled))
    }


    /**
     * Clears the item's error flag before the request, so a retried message no longer shows as
     * failed while it is waiting.
     */
    private fun sendMessageToBot(userMessageItem: ChatBotConversationUserMessageItem) {
        sendChatMessageJob?.cancel()
        sendChatMessageJob = viewModelScope.launch {
            // Captures the chat id once, so the request and the analytics call use the same value.
            val sessionChatId = sessionChatId
            val userMessageItemId = userMessageItem.messageId
            setUserMessageSendError(userMessageItemId, isSendError = false)
            conversationUiStateFlow.emit(ReceiveChatBotAnswer)
            scrollDownActionState.emit(ScrollDownAction(smooth = true))
            val chatBotAnswerResource: Resource<ChatBotAnswer> = continueConversation(
                chatSessionId = sessionChatId,
                message = userMessageItem.text
            )
            when (chatBotAnswerResource) {
                is Failure -> {
                    setUserMessageSendError(userMessageItemId, isSendError = true)
                    // The failed item's id goes into the state, so the UI can call
                    // retrySendUserMessage with it.
                    conversationUiStateFlow.emit(
                        SendUserMessageError(
                            userMessageItemId,
                            chatBotAnswerResource.failureType
                        )
                    )
                    scrollDownActionState.emit(ScrollDownAction(smooth = true))
                }
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Success -> {
                    val chatBotAnswer = chatBotAnswerResource.data
                    analyticsService.onChatSendMessage(sessionChatId, source)
                    // The draw runs only on the first successful answer of a new or health-check
                    // chat. The flag is set afterwards whatever the draw returned.
                    if (!isUserSetEligibleForFeedback && (arguments is ChatBotArguments.StartChat || arguments is ChatBotArguments.StartHealthCheckChat)) {
                        setEligibleForFeedbackIfInPercentile(sessionChatId)
                    }
                    isUserSetEligibleForFeedback = true
                    addChatBotAnswerToConversation(chatBotAnswer)
                    showSuggestedAnswers(chatBotAnswer.suggestedAnswers)
                    conversationUiStateFlow.emit(EnterUserMessage(isVoiceInputEnabled))
                }
            }
        }
    }

    /**
     * On a hit, stores this chat id as pending feedback. On a miss, nothing is stored.
     */
    private suspend fun setEligibleForFeedbackIfInPercentile(sessionChatId: String) {
        if (!isWithinFeedbackPercentile()) return
        appSettings.setPendingChatBotFeedbackChatId(sessionChatId)
    }

    private suspend fun setUserMessageSendError(userMessageItemId: Int, isSendError: Boolean) {
        conversationState.emit(
            conversationState.value.map { item ->
                if (item is ChatBotConversationUserMessageItem && item.messageId == userMessageItemId) {
                    item.copy(isSendError = isSendError)
                } else item
            }
        )
    }

    /**
     * Clears isLastAnswer on the previous answer only when it is the very last item. For example,
     * with [Answer 0, User 0] as the list, no answer is changed before Answer 1 is appended.
     */
    private suspend fun addChatBotAnswerToConversation(chatBotAnswer: ChatBotAnswer) {
        val conversationItems = conversationState.value.toMutableList()
        val lastElement = conversationItems.lastOrNull()
        if (lastElement is ChatBotConversationAnswerItem) {
            conversationItems[conversationItems.lastIndex] = lastElement.copy(isLastAnswer = false)
        }
        conversationItems.appendChatBotAnswerItems(chatBotAnswer)
        conversationState.emit(conversationItems)
        scrollDownActionState.emit(ScrollDownAction(smooth = true))
    }

    /**
     * The same rule applies to user items. isLastMessage is cleared only when the current last
     * item is a user message.
     */
    private suspend fun addUserMessageToConversation(message: String): ChatBotConversationUserMessageItem {
        val conversationItems = conversationState.value.toMutableList()
        val lastElement = conversationItems.lastOrNull()
        if (lastElement is ChatBotConversationUserMessageItem) {
            conversationItems[conversationItems.lastIndex] = lastElement.copy(isLastMessage = false)
        }
        val userMessageItem = conversationItems.appendUserMessageItem(message)
        conversationState.emit(conversationItems)
        scrollDownActionState.emit(ScrollDownAction(smooth = true))
        return userMessageItem
    }

    /**
     * Appends the single history card object after the first answer. sendMessage removes it again.
     */
    private suspend fun addOpenChatHistoryCardToConversation() {
        val conversationItems = conversationState.value.toMutableList()
        conversationItems.add(ChatBotConversationOpenHistoryItem)
        conversationState.emit(conversationItems)
        scrollDownActionState.emit(ScrollDownAction(smooth = true))
    }

    /**
     * remove drops the first occurrence of the card. If it is absent, the list is re-emitted
     * unchanged.
     */
    private suspend fun removeOpenChatHistoryCardFromConversation() {
        val conversationItems = conversationState.value.toMutableList()
        conversationItems.remove(ChatBotConversationOpenHistoryItem)
        conversationState.emit(conversationItems)
    }

    /**
     * The answer text item comes first, followed by its deeplink items in the given order.
     */
    private suspend fun MutableList<ChatBotConversationItem>.appendChatBotAnswerItems(
        chatBotAnswer: ChatBotAnswer
    ) {
        appendChatBotMessageItem(chatBotAnswer.message)
        appendChatBotDeeplinkItems(chatBotAnswer.deeplinks)
    }

    /**
     * The id is the number of answer items already in this list. The TTS result is whatever
     * initialTtsSetupState holds now, which is null when TTS is disabled.
     */
    private fun MutableList<ChatBotConversationItem>.appendChatBotMessageItem(message: String): ChatBotConversationAnswerItem {
        return ChatBotConversationAnswerItem(
            messageId = generateConversationItemId(ChatBotConversationAnswerItem::class.java, this),
            text = message,
            ttsSetupResult = initialTtsSetupState.value
        ).also { add(it) }
    }

    private fun MutableList<ChatBotConversationItem>.appendUserMessageItem(message: String): ChatBotConversationUserMessageItem {
        return ChatBotConversationUserMessageItem(
            messageId = generateConversationItemId(ChatBotConversationUserMessageItem::class.java, this),
            text = message
        ).also { add(it) }
    }

    private suspend fun MutableList<ChatBotConversationItem>.appendChatBotDeeplinkItems(
        chatBotDeeplinks: List<Deeplink>
    ) {
        if (chatBotDeeplinks.isEmpty()) return
        // Ids are consecutive over the supported links only, and unsupported links use up no id.
        // With three deeplink items already present and links [a, unsupported, b], a gets 3 and b
        // gets 4.
        val firstDeeplinkId = generateConversationItemId(ChatBotConversationDeeplinkItem::class.java, this)
        var supportedCount = 0
        val deeplinkItems = chatBotDeeplinks.mapNotNull { deeplink ->
            if (isSupportedChatBotDeeplink(deeplink)) {
                // The post-increment hands out ids firstDeeplinkId, firstDeeplinkId + 1, and so on
                // to the supported links only.
                val itemId = firstDeeplinkId + supportedCount++
                val deeplinkTitle = deeplink.getDeeplinkTitle()
                ChatBotConversationDeeplinkItem(itemId, deeplinkTitle, deeplink)
            } else {
                // An unsupported link is logged and dropped rather than shown.
                Timber.e(IllegalStateException("Unsupported deeplink: '${deeplink::class.simpleName}'."))
                null
            }
        }
        addAll(deeplinkItems)
    }


    private suspend fun showSuggestedAnswers(suggestedAnswers: List<String>) {
        suggestedAnswersState.emit(suggestedAnswers)
    }

    private suspend fun hideSuggestedAnswers() {
        suggestedAnswersState.emit(emptyList())
    }

    // The id of a new item is the number of items of the same type already in the list.
    private fun <T> generateConversationItemId(itemClass: Class<T>, items: List<ChatBotConversationItem>): Int =
        items.filterIsInstance(itemClass).size

    /**
     * nextInt(100) + 1 falls in 1..100. With a percentage of 20, the draws 1 to 20 pass, which
     * gives a 20% chance. A value of 0 never passes and 100 always passes.
     */
    private suspend fun isWithinFeedbackPercentile() = Random.nextInt(100) + 1 <= getChatBotFeedbackPercentage()

    /**
     * Emits the result into initialTtsSetupState, which releases the wait in startChatBot.
     */
    private fun setupTts() {
        viewModelScope.launch {
            initialTtsSetupState.emit(textToSpeechControl.setupTts(userLanguage))
        }
    }

    /**
     * Called only for links that passed isSupportedChatBotDeeplink, so that check and the types
     * handled here must match, or the else branch throws.
     */
    private suspend fun Deeplink.getDeeplinkTitle(): String = when (this) {
        is OpenDiagnosis -> resources.getString(R.string.action_health_check)
        is OpenPathogenDetails -> {
            val pathogenEntityId = pathogenId
            // Looks up one pathogen name by id. If the name is missing, it is logged and the
            // generic library title is shown instead.
            getPathogenNames(listOf(pathogenEntityId))[pathogenEntityId].also { name ->
                if (name == null) {
                    Timber.e(IllegalStateException("Failed to load pathogen name for chat bot. Id: $pathogenEntityId"))
                }
            } ?: resources.getString(R.string.boarding_tooltip_library_title)
        }

        is OpenFertilizerCalculator -> resources.getString(R.string.npk_calculator_title)
        else -> error("Deeplink ${this::class.simpleName} is not supported.")
    }

    /**
     * Releases the text-to-speech engine when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        textToSpeechControl.tearDown()
    }
}
