package com.lanrotro.plantix.data.api.models.chatbot;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The bot's first answer of a new chat, with the new chat's id.
 */
public class StartChatBotResponse {

    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "message")
    public String message;

    @Json(name = "suggested_answers")
    public List<String> suggestedAnswers;

    @Json(name = "deeplinks")
    public List<String> deeplinks;
}
