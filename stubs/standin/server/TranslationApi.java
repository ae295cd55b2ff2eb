// Stand-in endpoints of TranslationAPIService (translate-functions.example); a plain stand-in for machine translation.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * POST /v1/translate takes the request model's JSON, {"lang": target language, "text": text}
 * (keys of api.models.translation.Translation), and answers the translation as a plain-text body,
 * which the app reads through the scalars converter as Call&lt;String&gt;. The stand-in
 * translation is the text marked with its target language, "[hi] text". Each text and language
 * is kept in the table "translations" and answered from there when sent again.
 */
final class TranslationApi implements StandInServer.Endpoints {

    static final String TABLE = "translations";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "https://translate-functions.example/v1/translate", request -> {
            JsonElement body = request.json();
            String lang = string(body, "lang");
            String text = string(body, "text");
            if (lang == null || lang.isEmpty() || text == null) {
                return StandInServer.Reply.error(400, "a translation needs \"lang\" and \"text\"");
            }
            Map<String, Object> translations = server.store.table(TABLE);
            Object translation = translations.computeIfAbsent(lang + "\n" + text, key -> "[" + lang + "] " + text);
            return StandInServer.Reply.text(200, (String) translation);
        });
    }

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) body).get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
