// Stand-in for Firebase Auth (not served): a local user with a generated uid and its linked identities.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Kept only in memory and tied to the shared FirebaseAuth instance that made it; linking goes
 * through that instance, and the profile fields come from the first linked provider that has them.
 */
public class FirebaseUser implements UserInfo {

    private static final String FIREBASE_PROVIDER_ID = "firebase";

    private final FirebaseAuth auth;
    private final String uid;
    private final FirebaseUserMetadata metadata;
    final List<ProviderUserInfo> providers = new CopyOnWriteArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
        this.metadata = new FirebaseUserMetadata(System.currentTimeMillis());
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return FIREBASE_PROVIDER_ID;
    }

    public boolean isAnonymous() {
        return providers.isEmpty();
    }

    /**
     * The "firebase" entry comes first, then one entry per linked provider.
     */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(new ProviderUserInfo(uid, FIREBASE_PROVIDER_ID, getDisplayName(),
                firstOf(p -> p.photoUrl), getEmail(), getPhoneNumber()));
        data.addAll(providers);
        return data;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    /**
     * An unsigned token ("alg": "none") that names this user and its sign-in provider.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and the token is built locally each call, unlike the SDK's,
        // which is issued and signed by Firebase.
        if (auth.getCurrentUser() != this) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_TOKEN_EXPIRED", "The user is signed out."));
        }
        try {
            long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject()
                    .put("sub", uid)
                    .put("user_id", uid)
                    .put("iat", now)
                    .put("exp", now + TimeUnit.HOURS.toSeconds(1))
                    .put("firebase", new JSONObject().put("sign_in_provider",
                            isAnonymous() ? "anonymous" : providers.get(0).providerId));
            if (getEmail() != null) {
                payload.put("email", getEmail());
            }
            if (getPhoneNumber() != null) {
                payload.put("phone_number", getPhoneNumber());
            }
            return Tasks.forResult(new GetTokenResult(encode(header) + "." + encode(payload) + "."));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public String getDisplayName() {
        return firstOf(p -> p.displayName);
    }

    @Override
    public Uri getPhotoUrl() {
        String photoUrl = firstOf(p -> p.photoUrl);
        return photoUrl != null ? Uri.parse(photoUrl) : null;
    }

    @Override
    public String getEmail() {
        return firstOf(p -> p.email);
    }

    @Override
    public String getPhoneNumber() {
        return firstOf(p -> p.phoneNumber);
    }

    private String firstOf(java.util.function.Function<ProviderUserInfo, String> field) {
        for (ProviderUserInfo provider : providers) {
            String value = field.apply(provider);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
