// Stand-in endpoints of LlamaAPIService (APIClient base URL); a plain stand-in for the chat bot's language model.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The chats of the chat bot, kept in the table "chats" (chat id to {chat_id, description,
 * updated_at, messages}); each message is {role: "user"|"bot", message, suggested_answers,
 * deeplinks}. A language model can't be had here, so each answer is a plain text built from the
 * question: it repeats the question and, where the question names fertilizer or a sick plant,
 * links the fertilizer calculator or the health check (links the app's DeeplinkFactory reads).
 * <ul>
 * <li>POST /v1/chats {message?, image_id?}: a new chat; answers {chat_id, message, suggested_answers,
 * deeplinks}, the greeting when there is no message.</li>
 * <li>POST /v1/chats/{chat_id}/messages {message}: the answer {message, suggested_answers, deeplinks};
 * 404 for an unknown chat, 400 without a message.</li>
 * <li>GET /v1/chats/{chat_id}: the chat; GET /v1/chats: all chats, newest first.</li>
 * </ul>
 */
final class LlamaApi implements StandInServer.Endpoints {

    static final String CHATS = "chats";

    static final String FERTILIZER_LINK = "https://cropapp.example/en/share/welcome?action=fertilizer_calculator";
    static final String HEALTH_CHECK_LINK = "https://cropapp.example/en/share/welcome?action=diagnosis_camera";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/v1/chats", request -> {
            JsonElement body = request.json();
            String message = string(body, "message");
            String imageId = string(body, "image_id");
            String chatId = "chat-" + server.store.newId();
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("chat_id", chatId);
            List<Map<String, Object>> messages = new ArrayList<>();
            chat.put("messages", messages);
            Map<String, Object> answer;
            if (message != null && !message.isBlank()) {
                messages.add(message("user", message.trim(), List.of(), List.of()));
                answer = answer(message.trim());
                chat.put("description", message.trim());
            } else if (imageId != null && !imageId.isBlank()) {
                answer = message("bot", "Hello! I have your health check " + imageId
                        + ". What do you want to know about it?", List.of("How do I treat it?", "How does it spread?"), List.of());
                chat.put("description", "Health check " + imageId);
            } else {
                answer = message("bot", "Hello! I am your crop assistant. Ask me about your crops.",
                        List.of("How much fertilizer does my crop need?", "My plant has spots on its leaves."), List.of());
                chat.put("description", "New chat");
            }
            messages.add(answer);
            chat.put("updated_at", now());
            server.store.table(CHATS).put(chatId, chat);
            Map<String, Object> reply = new LinkedHashMap<>(answer);
            reply.remove("role");
            reply.put("chat_id", chatId);
            return StandInServer.Reply.json(200, reply);
        });
        server.route("POST", "/v1/chats/{chat_id}/messages", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> chat = (Map<String, Object>) server.store.table(CHATS).get(request.param("chat_id"));
            if (chat == null) {
                return StandInServer.Reply.error(404, "no chat " + request.param("chat_id"));
            }
            String message = string(request.json(), "message");
            if (message == null || message.isBlank()) {
                return StandInServer.Reply.error(400, "a chat message needs \"message\"");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> messages = (List<Map<String, Object>>) chat.get("messages");
            synchronized (chat) {
                if ("New chat".equals(chat.get("description")) || String.valueOf(chat.get("description")).startsWith("Health check ")) {
                    chat.put("description", message.trim());
                }
                messages.add(message("user", message.trim(), List.of(), List.of()));
                Map<String, Object> answer = answer(message.trim());
                messages.add(answer);
                chat.put("updated_at", now());
                Map<String, Object> reply = new LinkedHashMap<>(answer);
                reply.remove("role");
                return StandInServer.Reply.json(200, reply);
            }
        });
        server.route("GET", "/v1/chats/{chat_id}", request -> {
            Object chat = server.store.table(CHATS).get(request.param("chat_id"));
            return chat == null ? StandInServer.Reply.error(404, "no chat " + request.param("chat_id"))
                    : StandInServer.Reply.json(200, chat);
        });
        server.route("GET", "/v1/chats", request -> {
            List<Object> chats;
            synchronized (server.store.table(CHATS)) {
                chats = new ArrayList<>(server.store.table(CHATS).values());
            }
            java.util.Collections.reverse(chats);
            return StandInServer.Reply.json(200, chats);
        });
    }

    /** The stand-in answer: the question repeated, with links where it names a topic the app has a screen for. */
    static Map<String, Object> answer(String question) {
        String lower = question.toLowerCase(Locale.ROOT);
        List<String> links = new ArrayList<>();
        StringBuilder text = new StringBuilder("You asked: \"").append(question).append("\".");
        if (lower.contains("fertili") || lower.contains("npk") || lower.contains("urea")) {
            text.append(" The fertilizer calculator works out the amounts for your crop and field.");
            links.add(FERTILIZER_LINK);
        }
        if (lower.contains("spot") || lower.contains("disease") || lower.contains("pest") || lower.contains("sick")) {
            text.append(" Take a photo with the health check to find out what harms your plant.");
            links.add(HEALTH_CHECK_LINK);
        }
        if (links.isEmpty()) {
            text.append(" Tell me your crop and what you see on it.");
        }
        return message("bot", text.toString(), List.of("Tell me more"), links);
    }

    static Map<String, Object> message(String role, String text, List<String> suggestedAnswers, List<String> deeplinks) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("role", role);
        message.put("message", text);
        message.put("suggested_answers", suggestedAnswers);
        message.put("deeplinks", deeplinks);
        return message;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String string(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) body).get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
