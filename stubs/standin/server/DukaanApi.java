// Stand-in endpoints of DukaanAPIService (shop-api.example, shop-api.dev.example): farmers, products, likes, retailers, product requests.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Products, retailers and likes answer from the tables PRODUCTS and RETAILERS (filled by tests or
 * the start) and LIKES; lists are paged with the pagination headers.
 * POST /v2/farmers takes a farmer entry (keys of data.api.models.dukaan.FarmerRequest) and keeps
 * it in the table "farmers" under its "plantix_user_id", replacing an earlier entry of that user
 * (an upsert, as the app sends it again on each location update). Answers 201 with the kept entry;
 * an entry without user id or FCM token is refused with 400.
 */
final class DukaanApi implements StandInServer.Endpoints {

    static final String FARMERS = "farmers";
    /** Products by id, as the app reads them (DukaanProductResponse keys); "retailer_ids" lists the retailers that stock one. */
    static final String PRODUCTS = "products";
    /** Retailers by id (DukaanShopResponse and DukaanShopNearbyResponse keys); "product_stocked_dates" maps product id to an ISO date. */
    static final String RETAILERS = "retailers";
    /** Likes by "product id/user", the user being the request's Authorization header. */
    static final String LIKES = "likes";
    /** Product requests by their id, as sent (DukaanProductRequest keys). */
    static final String PRODUCT_REQUESTS = "product_requests";
    /** Retailers farther than this from the farmer are not nearby. */
    static final double NEARBY_KM = 50.0;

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

