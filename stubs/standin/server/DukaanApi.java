// Stand-in endpoints of DukaanAPIService (shop-api.example, shop-api.dev.example); for now only the farmer entry route.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * POST /v2/farmers takes a farmer entry (keys of data.api.models.dukaan.FarmerRequest) and keeps
 * it in the table "farmers" under its "plantix_user_id", replacing an earlier entry of that user
 * (an upsert, as the app sends it again on each location update). Answers 201 with the kept entry;
 * an entry without user id or FCM token is refused with 400.
 */
final class DukaanApi implements StandInServer.Endpoints {

    static final String FARMERS = "farmers";

    @Override
    public void register(StandInServer server) {
        for (String host : new String[]{"shop-api.example", "shop-api.dev.example"}) {
            server.route("POST", "https://" + host + "/v2/farmers", request -> {
                JsonElement body = request.json();
                String userId = string(body, "plantix_user_id");
                String fcmToken = string(body, "fcm_token");
                if (userId == null || userId.isBlank() || fcmToken == null || fcmToken.isBlank()) {
                    return StandInServer.Reply.error(400, "a farmer needs \"plantix_user_id\" and \"fcm_token\"");
                }
                Map<String, Object> farmers = server.store.table(FARMERS);
                farmers.put(userId, body);
                return StandInServer.Reply.json(201, body);
            });
        }
    }

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) body).get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
