/*
 * A plain JUnit test of SendChatBotFeedbackUseCase against a dynamic proxy FeedbackRepository. The
 * proxy records the arguments of each sendMultipleChoiceFeedback call and throws for any other
 * method. A positive rating is sent with the chat_bot_positive key and a neutral one with
 * chat_bot_negative_neutral. Category, id, choices and comment follow in call order.
 */
package com.lanrotro.plantix.domain.feedback

import com.lanrotro.plantix.domain.feedback.usecase.SendChatBotFeedbackUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Chat bot feedback is sent under its category; every rating but positive shares one key. */
class SendChatBotFeedbackUseCaseTest {

    private val calls = mutableListOf<List<Any?>>()

    private val repository = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(FeedbackRepository::class.java)
    ) { _, method, args ->
        if (method.name != "sendMultipleChoiceFeedback") throw UnsupportedOperationException(method.name)
        // The last argument is left out of the record, so only the leading arguments are compared.
        calls += args.dropLast(1)
        Unit
    } as FeedbackRepository

    @Test
    fun ratingPicksTheFormatKey() = runBlocking {
        val useCase = SendChatBotFeedbackUseCase(repository)
        useCase("chat1", FeedbackUserRating.POSITIVE, listOf("answers_correct"), null)
        useCase("chat2", FeedbackUserRating.NEUTRAL, listOf("other"), "too long")
        assertEquals(
            listOf(
                listOf(FeedbackCategory.CHAT_BOT, "chat_bot_positive", "chat1", listOf("answers_correct"), null),
                listOf(FeedbackCategory.CHAT_BOT, "chat_bot_negative_neutral", "chat2", listOf("other"), "too long"),
            ),
            calls
        )
    }
}
