// Stand-in for Firebase Auth (not served): signs in a local user in process.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;

import standin.server.CommunityUserFunctions;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Users live as long as the process. A credential names an identity (provider and token, number,
 * email); the first sign-in with it creates a user, later ones return that user. The SMS codes and
 * email links that would be sent are written to the log under the tag "FirebaseAuth".
 */
public class FirebaseAuth {

    /**
     * Every user, code and link is kept in this process, and each task is already complete when it
     * is returned, whereas the SDK's tasks complete after a call to the Firebase backend.
     */
    private static final String TAG = "FirebaseAuth";
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final SecureRandom random = new SecureRandom();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /** Identity ("provider:id") to its user. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    /** Verification id to {phone number, code}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** Sign-in link code to the email it was sent to. */
    private final Map<String, String> emailLinkCodes = new HashMap<>();
    private volatile FirebaseUser currentUser;
    private String languageCode;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The app is ignored, so every app shares one instance, unlike the SDK, which keeps one
     * instance per app.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Only stored in this stub; the SDK uses it for the language of the emails and SMS it sends.
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * The listener is told the current state at once, then on every sign-in and sign-out.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        // Called at once on the caller's thread in this stub, while the SDK delivers listener
        // calls on the main thread.
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        boolean newUser = user == null || !user.isAnonymous();
        if (newUser) {
            user = new FirebaseUser(this, newUid());
            CommunityUserFunctions.onUserCreated(user.getUid());
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(null, newUser)));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        ProviderUserInfo identity;
        try {
            identity = resolve(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        FirebaseUser user = users.get(key(identity));
        boolean newUser = user == null;
        if (newUser) {
            user = new FirebaseUser(this, newUid());
            addIdentity(user, identity);
            CommunityUserFunctions.onUserCreated(user.getUid());
        }
        user.getMetadata().lastSignInTimestamp = System.currentTimeMillis();
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(identity.providerId, newUser)));
    }

    public boolean isSignInWithEmailLink(String link) {
        Uri uri = emailLinkUri(link);
        return uri != null && "signIn".equals(uri.getQueryParameter("mode"))
                && uri.getQueryParameter("oobCode") != null;
    }

    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        if (settings == null || settings.url == null) {
            return Tasks.forException(new IllegalArgumentException("ActionCodeSettings need a url."));
        }
        String code = randomString(UID_CHARS, 32);
        emailLinkCodes.put(code, email.trim().toLowerCase(Locale.ROOT));
        String link = Uri.parse(settings.url).buildUpon()
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .build().toString();
        Log.i(TAG, "Email to " + email + ": sign-in link " + link);
        return Tasks.forResult(null);
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        return signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, link));
    }

    public synchronized void signOut() {
        setCurrentUser(null);
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /**
     * An identity held by another user is a collision; the same credential then signs into that
     * user. A user links one identity per provider.
     */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        ProviderUserInfo identity;
        try {
            identity = resolve(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        FirebaseUser owner = users.get(key(identity));
        if (owner != null && owner != user) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account.", credential));
        }
        for (ProviderUserInfo linked : user.providers) {
            if (linked.providerId.equals(identity.providerId)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "User has already been linked to the given provider."));
            }
        }
        addIdentity(user, identity);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(identity.providerId, false)));
    }

    /**
     * Returns the verification id of a new code for the number (E.164, separators allowed).
     */
    synchronized String sendSmsCode(String phoneNumber) throws FirebaseAuthException {
        String number = phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s()\\-.]", "");
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect: " + phoneNumber);
        }
        String verificationId = randomString(UID_CHARS, 40);
        String code = randomString("0123456789", 6);
        smsCodes.put(verificationId, new String[]{number, code});
        Log.i(TAG, "SMS to " + number + ": verification code " + code);
        return verificationId;
    }

    private void addIdentity(FirebaseUser user, ProviderUserInfo identity) {
        user.providers.add(identity);
        users.put(key(identity), user);
    }

    private void setCurrentUser(FirebaseUser user) {
        FirebaseUser previous = currentUser;
        currentUser = user;
        if (previous != user) {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        }
    }

    private ProviderUserInfo resolve(AuthCredential credential) throws FirebaseAuthException {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is empty.");
        }
        switch (credential.provider) {
            case PhoneAuthProvider.PROVIDER_ID:
                return resolvePhone((PhoneAuthCredential) credential);
            case EmailAuthProvider.PROVIDER_ID:
                return resolveEmailLink(credential);
            case GoogleAuthProvider.PROVIDER_ID:
                return resolveGoogle(credential.token);
            default:
                // Any other provider's token is taken as the user id without a check, unlike the
                // SDK, where the backend verifies it.
                return new ProviderUserInfo(credential.token, credential.provider, null, null, null, null);
        }
    }

    private ProviderUserInfo resolvePhone(PhoneAuthCredential credential) throws FirebaseAuthException {
        String[] sent = smsCodes.get(credential.token);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        String code = credential.getSmsCode();
        if (code == null || code.trim().isEmpty()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_MISSING_VERIFICATION_CODE",
                    "The phone auth credential was created with an empty SMS verification code.");
        }
        if (!sent[1].equals(code.trim())) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The SMS verification code used to create the phone auth credential is invalid.");
        }
        return new ProviderUserInfo(sent[0], PhoneAuthProvider.PROVIDER_ID, null, null, null, sent[0]);
    }

    private ProviderUserInfo resolveEmailLink(AuthCredential credential) throws FirebaseAuthException {
        Uri uri = emailLinkUri(credential.token);
        String sentTo = uri == null ? null : emailLinkCodes.get(uri.getQueryParameter("oobCode"));
        if (sentTo == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE",
                    "The sign-in link is malformed or was not sent by this app.");
        }
        String email = credential.email == null ? "" : credential.email.trim().toLowerCase(Locale.ROOT);
        if (!sentTo.equals(email)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email does not match the one the sign-in link was sent to.");
        }
        return new ProviderUserInfo(email, EmailAuthProvider.PROVIDER_ID, null, null, email, null);
    }

    /**
     * A token in JWT form gives its subject, email, name and picture; any other token is the id.
     */
    private static ProviderUserInfo resolveGoogle(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length >= 2) {
            try {
                // Reads the claims without checking the token's signature, which the Firebase
                // backend would verify.
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                        StandardCharsets.UTF_8));
                return new ProviderUserInfo(claims.optString("sub", idToken), GoogleAuthProvider.PROVIDER_ID,
                        claims.optString("name", null), claims.optString("picture", null),
                        claims.optString("email", null), null);
            } catch (IllegalArgumentException | JSONException e) {
                Log.w(TAG, "Google id token is no JWT, using it as the id.");
            }
        }
        return new ProviderUserInfo(idToken, GoogleAuthProvider.PROVIDER_ID, null, null, null, null);
    }

    private static Uri emailLinkUri(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(link);
        String wrapped = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        return wrapped != null ? Uri.parse(wrapped) : (uri.isHierarchical() ? uri : null);
    }

    private static boolean isEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String key(ProviderUserInfo identity) {
        return identity.providerId + ":" + identity.uid;
    }

    private String newUid() {
        return randomString(UID_CHARS, 28);
    }

    private String randomString(String alphabet, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }
}
