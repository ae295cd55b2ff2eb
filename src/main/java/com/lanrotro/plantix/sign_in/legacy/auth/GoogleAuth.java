/*
 * Runs Google Sign-In through a GoogleSignInClient and turns the returned ID token into a Firebase
 * credential. With that credential it links an anonymous Firebase user or signs in, mirroring the
 * Facebook flow. execute lazily builds the client and launches the sign-in activity with request
 * code 42. The host must route the matching activity result into handleRequest, which resolves the
 * account and continues into the Firebase calls. Unlike the Facebook flow, the SignUpListener is
 * not stored but passed along each call. Failures are mapped through
 * GoogleSignInStatusCodesMapping into a localized message and a cancelled flag.
 */
package com.lanrotro.plantix.sign_in.legacy.auth;

import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.res.R;

import timber.log.Timber;

public class GoogleAuth {

    public final LocalizedResourcesProvider localizedResourcesProvider;
    /**
     * Built lazily by initGoogleApi and cleared by tearDown, so the next execute after a teardown
     * builds a fresh client and signs out again.
     */
    public GoogleSignInClient mGoogleSignInClient;

    public GoogleAuth(@NonNull LocalizedResourcesProvider localizedResourcesProvider) {
        this.localizedResourcesProvider = localizedResourcesProvider;
    }

    public boolean handleRequest(int requestCode, Intent intent, @NonNull SignUpListener listener) {
        // 42 is the same request code execute passes to startActivityForResult; any other code is
        // left for other handlers by returning false.
        if (requestCode == 42) {
            gatherAccountFromIntent(intent, listener);
            return true;
        }
        return false;
    }

    public final void gatherAccountFromIntent(Intent intent, @NonNull SignUpListener listener) {
        GoogleSignIn.getSignedInAccountFromIntent(intent)
                .addOnSuccessListener(acct -> {
                    // Only the ID token is used; the access-token argument is null.
                    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
                    linkWithCredential(credential, listener);
                })
                .addOnFailureListener(exception -> handleAccountGatheringFailed(listener, exception));
    }

    public final void handleAccountGatheringFailed(@NonNull SignUpListener listener, Exception exception) {
        if (exception == null) {
            handleUnknownError(listener);
        }
        // A failure that is not an ApiException carries no status code, so it is logged and
        // reported with the generic retry message.
        if (!(exception instanceof ApiException)) {
            GoogleAuthException googleAuthException = new GoogleAuthException("Exception is no API exception. Unknown failure!", exception);
            Timber.e(googleAuthException);
            handleUnknownError(listener);
            return;
        }

        ApiException apiException = (ApiException) exception;
        // Status codes not listed in the mapping come back as UNKNOWN, which isKnown rejects,
        // sending them to handleUnknownError below.
        GoogleSignInStatusCodesMapping statusCode = GoogleSignInStatusCodesMapping.fromCode(apiException.getStatusCode());

        if (statusCode.isKnown()) {
            trackKnownGoogleSignInError(statusCode, apiException);
            // A resource id that is not positive is turned into an empty message instead of being
            // resolved.
            String errorMessage = statusCode.errorMessageResId > 0 ? getString(statusCode.errorMessageResId) : "";
            // For example, status SIGN_IN_CANCELLED maps to CANCELED_BY_USER, so the listener gets
            // cancelled=true together with the generic retry text.
            listener.onSignInFailed(AuthenticationMethodType.GOOGLE, statusCode.wasCancelledByUser(), errorMessage);
        } else {
            Timber.w("Can't handle Google-SignIn-Failure properly!");
            handleUnknownError(listener);
        }

    }

    /**
     * Only logs; user cancellation, cancellation, timeout and network errors are expected
     * outcomes, while every other known status, such as DEVELOPER_ERROR, is logged as an error
     * with the library's status-code string.
     */
    public final void trackKnownGoogleSignInError(@NonNull GoogleSignInStatusCodesMapping statusCode, @NonNull ApiException apiException) {
        switch (statusCode) {
            case CANCELED_BY_USER:
            case CANCELED:
            case TIMEOUT:
            case NETWORK_ERROR:
                // Ignore; Not an error
                break;
            case UNKNOWN:
            default:
                String debugString = statusCode.getDebugString();
                Timber.e(new GoogleAuthException(debugString, apiException));
                break;
        }
    }

    public final void handleUnknownError(SignUpListener listener) {
        String errorMessage = getString(R.string.error_unexpected_try_again);
        listener.onSignInFailed(AuthenticationMethodType.GOOGLE, false, errorMessage);
    }

