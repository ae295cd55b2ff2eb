// Stand-in for Cloud Functions for Firebase (not served): posts the call's data as JSON to the function's URL.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpsCallableReference {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    /**
     * Sends {"data": data} with the signed-in user's id token; the answer's "result" (or "data")
     * is the result's data, as Maps, Lists, Strings, Numbers and Booleans.
     */
    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        Request.Builder request = new Request.Builder().url(functions.baseUrl() + "/" + name);
        try {
            // JSONObject.wrap sends a Long as a plain JSON number, whereas the Cloud Functions
            // client writes it as a typed Int64Value object.
            JSONObject body = new JSONObject().put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            request.post(RequestBody.create(body.toString(), JSON));
        } catch (JSONException e) {
            source.setException(e);
            return source.getTask();
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            request.header("Authorization", "Bearer " + user.getIdToken(false).getResult().getToken());
        }
        functions.client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                source.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody != null ? responseBody.string() : "";
                    if (!response.isSuccessful()) {
                        // A non-2xx answer fails here with a plain FirebaseException carrying the
                        // body text, whereas Cloud Functions fails with a
                        // FirebaseFunctionsException whose code comes from the status and the
                        // error in the body.
                        source.setException(new FirebaseException("Function " + name + " failed with HTTP "
                                + response.code() + ": " + text));
                        return;
                    }
                    JSONObject answer = new JSONObject(text);
                    Object result = answer.has("result") ? answer.get("result") : answer.opt("data");
                    source.setResult(new HttpsCallableResult(toJava(result)));
                } catch (IOException | JSONException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private static Object toJava(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json;
    }
}
