// Stand-in for the community backend's data export function "userData-getUserData" (a Cloud Function the app calls).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * POST /userData-getUserData (the Functions base URL on any host) takes {"data": {"userId", "email"}}
 * as the callable stand-in sends it. The export request is kept in the table "user_data_exports"
 * under the user id, with the email the export link would be mailed to; the answer is {"result": true}.
 */
final class UserDataFunctions implements StandInServer.Endpoints {

    static final String TABLE = "user_data_exports";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/userData-getUserData", request -> {
            JsonElement body = request.json();
            JsonElement data = body.isJsonObject() ? ((JsonObject) body).get("data") : null;
            String userId = string(data, "userId");
            String email = string(data, "email");
            if (userId == null || userId.isEmpty() || email == null || !email.contains("@")) {
                return StandInServer.Reply.error(400, "an export needs \"userId\" and \"email\"");
            }
            Map<String, Object> exports = server.store.table(TABLE);
            exports.put(userId, email);
            return StandInServer.Reply.json(200, Map.of("result", true));
        });
    }

    private static String string(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) body).get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
