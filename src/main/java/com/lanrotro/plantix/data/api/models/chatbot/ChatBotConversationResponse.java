package com.lanrotro.plantix.data.api.models.chatbot;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * A past chat with its messages in order; updated_at is an ISO-8601 time.
 */
public class ChatBotConversationResponse {

    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "description")
    public String description;

    @Json(name = "updated_at")
    public String updatedAt;

    @Json(name = "messages")
    public List<ChatBotMessageResponse> messages;
}
