package com.lanrotro.plantix.data.api.models.chatbot;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The bot's answer to a message of a chat.
 */
public class ChatBotAnswerResponse {

    @Json(name = "message")
    public String message;

    @Json(name = "suggested_answers")
    public List<String> suggestedAnswers;

    @Json(name = "deeplinks")
    public List<String> deeplinks;
}