    /**
     * No listener is taken here; the result only reaches a listener when the host calls
     * handleRequest with request code 42.
     */
    public void execute(@NonNull AppCompatActivity activity) {
        initGoogleApi(activity);
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), 42);
    }

    public final void initGoogleApi(@NonNull AppCompatActivity activity) {
        // An existing client is reused as is, so the sign-out below runs only when a client is
        // first built.
        if (mGoogleSignInClient != null) {
            return;
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by signInOptions.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
        // Sign out any previously signed-in account.
        mGoogleSignInClient.signOut();
    }

    public final void linkWithCredential(@NonNull AuthCredential credentials, @NonNull SignUpListener listener) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // An anonymous user is linked so its Firebase account is kept; a collision falls back to
        // signing into the owning account with isNewUser false.
        if (currentUser != null && currentUser.isAnonymous()) {
            currentUser.linkWithCredential(credentials)
                    .addOnSuccessListener(result -> onAuthSuccess(listener, result, true))
                    .addOnFailureListener(e -> {
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Timber.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                            AuthCredential updatedCredentials = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                            if (updatedCredentials != null) {
                                signInWithCredential(updatedCredentials, listener, false);
                            } else {
                                Timber.w("Can't get new credentials! Try to plain signIn with old credentials.");
                                signInWithCredential(credentials, listener, false);
                            }
                        } else {
                            onAuthFailure(listener, R.string.error_unexpected_try_again);
                        }
                    });
        } else {
            // isNewUser is true only when no Firebase user exists; a signed-in non-anonymous user
            // is replaced and reported as existing.
            signInWithCredential(credentials, listener, currentUser == null);
        }
    }

    public final void signInWithCredential(@NonNull AuthCredential credentials, @NonNull SignUpListener listener, boolean isNewUser) {
        FirebaseAuth.getInstance()
                .signInWithCredential(credentials)
                .addOnSuccessListener(result -> onAuthSuccess(listener, result, isNewUser))
                .addOnFailureListener(e -> {
                    // Collisions get the account-collision message; all other failures get the
                    // generic retry text.
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Timber.w("Can't link account with credentials, because account is already linked!");
                        onAuthFailure(listener, R.string.error_auth_account_collision);
                    } else {
                        onAuthFailure(listener, R.string.error_unexpected_try_again);
                    }
                });
    }

    public final void onAuthSuccess(@NonNull SignUpListener listener, @NonNull AuthResult result, boolean isNewUser) {
        FirebaseUser user = result.getUser();
        // A success without a user is reported as a failure, the same way as in the Facebook flow.
        if (user != null) {
            listener.onSignInSuccess(new PlantixAuthResult(AuthenticationMethodType.GOOGLE, null, isNewUser));
        } else {
            onAuthFailure(listener, R.string.error_unexpected_try_again);
        }
    }

    public final void onAuthFailure(SignUpListener listener, int errorMessageResId) {
        String errorMessage = getString(errorMessageResId);
        listener.onSignInFailed(AuthenticationMethodType.GOOGLE, false, errorMessage);
    }

    public void tearDown() {
        if (mGoogleSignInClient != null) {
            // Only drops the reference; the client itself is not signed out here.
            mGoogleSignInClient = null;
        }
    }

    public final String getString(@StringRes int messageResId) {
        // Messages are resolved through the provider's localized Resources, so no activity is
        // needed to build error text.
        Resources localizedResources = localizedResourcesProvider.getLocalizedResources();
        return localizedResources.getString(messageResId);
    }

    public static class GoogleAuthException extends Exception {

        public GoogleAuthException(String debugString, Exception exception) {
            super(debugString, exception);
        }

    }

    /**
     * Maps Google Sign-In status codes to user-facing string resources; fromCode returns UNKNOWN
     * for codes not listed.
     */
    public enum GoogleSignInStatusCodesMapping {
        /**
         * Placeholder code for statuses with no mapping; fromCode returns this constant when
         * nothing matches.
         */
        UNKNOWN(Integer.MIN_VALUE + 1, R.string.error_unexpected_try_again),
        CANCELED_BY_USER(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, R.string.error_unexpected_try_again),
        IN_PROGRESS(GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS, R.string.error_generic_waiting_prompt),
        FAILED(GoogleSignInStatusCodes.SIGN_IN_FAILED, R.string.error_unexpected_try_again),
        SIGN_IN_REQUIRED(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, R.string.error_unexpected_try_again),
        INVALID_ACCOUNT(GoogleSignInStatusCodes.INVALID_ACCOUNT, R.string.error_unexpected_try_again),
        RESOLUTION_REQUIRED(GoogleSignInStatusCodes.RESOLUTION_REQUIRED, R.string.error_unexpected_try_again),
        NETWORK_ERROR(GoogleSignInStatusCodes.NETWORK_ERROR, R.string.error_generic_network),
        INTERNAL_ERROR(GoogleSignInStatusCodes.INTERNAL_ERROR, R.string.error_google_play_services),
        DEVELOPER_ERROR(GoogleSignInStatusCodes.DEVELOPER_ERROR, R.string.error_unexpected),
        CANCELED(GoogleSignInStatusCodes.CANCELED, R.string.error_unexpected_try_again),
        TIMEOUT(GoogleSignInStatusCodes.TIMEOUT, R.string.error_generic_network),
        INTERRUPTED(GoogleSignInStatusCodes.INTERRUPTED, R.string.error_generic_network);
        @StringRes
        private final int errorMessageResId;
        private final int code;

        GoogleSignInStatusCodesMapping(int code, @StringRes int errorMessage) {
            this.code = code;
            this.errorMessageResId = errorMessage;
        }

        /**
         * Linear scan over all constants; the first matching code wins.
         */
        public static GoogleSignInStatusCodesMapping fromCode(int num) {
            for (GoogleSignInStatusCodesMapping v : values()) {
                if (v.code == num) {
                    return v;
                }
            }
            return UNKNOWN;
        }

        @SuppressWarnings("WeakerAccess")
        public final String getDebugString() {
            // The text comes from the library for the stored code and is used as the message of
            // the logged exception.
            return GoogleSignInStatusCodes.getStatusCodeString(code);
        }

        public final boolean wasCancelledByUser() {
            // Both cancel statuses count as user cancellation, which sets the cancelled flag
            // passed to onSignInFailed.
            return equals(CANCELED_BY_USER) || equals(CANCELED);
        }

        public boolean isKnown() {
            return !equals(UNKNOWN);
        }
    }

}
