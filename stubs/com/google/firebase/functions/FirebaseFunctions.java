// Stand-in for Cloud Functions for Firebase (not served): calls the app's functions at a configurable base URL.
package com.google.firebase.functions;

import okhttp3.OkHttpClient;

/**
 * The base URL is the system property firebase.functions.url
 * (default https://functions.example.invalid); a function is at base URL + "/" + its name.
 */
public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    final OkHttpClient client = new OkHttpClient();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    String baseUrl() {
        return System.getProperty("firebase.functions.url", "https://functions.example.invalid")
                .replaceAll("/+$", "");
    }
}
