// Stand-in endpoints of ApeAPIService (api.service.example, api-dev.service.example): crops and pathogens, answered from the server's tables.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "crops" (crop key to a crop object with APE keys: description, soil_description,
 * cultivation_type, labor, watering, ph_from, ...) and "pathogens" (pathogen id to a pathogen
 * object with APE keys: id, name, pathogen_class, default_image, stages, host_ids, relevance,
 * symptoms, trigger, ...). GET /v1/crops/{host_id} answers the crop, 404 when the table lacks it;
 * GET /v1/crops/{host_id}/pathogens the minimal fields of every pathogen whose host_ids hold the
 * crop (204 when none); GET /v1/pathogens/{id} the pathogen (204 when a host_id is asked that the
 * pathogen lacks); GET /v1/pathogens/{id}/default-image its default image; GET /v1/disease-advice
 * the advice held in "disease_advice" for the crop and pathogen.
 */
final class ApeApi implements StandInServer.Endpoints {

    static final String CROPS = "crops";
    static final String PATHOGENS = "pathogens";
    static final String CROP_ADVISORIES = "crop_advisories";
    static final String ADVISORY_EVENTS = "advisory_events";
    static final String DISEASE_ADVICE = "disease_advice";
    /** Weather reports by place: key "lat,lon", value the report in the service's JSON shape. */
    static final String WEATHER = "weather";
    /**
     * Plant protection products by id, each with APE keys (plant_protection_product_id, _name, _type,
     * _toxicity_indian_gov, _is_biological, _treatment_pairs, control_methods) and a "treatments" list;
     * each treatment names its "host_id" and "pathogen_id" besides the treatment keys.
     */
    static final String PLANT_PROTECTION_PRODUCTS = "plant_protection_products";
    private static final String[] MINIMAL_KEYS = {"id", "name", "pathogen_class", "default_image", "stages", "relevance"};

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/v1/crops/{host_id}", request -> {
            Object crop = server.store.table(CROPS).get(request.param("host_id"));
            return crop == null ? StandInServer.Reply.error(404, "no crop " + request.param("host_id"))
                    : StandInServer.Reply.json(200, crop);
        });
        server.route("GET", "/v1/crops/{host_id}/pathogens", request -> {
            JsonArray minimals = new JsonArray();
            for (JsonObject pathogen : pathogens(server)) {
                if (hasHost(pathogen, request.param("host_id"))) {
                    JsonObject minimal = new JsonObject();
                    for (String key : MINIMAL_KEYS) {
                        if (pathogen.has(key)) {
                            minimal.add(key, pathogen.get(key));
                        }
                    }
                    minimals.add(minimal);
                }
            }
            return minimals.isEmpty() ? new StandInServer.Reply(204, "application/json", new byte[0])
                    : StandInServer.Reply.json(200, minimals);
        });
        server.route("GET", "/v1/pathogens/{pathogen_id}", request -> {
            JsonObject pathogen = pathogen(server, request.param("pathogen_id"));
            if (pathogen == null) {
                return StandInServer.Reply.error(404, "no pathogen " + request.param("pathogen_id"));
            }
            String host = request.query("host_id");
            return host != null && !hasHost(pathogen, host) ? new StandInServer.Reply(204, "application/json", new byte[0])
                    : StandInServer.Reply.json(200, pathogen);
        });
        server.route("GET", "/v1/pathogens/{pathogen_id}/default-image", request -> {
            JsonObject pathogen = pathogen(server, request.param("pathogen_id"));
            if (pathogen == null || !pathogen.has("default_image")) {
                return StandInServer.Reply.error(404, "no pathogen " + request.param("pathogen_id"));
            }
            JsonObject image = new JsonObject();
            image.add("default_image", pathogen.get("default_image"));
            return StandInServer.Reply.json(200, image);
        });
        // Disease advice: table "disease_advice", key "<host_id>/<pathogen_id>", value {"products": [shop
        // products with APE keys], "compounds": [plant protection products]}; an entry may list
        // "control_methods" and then answers only for those. Nothing held: both lists empty.
        server.route("GET", "/v1/disease-advice", request -> {
            String key = request.query("host_id") + "/" + request.query("pathogen_id");
            Object held = server.store.table(DISEASE_ADVICE).get(key);
            JsonObject advice = new JsonObject();
            advice.add("products", new JsonArray());
            advice.add("compounds", new JsonArray());
            if (held != null) {
                JsonObject entry = StandInServer.GSON.toJsonTree(held).getAsJsonObject();
                JsonElement methods = entry.get("control_methods");
                boolean forMethod = methods == null || !methods.isJsonArray()
                        || methods.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(request.query("control_method")));
                if (forMethod) {
                    for (String list : new String[]{"products", "compounds"}) {
                        if (entry.has(list) && entry.get(list).isJsonArray()) {
                            advice.add(list, entry.get(list));
                        }
                    }
                }
            }
            return StandInServer.Reply.json(200, advice);
        });
        server.route("GET", "/v1/plant-protection-products/{product_id}", request -> {
            JsonObject product = product(server, request.param("product_id"));
            if (product == null) {
                return StandInServer.Reply.error(404, "no plant protection product " + request.param("product_id"));
            }
            product.remove("treatments");
            return StandInServer.Reply.json(200, product);
        });
        // The treatments of the product for the crop and pathogen (and control method, where a
        // treatment lists control_methods); an empty list when it holds none.
        server.route("GET", "/v1/plant-protection-products/{product_id}/treatments", request -> {
            JsonObject product = product(server, request.param("product_id"));
            if (product == null) {
                return StandInServer.Reply.error(404, "no plant protection product " + request.param("product_id"));
            }
            JsonArray treatments = new JsonArray();
            JsonElement held = product.get("treatments");
            if (held != null && held.isJsonArray()) {
                for (JsonElement element : held.getAsJsonArray()) {
                    JsonObject treatment = element.getAsJsonObject();
                    JsonElement methods = treatment.get("control_methods");
                    boolean forMethod = methods == null || !methods.isJsonArray()
                            || methods.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(request.query("control_method")));
                    if (forMethod && treatment.has("host_id") && treatment.get("host_id").getAsString().equals(request.query("host_id"))
                            && treatment.has("pathogen_id") && treatment.get("pathogen_id").getAsString().equals(request.query("pathogen_id"))) {
                        treatments.add(treatment);
                    }
                }
            }
            return StandInServer.Reply.json(200, treatments);
        });
        // Crop advisory: table "crop_advisories" (host_id to {"stages": [{"name", "duration"}]}) and table
        // "advisory_events" (identifier to a whole event with APE keys and its "host_id"). The advisory
        // answers the stages and the minimal fields of the crop's events, 404 when no stages are held.
        server.route("GET", "/v1/crops/{host_id}/advisory", request -> {
            Object advisory = server.store.table(CROP_ADVISORIES).get(request.param("host_id"));
            if (advisory == null) {
                return StandInServer.Reply.error(404, "no advisory for " + request.param("host_id"));
            }
            JsonObject answer = new JsonObject();
            answer.add("stages", StandInServer.GSON.toJsonTree(advisory).getAsJsonObject().get("stages"));
            JsonArray events = new JsonArray();
            Map<String, Object> table = server.store.table(ADVISORY_EVENTS);
            synchronized (table) {
                for (Object value : table.values()) {
                    JsonObject event = StandInServer.GSON.toJsonTree(value).getAsJsonObject().deepCopy();
                    if (event.has("host_id") && event.get("host_id").getAsString().equals(request.param("host_id"))) {
                        event.remove("description");
                        event.remove("nutshell");
                        events.add(event);
                    }
                }
            }
            answer.add("events", events);
            return StandInServer.Reply.json(200, answer);
        });
        server.route("GET", "/v1/advisory-events/{identifier}", request -> {
            Object event = server.store.table(ADVISORY_EVENTS).get(request.param("identifier"));
            return event == null ? StandInServer.Reply.error(404, "no event " + request.param("identifier"))
                    : StandInServer.Reply.json(200, event);
        });
        server.route("GET", "/v1/fertilizer-calculations", ApeApi::fertilizerCalculations);
        server.route("GET", "/v1/weather", request -> weather(server, request));
        server.route("GET", "/v1/pathogen-trends", request -> pathogenTrends(server, request));
        // The pathogens posts can be tagged with: every held pathogen with a name, class and default
        // image; name_en is the held one, else the name. 204 when none is held.
        server.route("GET", "/v1/pathogen-community-tags", request -> {
            JsonArray tags = new JsonArray();
            for (JsonObject pathogen : pathogens(server)) {
                if (pathogen.has("id") && pathogen.has("name") && pathogen.has("pathogen_class") && pathogen.has("default_image")) {
                    JsonObject tag = new JsonObject();
                    for (String key : new String[]{"id", "name", "pathogen_class", "default_image"}) {
                        tag.add(key, pathogen.get(key));
                    }
                    tag.add("name_en", pathogen.has("name_en") ? pathogen.get("name_en") : pathogen.get("name"));
                    tags.add(tag);
                }
            }
            return tags.isEmpty() ? new StandInServer.Reply(204, "application/json", new byte[0])
                    : StandInServer.Reply.json(200, tags);
        });
    }

    private static List<JsonObject> pathogens(StandInServer server) {
        Map<String, Object> table = server.store.table(PATHOGENS);
        List<JsonObject> pathogens = new ArrayList<>();
        synchronized (table) {
            for (Object value : table.values()) {
                pathogens.add(StandInServer.GSON.toJsonTree(value).getAsJsonObject());
            }
        }
        return pathogens;
    }

    private static JsonObject product(StandInServer server, String id) {
        Object value = server.store.table(PLANT_PROTECTION_PRODUCTS).get(id);
        return value == null ? null : StandInServer.GSON.toJsonTree(value).getAsJsonObject();
    }

    private static JsonObject pathogen(StandInServer server, String id) {
        Object value = server.store.table(PATHOGENS).get(id);
        return value == null ? null : StandInServer.GSON.toJsonTree(value).getAsJsonObject();
    }

    private static boolean hasHost(JsonObject pathogen, String host) {
        JsonElement hosts = pathogen.get("host_ids");
        if (hosts == null || !hosts.isJsonArray()) {
            return false;
        }
        for (JsonElement id : hosts.getAsJsonArray()) {
            if (id.getAsString().equals(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET /v1/weather?lat&lon: the report the server holds for the nearest place within 50 km
     * (table "weather"); 404 when it holds none there.
     */
    static StandInServer.Reply weather(StandInServer server, StandInServer.Request request) {
        double lat, lon;
        try {
            lat = Double.parseDouble(request.query("lat"));
            lon = Double.parseDouble(request.query("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            return StandInServer.Reply.error(400, "lat and lon are needed");
        }
        Object nearest = null;
        double best = 50;
        synchronized (server.store.table(WEATHER)) {
            for (Map.Entry<String, Object> place : server.store.table(WEATHER).entrySet()) {
                String[] at = place.getKey().split(",");
                double km = distanceKm(lat, lon, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                if (km <= best) {
                    best = km;
                    nearest = place.getValue();
                }
            }
        }
        return nearest == null ? StandInServer.Reply.error(404, "no weather held near " + lat + "," + lon)
                : StandInServer.Reply.json(200, nearest);
    }

    /** Pathogen trends by place: key "lat,lon", value a list of trends (host_id, pathogen_id, name, event_type, default_image). */
    static final String PATHOGEN_TRENDS = "pathogen_trends";

    /**
     * GET /v1/pathogen-trends?lat&lon: the trends held for every place within 50 km (table
     * "pathogen_trends"); an empty list when none is held there.
     */
    static StandInServer.Reply pathogenTrends(StandInServer server, StandInServer.Request request) {
        double lat, lon;
        try {
            lat = Double.parseDouble(request.query("lat"));
            lon = Double.parseDouble(request.query("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            return StandInServer.Reply.error(400, "lat and lon are needed");
        }
        JsonArray trends = new JsonArray();
        synchronized (server.store.table(PATHOGEN_TRENDS)) {
            for (Map.Entry<String, Object> place : server.store.table(PATHOGEN_TRENDS).entrySet()) {
                String[] at = place.getKey().split(",");
                if (distanceKm(lat, lon, Double.parseDouble(at[0]), Double.parseDouble(at[1])) <= 50) {
                    trends.addAll(StandInServer.GSON.toJsonTree(place.getValue()).getAsJsonArray());
                }
            }
        }
        return StandInServer.Reply.json(200, trends);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * GET /v1/fertilizer-calculations?host_id&n&p&k&language: the fertilizer mixes that give n, p
     * and k kg per hectare, amounts in 50 kg bags per hectare. Phosphorus comes from DAP (18-46-0)
     * or SSP (0-16-0), potassium from MOP (0-0-60), the nitrogen left from urea (46-0-0); the
     * basal dose holds all P and K and half the urea, the rest of the urea goes in weeks 4 and 8.
     * All zero gives no mix (an empty list).
     */
    static StandInServer.Reply fertilizerCalculations(StandInServer.Request request) {
        int n, p, k;
        try {
            n = Integer.parseInt(request.query("n"));
            p = Integer.parseInt(request.query("p"));
            k = Integer.parseInt(request.query("k"));
        } catch (NumberFormatException e) {
            return StandInServer.Reply.error(400, "n, p and k must be whole numbers");
        }
        if (request.query("host_id") == null || n < 0 || p < 0 || k < 0) {
            return StandInServer.Reply.error(400, "host_id and non-negative n, p, k are needed");
        }
        List<Object> schemes = new ArrayList<>();
        if (n + p + k > 0) {
            double dap = p / 0.46;
            schemes.add(scheme(Math.max(0, n - dap * 0.18) / 0.46, "dap", "DAP", dap, k / 0.60));
            if (p > 0) {
                schemes.add(scheme(n / 0.46, "ssp", "SSP", p / 0.16, k / 0.60));
            }
        }
        return StandInServer.Reply.json(200, schemes);
    }

    /** One mix from kg per hectare of urea, a phosphorus fertilizer and MOP. */
    private static Map<String, Object> scheme(double ureaKg, String pId, String pName, double pKg, double mopKg) {
        List<Map<String, Object>> total = new ArrayList<>();
        List<Map<String, Object>> basal = new ArrayList<>();
        List<Map<String, Object>> topDress = new ArrayList<>();
        if (ureaKg > 0) {
            total.add(ingredient("urea", "Urea", bags(ureaKg)));
            basal.add(ingredient("urea", "Urea", bags(ureaKg / 2)));
            topDress.add(ingredient("urea", "Urea", bags(ureaKg / 4)));
        }
        if (pKg > 0) {
            total.add(ingredient(pId, pName, bags(pKg)));
            basal.add(ingredient(pId, pName, bags(pKg)));
        }
        if (mopKg > 0) {
            total.add(ingredient("mop", "MOP", bags(mopKg)));
            basal.add(ingredient("mop", "MOP", bags(mopKg)));
        }
        List<Map<String, Object>> applications = new ArrayList<>();
        applications.add(Map.of("week", 0, "ingredients", basal));
        if (!topDress.isEmpty()) {
            applications.add(Map.of("week", 4, "ingredients", topDress));
            applications.add(Map.of("week", 8, "ingredients", topDress));
        }
        Map<String, Object> scheme = new LinkedHashMap<>();
        scheme.put("ingredients_unit", "bag");
        scheme.put("total_ingredients", total);
        scheme.put("applications", applications);
        return scheme;
    }

    private static Map<String, Object> ingredient(String id, String name, double amount) {
        return Map.of("id", id, "name", name, "amount", amount);
    }

    private static double bags(double kg) {
        return Math.round(kg / 50 * 1000) / 1000.0;
    }
}
