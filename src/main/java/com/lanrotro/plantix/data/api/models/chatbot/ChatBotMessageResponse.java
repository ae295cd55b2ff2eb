package com.lanrotro.plantix.data.api.models.chatbot;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * One message of a past chat; role is "user" for a question and "bot" for an answer.
 */
public class ChatBotMessageResponse {

    @Json(name = "role")
    public String role;

    @Json(name = "message")
    public String message;

    @Json(name = "suggested_answers")
    public List<String> suggestedAnswers;

    @Json(name = "deeplinks")
    public List<String> deeplinks;
}
