// Stand-in endpoints of CommunityAPIService (APIClient base URL): feed post keys, answered from the posts in the Realtime Database stand-in.
package standin.server;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * POST /v1/community/post-keys, and /v1/dev/community/post-keys for alpha builds, takes a
 * PostKeysRequest (JSON keys of its Moshi adapter) and answers
 * {"posts": [keys]}: the posts the community holds (the node POST of the Realtime Database stand-in,
 * as data.firebase.CommunityApi writes it), without deleted ones, filtered by the request's
 * languages, crops, pathogen ids, country (local feed), creator (own posts) or search text, sorted
 * as its sort_by asks, and cut to its paging window. Each request is kept in the table
 * "post_key_requests".
 */
final class CommunityApi implements StandInServer.Endpoints {

    static final String REQUESTS = "post_key_requests";

    @Override
    public void register(StandInServer server) {
        StandInServer.Handler postKeys = request -> {
            Map<?, ?> body = request.json(Map.class);
            if (body == null || string(body, "user_id").isEmpty() || string(body, "sort_by").isEmpty()) {
                return StandInServer.Reply.error(400, "a post keys request needs \"user_id\" and \"sort_by\"");
            }
            server.store.table(REQUESTS).put(server.store.newId(), body);
            Map<?, ?> root = read();
            List<Map.Entry<?, ?>> posts = new ArrayList<>(map(root.get("POST")).entrySet());
            posts.removeIf(post -> !matches(root, map(post.getValue()), body));
            posts.sort(order(root, string(body, "sort_by"), number(body, "latitude"), number(body, "longitude")));
            List<String> keys = new ArrayList<>();
            int start = (int) number(body, "paging_start");
            int end = (int) Math.min(number(body, "paging_end"), posts.size());
            for (int i = Math.max(start, 0); i < end; i++) {
                keys.add(String.valueOf(posts.get(i).getKey()));
            }
            return StandInServer.Reply.json(200, Map.of("posts", keys));
        };
        server.route("POST", "/v1/community/post-keys", postKeys);
        server.route("POST", "/v1/dev/community/post-keys", postKeys);
    }

    private static boolean matches(Map<?, ?> root, Map<?, ?> post, Map<?, ?> request) {
        if (Boolean.TRUE.equals(post.get("deleted"))) {
            return false;
        }
        String creator = string(post, "creator");
        Collection<?> languages = list(request.get("languages"));
        if (!languages.isEmpty() && !languages.contains(post.get("mainLanguage"))) {
            return false;
        }
        Collection<?> tags = list(post.get("tags"));
        Collection<?> crops = list(request.get("crops"));
        if (!crops.isEmpty() && crops.stream().noneMatch(tags::contains)) {
            return false;
        }
        Collection<?> pathogens = list(request.get("peat_ids"));
        if (!pathogens.isEmpty() && pathogens.stream().noneMatch(tags::contains)) {
            return false;
        }
        String country = string(request, "country_iso");
        if ("local".equals(request.get("parent_feed")) && !country.isEmpty() && !"anywhere".equals(country)) {
            String creatorCountry = string(map(map(root.get("USER_PROFILE")).get(creator)), "country");
            if (!creatorCountry.isEmpty() && !creatorCountry.equalsIgnoreCase(country)) {
                return false;
            }
        }
        switch (string(request, "sort_by")) {
            case "user_content":
                return creator.equals(string(request, "user_id"));
            case "unanswered":
                return list(post.get("solvingComments")).isEmpty();
            case "following":
                return map(map(map(root.get("USER_FOLLOW")).get(string(request, "user_id"))).get("following")).containsKey(creator);
            case "fulltext_search":
                String query = string(request, "fulltext_search").toLowerCase(Locale.ROOT);
                return (string(post, "title") + "\n" + string(post, "text")).toLowerCase(Locale.ROOT).contains(query);
            default:
                return true;
        }
    }

    private static Comparator<Map.Entry<?, ?>> order(Map<?, ?> root, String sortBy, double latitude, double longitude) {
        Comparator<Map.Entry<?, ?>> newest = Comparator.comparingDouble(post -> -number(map(post.getValue()), "createdAt"));
        Map<?, ?> votes = map(root.get("POST_VOTES"));
        switch (sortBy) {
            case "hottest":
                return Comparator.<Map.Entry<?, ?>>comparingInt(post -> {
                    Map<?, ?> postVotes = map(votes.get(post.getKey()));
                    return map(postVotes.get("downvotes")).size() - map(postVotes.get("upvotes")).size();
                }).thenComparing(newest);
            case "closest":
                return Comparator.<Map.Entry<?, ?>>comparingDouble(post -> {
                    Map<?, ?> value = map(post.getValue());
                    return Math.hypot(number(value, "latitude") - latitude, number(value, "longitude") - longitude);
                }).thenComparing(newest);
            default:
                return newest;
        }
    }

    private static Map<?, ?> read() {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return map(value.get());
    }

    private static Map<?, ?> map(Object value) {
        return value instanceof Map ? (Map<?, ?>) value : Map.of();
    }

    private static Collection<?> list(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).values();
        }
        return value instanceof Collection ? (Collection<?>) value : List.of();
    }

    private static String string(Map<?, ?> map, String name) {
        Object value = map.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    private static double number(Map<?, ?> map, String name) {
        Object value = map.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
