/*
 * Signs a user in to Firebase with a Google account. `execute` builds a sign-in client once and
 * starts the Google sign-in activity with request code 42. `handleRequest` catches that result,
 * reads the signed-in account, and turns its ID token into a Firebase credential that is linked to
 * an anonymous user or used to sign in. Failures from Google Sign-In are mapped through the status
 * code enum to a message, a cancelled flag and a report flag. The listeners are passed along each
 * call chain instead of being stored, and `tearDown` drops the client and the activity.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;

public class GoogleAuth implements PlantixAuth.Strategy {
    /**
     * Created lazily by `initGoogleApi` and reused by later `execute` calls until `tearDown` sets
     * it to null.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by `execute` only so that `initGoogleApi` has an activity to create the client from;
     * cleared by `tearDown`.
     */
    private AppCompatActivity authActivity;


    @SuppressLint("RestrictedApi")
    @Override
    public boolean handleRequest(final int requestCode, int resultCode, Intent data, PlantixAuth.SignInSuccessListener successListener, PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t(requestCode, requestCode);

        // Same request code that `execute` passes to `startActivityForResult`; any other code
        // returns false without touching the listeners.
        if (requestCode == 42) {
            gatherAccountFromIntent(data, successListener, failedListener);
            return true;
        }
        return false;
    }

    /**
     * The account's ID token becomes the Firebase credential, with a null access token; a failed
     * task goes to the failure mapping instead.
     */
    private void gatherAccountFromIntent(Intent data, final PlantixAuth.SignInSuccessListener successListener, final PlantixAuth.SignInFailedListener failedListener) {
        Budgie.i();
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(googleSignInAccount -> linkWithCredential(
                        GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null),
                        successListener,
                        failedListener))
                .addOnFailureListener(exception -> handleAccountGatheringFailed(failedListener, exception));
    }

    private void handleAccountGatheringFailed(PlantixAuth.SignInFailedListener failedListener, Exception exception) {
        if (exception == null) {
            handleUnknownError(failedListener);
        }

        // Anything other than an `ApiException` has no status code to map, so it is wrapped,
        // reported and shown as an unexpected error.
        if (!(exception instanceof ApiException)) {
            CatchedExceptionHandler.printAndReport(new GoogleAuthException("Exception is no API exception. Unknown failure!", exception));
            handleUnknownError(failedListener);
            return;
        }

        ApiException apiException = (ApiException) exception;
        GoogleSignInStatusCodesMapping statusCode = GoogleSignInStatusCodesMapping.fromCode(apiException.getStatusCode());
        // The enum's report flag decides whether the failure is reported with the library's status
        // code text or only logged by name.
        if (statusCode.shouldBeThrown()) {
            CatchedExceptionHandler.printAndReport(new GoogleAuthException(statusCode.getDebugString(), exception));
        } else {
            Budgie.e("Failed sign in using google. signInStatusCode: " + statusCode.name());
        }

        // Example: status 12501 maps to CANCELED_BY_USER, which is not reported, so the listener
        // gets the cancelled flag, the "try again" message and a cleared last flag.
        if (statusCode.isKnown()) {
            String errorMessage = "";
            // A resource id of zero or less leaves the message empty.
            if (statusCode.errorMessageResId > 0) {
                errorMessage = App.getLocalizedString(statusCode.errorMessageResId);
            }

            failedListener.onSignInFailed(
                    PlantixAuth.Strategy.Type.GOOGLE,
                    statusCode.wasCancelledByUser(),
                    errorMessage,
                    statusCode.shouldBeThrown()
            );
        } else {
            Budgie.e("Can't handle Google-SignIn-Failure properly!");
            handleUnknownError(failedListener);

        }

    }

    /**
     * Fallback for failures that cannot be mapped: not cancelled, generic "try again" message,
     * last flag set.
     */
    private void handleUnknownError(PlantixAuth.SignInFailedListener failedListener) {
        String errorMessage = App.getLocalizedResources().getString(R.string.error_unexpected_try_again);
        failedListener.onSignInFailed(PlantixAuth.Strategy.Type.GOOGLE, false, errorMessage, true);
    }

    @Override
    public void execute(AppCompatActivity activity, PlantixAuth.SignInSuccessListener signInSuccessListener, PlantixAuth.SignInFailedListener signInFailedListener) {
        // Must be assigned before `initGoogleApi`, which creates the client from this activity.
        this.authActivity = activity;
        initGoogleApi();
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), 42);
    }

    @SuppressLint("RestrictedApi")
    private void initGoogleApi() {
        Budgie.t("initGoogleApi");

        // A second `execute` reuses the existing client, so the options below and the sign-out
        // apply only when a client is first built.
        if (mGoogleSignInClient != null) {
            Budgie.d("GoogleApiClient already initialized.");
            return;
        }

        // Requests the ID token that `gatherAccountFromIntent` later turns into a Firebase
        // credential, plus the account email.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(authActivity, signInOptions);
        // Signing out the new client clears any account Google Sign-In remembered, so the sign-in
        // intent lets the user choose an account again.
        mGoogleSignInClient.signOut();
    }

    private void linkWithCredential(final AuthCredential credential, final PlantixAuth.SignInSuccessListener successListener, final PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Same three cases as the Facebook strategy: no user signs in as new, a non-anonymous user
        // signs in as existing, and an anonymous user is linked and reported as new.
        if (currentUser == null || !currentUser.isAnonymous()) {
            // Sign in with credentials!
            // If currentUser is NULL, the signed in user is reported as new.
            signInWithCredential(credential, successListener, failedListener, currentUser == null);
            return;
        }

        // As anonymous user link new credentials.
        currentUser.linkWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(successListener, authResult, true))
                .addOnFailureListener(exception -> {
                    // The Google account already belongs to another Firebase user, so it signs in
                    // to that account with the updated credential or, without one, with the
                    // original, reporting an existing user.
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");

                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, successListener, failedListener, false);
                        } else {
                            Budgie.w("Can't get new credentials! Try to plain signIn with old credentials.");
                            signInWithCredential(credential, successListener, failedListener, false);
                        }

                    } else {
                        onAuthFailure(failedListener, exception);
                    }
                });
    }

    private void signInWithCredential(final AuthCredential credential, final PlantixAuth.SignInSuccessListener successListener, final PlantixAuth.SignInFailedListener failedListener, final boolean isNewUser) {
        Budgie.t();

        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(successListener, authResult, isNewUser))
                .addOnFailureListener(exception -> {
                    // During sign-in a collision is retried with the updated credential; without
                    // one, or on any other error, the generic failure is reported.
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");

                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, successListener, failedListener, false);
                        } else {
                            onAuthFailure(failedListener, exception);
                        }

                    } else {
                        onAuthFailure(failedListener, exception);
                    }
                });
    }

    private void onAuthSuccess(PlantixAuth.SignInSuccessListener successListener, AuthResult result, boolean isNewUser) {
        Budgie.i("isNewUser", isNewUser);
        // Calls the listener directly; the result carries the GOOGLE type, a null third argument
        // and the caller's new-user flag.
        successListener.onSignInSuccess(new PlantixAuth.Result(result, PlantixAuth.Strategy.Type.GOOGLE, null, isNewUser));
    }

    private void onAuthFailure(PlantixAuth.SignInFailedListener failedListener, Exception exception) {
        Budgie.t(exception);

        // Generic localized message; debug builds append the exception message after "
        // Exception:".
        String errorMessage = App.getLocalizedResources().getString(R.string.error_unexpected);
        if (exception != null && BuildType.DEBUG.isCurrent()) {
            errorMessage += " Exception:" + exception.getMessage();
        }

        failedListener.onSignInFailed(PlantixAuth.Strategy.Type.GOOGLE, false, errorMessage, true);
    }

    @Override
    public void tearDown() {
        Budgie.t();
        // Dropping the client makes the next `execute` build a new one, including the sign-out
        // above.
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient = null;
        }
        authActivity = null;
    }

    /**
     * Each constant ties a Google Sign-In status code to the message shown to the user and to
     * whether the failure is reported as an exception.
     */
    private enum GoogleSignInStatusCodesMapping {
        UNKNOWN(-2147483647, R.string.error_unexpected_try_again, true),
        CANCELED_BY_USER(12501, R.string.error_unexpected_try_again, false),
        IN_PROGRESS(12502, R.string.error_generic_waiting_prompt, false),
        FAILED(12500, R.string.error_unexpected_try_again, true),

        SIGN_IN_REQUIRED(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, R.string.error_unexpected_try_again, true),
        INVALID_ACCOUNT(GoogleSignInStatusCodes.INVALID_ACCOUNT, R.string.error_unexpected_try_again, true),

        RESOLUTION_REQUIRED(GoogleSignInStatusCodes.RESOLUTION_REQUIRED, R.string.error_unexpected_try_again, true),
        NETWORK_ERROR(GoogleSignInStatusCodes.NETWORK_ERROR, R.string.error_generic_network, false),
        INTERNAL_ERROR(GoogleSignInStatusCodes.INTERNAL_ERROR, R.string.error_google_play_services, true),
        DEVELOPER_ERROR(GoogleSignInStatusCodes.DEVELOPER_ERROR, R.string.error_unexpected, true),
        CANCELED(GoogleSignInStatusCodes.CANCELED, R.string.error_unexpected_try_again, false),

        TIMEOUT(GoogleSignInStatusCodes.TIMEOUT, R.string.error_generic_network, false),
        INTERRUPTED(GoogleSignInStatusCodes.INTERRUPTED, R.string.error_generic_network, true);

        private final int code;
        private final int errorMessageResId;
        private final boolean shouldBeThrown;

        GoogleSignInStatusCodesMapping(int code, int errorMessageResId, boolean shouldBeThrown) {
            this.code = code;
            this.errorMessageResId = errorMessageResId;
            this.shouldBeThrown = shouldBeThrown;
        }

        /**
         * Passes the numeric code to the library to get a readable status name, used as the
         * message of the reported exception.
         */
        private String getDebugString() {
            return GoogleSignInStatusCodes.getStatusCodeString(code);
        }

        /**
         * Only these two constants set the cancelled flag passed to the failure listener.
         */
        private boolean wasCancelledByUser() {
            return this.equals(CANCELED_BY_USER) || this.equals(CANCELED);
        }

        private boolean shouldBeThrown() {
            return shouldBeThrown;
        }

        /**
         * Returns the first constant, in declaration order, whose code matches, so if two share a
         * code the earlier one wins; unmatched codes give UNKNOWN.
         */
        private static GoogleSignInStatusCodesMapping fromCode(int code) {
            for (GoogleSignInStatusCodesMapping value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return UNKNOWN;
        }

        public boolean isKnown() {
            return !this.equals(UNKNOWN);
        }
    }

    /**
     * Wraps the original failure as its cause, so a report carries both the status text and the
     * exception from the sign-in task.
     */
    private static class GoogleAuthException extends Exception {

        public GoogleAuthException(String message, Exception exception) {
            super(message, exception);
        }
    }
}
