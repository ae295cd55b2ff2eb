/*
 * Drives ChatBotActivity under Robolectric against StandInServer, which is started before each
 * test and stopped after it. Each test builds a start intent and passes it to open, which clicks
 * past the disclaimer if it is showing. The test then polls with waitFor until the conversation
 * holds the expected texts or tagged rows. chat lays the list out before collecting its texts,
 * because a RecyclerView binds rows only once it has been laid out. Screens that a click leaves
 * for are checked through the recorded next started activity or the latest dialog.
 */
package com.lanrotro.plantix.chat_bot

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * A chat opened from home shows the disclaimer first, then the bot's greeting; a question is
 * answered, with a link into the app where it names a topic the app has a screen for.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ChatBotTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StandInServer.start()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun questionIsAnsweredWithALinkIntoTheApp() {
        val intent = ChatBotActivity.getStartIntent(app, ChatBotArguments.StartChat(source = "home"))
        val activity = open(intent)

        val conversation = activity.findViewById<RecyclerView>(R.id.conversation)!!
        // The greeting arrives asynchronously, so it is polled for rather than asserted once.
        waitFor { chat(conversation).any { it.startsWith("Hello! I am your crop assistant") } }
        // The greeting's suggested answers stand under the chat.
        assertTrue(texts(activity.findViewById(R.id.suggested_answers)!!).contains("How much fertilizer does my crop need?"))

        activity.findViewById<EditText>(R.id.message_input)!!.setText("How much urea for my tomato?")
        activity.findViewById<View>(R.id.send_button)!!.performClick()
        // The answer is awaited by its row tagged "DEEPLINK", because a non-empty chat could still
        // hold only the greeting.
        waitFor { chat(conversation).isNotEmpty() && conversation.findViewWithTag<View>("DEEPLINK") != null }
        val texts = chat(conversation)
        assertTrue(texts.contains("How much urea for my tomato?"))
        // The reply quotes the question, so a prefix match finds it without depending on the rest
        // of the answer.
        assertTrue(texts.any { it.startsWith("You asked: \"How much urea for my tomato?\".") })

        conversation.findViewWithTag<View>("DEEPLINK").performClick()
        // Robolectric records the started intent without launching it, so only the component class
        // name is compared.
        assertEquals(FertilizerCalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun pastChatOpensFromTheHistory() {
        val activity = open(ChatBotActivity.getStartIntent(app, ChatBotArguments.StartChat(source = "home")))
        val conversation = activity.findViewById<RecyclerView>(R.id.conversation)!!
        waitFor { chat(conversation).isNotEmpty() && conversation.findViewWithTag<View>("OPEN_HISTORY") != null }
        conversation.findViewWithTag<View>("OPEN_HISTORY").performClick()

        // The history list takes the conversation's place, so it is looked up again on each poll;
        // "New chat" in it shows its rows are bound.
        waitFor { activity.findViewById<RecyclerView>(R.id.history)?.let { chat(it).contains("New chat") } == true }
        val history = activity.findViewById<RecyclerView>(R.id.history)!!
        // The first history row is clicked, and it must bring back a conversation with the
        // greeting.
        history.getChildAt(0).performClick()
        waitFor {
            activity.findViewById<RecyclerView>(R.id.conversation)?.let { chat(it).any { text -> text.startsWith("Hello! I am your crop assistant") } } == true
        }
    }

    @Test
    fun unknownPastChatShowsTheError() {
        val intent = ChatBotActivity.getStartIntent(app, ChatBotArguments.ContinuePreviousChat(source = "history", chatId = "chat-none"))
        val activity = open(intent)
        // chat-none names no stored chat, so the test only expects an error dialog to be showing.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    /** Opens the chat as the app starts it; the disclaimer, while not yet seen, is accepted first. */
    private fun open(intent: android.content.Intent): ChatBotActivity {
        val activity = Robolectric.buildActivity(ChatBotActivity::class.java, intent).setup().get()
        // The first screen is either the disclaimer with its start button or, if it was already
        // accepted, the conversation.
        waitFor { activity.findViewById<View>(R.id.start_button) != null || activity.findViewById<View>(R.id.conversation) != null }
        activity.findViewById<View>(R.id.start_button)?.performClick()
        waitFor { activity.findViewById<View>(R.id.conversation) != null }
        return activity
    }

    /** The texts of the chat, laid out as on a phone screen. */
    private fun chat(conversation: RecyclerView): List<String> {
        // A MeasureSpec of 0 is UNSPECIFIED mode, so the list measures to its content; the 6000
        // pixel tall layout then leaves room to bind many rows.
        conversation.measure(0, 0)
        conversation.layout(0, 0, 1080, 6000)
        return texts(conversation)
    }

    /**
     * Every TextView subclass contributes, so the text of an EditText is collected as well; other
     * leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
