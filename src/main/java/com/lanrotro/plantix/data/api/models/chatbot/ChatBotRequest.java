package com.lanrotro.plantix.data.api.models.chatbot;

import com.squareup.moshi.Json;

/**
 * A message sent to the bot; image_id names the health check a new chat is about.
 */
public class ChatBotRequest {

    @Json(name = "message")
    public String message;

    @Json(name = "image_id")
    public String imageId;
}