            String base = "https://" + host + "/v2";
            server.route("GET", base + "/products", request -> {
                Predicate<JsonObject> filter;
                if (request.query().containsKey("ids")) {
                    List<String> ids = request.query().get("ids");
                    filter = product -> ids.contains(string(product, "id"));
                } else if (request.query("search") != null) {
                    String query = request.query("search").toLowerCase(Locale.ROOT).trim();
                    filter = product -> (string(product, "name") + " " + string(product, "localized_name") + " "
                            + string(object(product, "company"), "name")).toLowerCase(Locale.ROOT).contains(query);
                } else if (request.query("nitrogen") != null) {
                    filter = product -> {
                        JsonObject extension = object(product, "category_extension");
                        return number(extension, "nitrogen") == Double.parseDouble(request.query("nitrogen"))
                                && number(extension, "phosphorus") == Double.parseDouble(request.query("phosphorus"))
                                && number(extension, "potassium") == Double.parseDouble(request.query("potassium"));
                    };
                } else {
                    List<String> crops = request.query().getOrDefault("peat_crop_ids", List.of());
                    List<String> diseases = request.query().getOrDefault("peat_disease_ids", List.of());
                    filter = product -> contains(product.get("peat_crop_ids"), crops)
                            && contains(object(product, "category_extension").get("peat_disease_ids"), diseases);
                }
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject product : products(server)) {
                    if (filter.test(product)) {
                        found.add(view(server, product, user(request)));
                    }
                }
                return page(request, found);
            });
            server.route("GET", base + "/products/nearby", request -> {
                List<JsonObject> retailers = nearby(server, request);
                List<String> categories = request.query().getOrDefault("categories", List.of());
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject product : products(server)) {
                    if (!categories.isEmpty() && !categories.contains(string(product, "category"))) {
                        continue;
                    }
                    JsonArray retailerIds = new JsonArray();
                    for (JsonObject retailer : retailers) {
                        if (contains(product.get("retailer_ids"), List.of(string(retailer, "id")))) {
                            retailerIds.add(retailer.get("id"));
                        }
                    }
                    if (!retailerIds.isEmpty()) {
                        JsonObject item = new JsonObject();
                        item.add("product", view(server, product, user(request)));
                        item.add("nearby_retailer_ids", retailerIds);
                        found.add(item);
                    }
                }
                return page(request, found);
            });
            // After /products/nearby, which this pattern would also match.
            server.route("GET", base + "/products/{product_id}", request -> {
                JsonObject product = product(server, request.param("product_id"));
                return product == null ? StandInServer.Reply.error(404, "no product " + request.param("product_id"))
                        : StandInServer.Reply.json(200, view(server, product, user(request)));
            });
            server.route("POST", base + "/products/{product_id}/likes", request -> like(server, request, true));
            server.route("DELETE", base + "/products/{product_id}/likes", request -> like(server, request, false));
            server.route("GET", base + "/retailers/nearby", request -> {
                String productId = request.query("with_stock_for_product_id");
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject retailer : nearby(server, request)) {
                    JsonObject item = retailer.deepCopy();
                    item.addProperty("distance_to_farmer", distanceKm(request, retailer));
                    JsonObject stocked = object(retailer, "product_stocked_dates");
                    if (productId != null && stocked.has(productId)) {
                        item.add("product_stocked_date", stocked.get(productId));
                    }
                    found.add(item);
                }
                return page(request, found);
            });
            server.route("GET", base + "/retailers/{retailer_id}", request -> {
                Object retailer = server.store.table(RETAILERS).get(request.param("retailer_id"));
                return retailer == null ? StandInServer.Reply.error(404, "no retailer " + request.param("retailer_id"))
                        : StandInServer.Reply.json(200, tree(retailer));
            });
            server.route("GET", base + "/retailers/{retailer_id}/products", request -> {
                String retailerId = request.param("retailer_id");
                if (!server.store.table(RETAILERS).containsKey(retailerId)) {
                    return StandInServer.Reply.error(404, "no retailer " + retailerId);
                }
                List<String> categories = request.query().getOrDefault("categories", List.of());
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject product : products(server)) {
                    if (contains(product.get("retailer_ids"), List.of(retailerId))
                            && (categories.isEmpty() || categories.contains(string(product, "category")))) {
                        found.add(view(server, product, user(request)));
                    }
                }
                return page(request, found);
            });
            server.route("POST", base + "/product-requests", request -> {
                JsonElement body = request.json();
                String userId = string(body, "farmer_plantix_user_id");
                String productId = string(body, "product_id");
                if (userId == null || userId.isBlank() || productId == null || productId.isBlank()) {
                    return StandInServer.Reply.error(400, "a product request needs \"farmer_plantix_user_id\" and \"product_id\"");
                }
                if (product(server, productId) == null) {
                    return StandInServer.Reply.error(404, "no product " + productId);
                }
                String id = server.store.newId();
                server.store.table(PRODUCT_REQUESTS).put(id, body);
                JsonObject answer = new JsonObject();
                answer.addProperty("product_request_id", id);
                return StandInServer.Reply.json(201, answer);
            });
        }
    }

    /** A like of the request's user is kept (or dropped); answers 204, or 404 for an unknown product. */
    private static StandInServer.Reply like(StandInServer server, StandInServer.Request request, boolean liked) {
        String productId = request.param("product_id");
        if (product(server, productId) == null) {
            return StandInServer.Reply.error(404, "no product " + productId);
        }
        String key = productId + "/" + user(request);
        if (liked) {
            server.store.table(LIKES).put(key, Boolean.TRUE);
        } else {
            server.store.table(LIKES).remove(key);
        }
        return new StandInServer.Reply(204, "application/json; charset=utf-8", new byte[0]);
    }

    /** The product as the app reads it: its kept likes counted in, and whether this user likes it. */
    private static JsonObject view(StandInServer server, JsonObject product, String user) {
        JsonObject view = product.deepCopy();
        view.remove("retailer_ids");
        String prefix = string(product, "id") + "/";
        int likes = 0;
        synchronized (server.store.table(LIKES)) {
            for (String key : server.store.table(LIKES).keySet()) {
                if (key.startsWith(prefix)) {
                    likes++;
                }
            }
        }
        view.addProperty("likes_count", (int) number(product, "likes_count") + likes);
        view.addProperty("liked_by_me", server.store.table(LIKES).containsKey(prefix + user));
        return view;
    }

    private static String user(StandInServer.Request request) {
        String authorization = request.header("Authorization");
        return authorization == null || authorization.isBlank() ? "anonymous" : authorization;
    }

    private static JsonObject product(StandInServer server, String id) {
        Object product = server.store.table(PRODUCTS).get(id);
        return product == null ? null : tree(product);
    }

    private static List<JsonObject> products(StandInServer server) {
        List<JsonObject> products = new ArrayList<>();
        synchronized (server.store.table(PRODUCTS)) {
            for (Object product : server.store.table(PRODUCTS).values()) {
                products.add(tree(product));
            }
        }
        return products;
    }

    /** The retailers within NEARBY_KM of the request's latitude and longitude, nearest first. */
    private static List<JsonObject> nearby(StandInServer server, StandInServer.Request request) {
        List<JsonObject> retailers = new ArrayList<>();
        synchronized (server.store.table(RETAILERS)) {
            for (Object retailer : server.store.table(RETAILERS).values()) {
                JsonObject tree = tree(retailer);
                if (tree.has("latitude") && tree.has("longitude") && distanceKm(request, tree) <= NEARBY_KM) {
                    retailers.add(tree);
                }
            }
        }
        retailers.sort((a, b) -> Double.compare(distanceKm(request, a), distanceKm(request, b)));
        return retailers;
    }

    /** Great-circle distance from the request's location to the retailer, in km. */
    static double distanceKm(StandInServer.Request request, JsonObject retailer) {
        double lat1 = Math.toRadians(Double.parseDouble(request.query("latitude")));
        double lon1 = Math.toRadians(Double.parseDouble(request.query("longitude")));
        double lat2 = Math.toRadians(number(retailer, "latitude"));
        double lon2 = Math.toRadians(number(retailer, "longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    /**
     * One page (query page, per_page; defaults 1 and 10) with the pagination headers the app reads:
     * X-Collection-Total and link (first, prev, self, next, last).
     */
    private static StandInServer.Reply page(StandInServer.Request request, List<JsonElement> items) {
        int page = request.query("page") == null ? 1 : Math.max(1, Integer.parseInt(request.query("page")));
        int perPage = request.query("per_page") == null ? 10 : Math.max(1, Integer.parseInt(request.query("per_page")));
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        JsonArray body = new JsonArray();
        items.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(body::add);
        String url = "https://" + request.host() + request.path() + "?per_page=" + perPage + "&page=";
        Map<String, Integer> rels = new LinkedHashMap<>();
        rels.put("first", 1);
        if (page > 1) {
            rels.put("prev", Math.min(page - 1, last));
        }
        rels.put("self", page);
        if (page < last) {
            rels.put("next", page + 1);
        }
        rels.put("last", last);
        List<String> links = new ArrayList<>();
        rels.forEach((rel, number) -> links.add("<" + url + number + ">; rel=\"" + rel + "\""));
        return StandInServer.Reply.json(200, body)
                .header("X-Collection-Total", String.valueOf(items.size()))
                .header("link", String.join(", ", links));
    }

    private static JsonObject tree(Object value) {
        JsonElement tree = value instanceof JsonElement ? (JsonElement) value : StandInServer.GSON.toJsonTree(value);
        return tree.isJsonObject() ? tree.getAsJsonObject().deepCopy() : new JsonObject();
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement value = parent == null ? null : parent.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static double number(JsonObject parent, String name) {
        JsonElement value = parent.get(name);
        return value == null || !value.isJsonPrimitive() ? Double.NaN : value.getAsDouble();
    }

    /** Whether the JSON array holds one of the values (compared as text); true for no values. */
    private static boolean contains(JsonElement array, List<String> values) {
        if (values.isEmpty()) {
            return true;
        }
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement element : array.getAsJsonArray()) {
            if (values.contains(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) body).get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
