/*
 * Signs a user into Firebase with a Google account in two phases. First, execute builds or reuses
 * a Google sign-in client and launches the account picker with request code 42. The host activity
 * then passes the result to handleRequest, which wraps the returned intent in a Task. On success,
 * the ID token becomes a Firebase credential: an anonymous user is linked to it, and otherwise a
 * plain sign-in runs. On failure, the status code is looked up in GoogleSignInStatusCodesMapping
 * to pick a localized message, a cancel flag and whether to report it, and the listeners receive
 * the outcome. Execute sets the client and activity fields, and tearDown clears them.
 */
package com.lanrotro.plantix.auth;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;

public class GoogleAuth implements PlantixAuth.Strategy {

    /**
     * Created lazily by the first execute and reused by later calls until tearDown sets it back to
     * null.
     */
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * The activity that launches the sign-in intent and so receives its result.
     */
    public AppCompatActivity authActivity;

    /**
     * Only starts the sign-in UI and ignores both listeners; the outcome is delivered later
     * through handleRequest.
     */
    @Override
    public void execute(AppCompatActivity context, PlantixAuth.SignInSuccessListener listener, PlantixAuth.SignInFailedListener signInFailedListener) {
        this.authActivity = context;
        Budgie.t("initGoogleApi");

        GoogleSignInClient googleApiClient = mGoogleSignInClient;
        if (googleApiClient != null) {
            Budgie.d("GoogleApiClient already initialized.");
        } else {
            // The ID token requested here is what handleRequest later turns into a Firebase
            // credential.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(authActivity, options);
            // Signing out a freshly built client drops any cached Google account, so the account
            // chooser appears. The call is asynchronous and is not awaited.
            mGoogleSignInClient.signOut();
        }

        Intent intent = mGoogleSignInClient.getSignInIntent();
        // Request code 42 must match the check at the top of handleRequest, or the result is
        // ignored.
        authActivity.startActivityForResult(intent, 42);
    }

    @Override
    public void tearDown() {
        Budgie.t();
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient = null;
        }
        // Dropping both references keeps this strategy from holding on to the activity after the
        // flow ends.
        authActivity = null;
    }

    @Override
    public Type getType() {
        return Type.GOOGLE;
    }

    /**
     * Returns false for any request code other than 42, so the caller can offer the result
     * elsewhere. Returns true once the result is consumed, before either listener has run.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean handleRequest(int requestCode, int resultCode, Intent data, PlantixAuth.SignInSuccessListener plantixAuthListener, PlantixAuth.SignInFailedListener signInFailedListener) {
        Budgie.t(requestCode, resultCode);
        if (requestCode != 42) {
            return false;
        }

        Budgie.i();

        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        Task<GoogleSignInAccount> task;
        // All three outcomes are turned into one Task so that a single pair of listeners handles
        // them. A missing result counts as an internal error.
        if (result == null) {
            task = Tasks.forException(ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
        } else if (!result.getStatus().isSuccess()) {
            task = Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
        } else {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                task = Tasks.forResult(account);
            } else {
                // A success status with no account is treated as failure. That status code matches
                // no mapping entry, so it ends in the UNKNOWN path and the generic error.
                task = Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
            }
        }

        task.addOnSuccessListener(googleSignInAccount -> {
            String idToken = googleSignInAccount.getIdToken();
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            Budgie.t();
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // Linking keeps the anonymous user's uid and data; any other user, or none at all,
            // gets a plain sign-in instead.
            if (currentUser != null && currentUser.isAnonymous()) {
                // link the anonymous account with the Google credential
                currentUser.linkWithCredential(credential)
                        .addOnSuccessListener(authResult -> onAuthSuccess(plantixAuthListener, authResult, true))
                        .addOnFailureListener(exception -> {
                            // A collision means the Google account already belongs to another
                            // Firebase user. The code signs into that user, with the updated
                            // credential if present or otherwise the original one, and reports
                            // isNewUser as false.
                            if (exception instanceof FirebaseAuthUserCollisionException) {
                                Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                                AuthCredential newCredentials = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                                if (newCredentials != null) {
                                    signInWithCredential(newCredentials, plantixAuthListener, signInFailedListener, false);
                                } else {
                                    Budgie.w("Can't get new credentials! Try to plain signIn with old credentials.");
                                    signInWithCredential(credential, plantixAuthListener, signInFailedListener, false);
                                }
                            } else {
                                onAuthFailure(signInFailedListener, exception);
                            }
                        });
            } else {
                // The user counts as new only when nobody was signed in before.
                signInWithCredential(credential, plantixAuthListener, signInFailedListener, currentUser == null);
            }
        });

        task.addOnFailureListener(e -> {
            if (e == null) {
                handleUnknownError(signInFailedListener);
            }
            if (e instanceof ApiException) {
                int signInStatusCode = ((ApiException) e).getStatusCode();
                // Codes not listed in the enum resolve to UNKNOWN.
                final GoogleSignInStatusCodesMapping mapping = getSignInStatusMapping(signInStatusCode);

                // shouldBeThrown decides between reporting and only logging. For example, status
                // 12501 maps to CANCELED_BY_USER with shouldBeThrown false, so it is only logged.
                if (mapping.shouldBeThrown) {
                    String exceptionMessage;
                    int statusCode = mapping.code;
                    // The switch reads mapping.code rather than the raw status. For UNKNOWN this
                    // is Integer.MIN_VALUE+1, so the message comes from getStatusCodeString.
                    switch(statusCode) {
                        case 12500:
                            exceptionMessage = "A non-recoverable sign in failure occurred";
                            break;
                        case 12501:
                            exceptionMessage = "Sign in action cancelled";
                            break;
                        case 12502:
                            exceptionMessage = "Sign-in in progress";
                            break;
                        default:
                            exceptionMessage = CommonStatusCodes.getStatusCodeString(statusCode);
                    }

                    Exception ex = new GoogleAuthException(exceptionMessage, e);
                    CaughtExceptionHandlerImpl.printAndReport(ex);
                } else {
                    Budgie.e("Failed sign in using google. signInStatusCode: " + mapping.name());
                }

                if (mapping.isKnown()) {
                    // A resource id of zero or below yields an empty message instead of a lookup.
                    final String errorMessage = (mapping.errorMessageResId > 0 ? App.getLocalizedString(mapping.errorMessageResId) : "");
                    // Only these two entries count as cancellation. Network, timeout and
                    // in-progress failures are not cancellations even though they are not
                    // reported.
                    final boolean cancelled = mapping.equals(GoogleSignInStatusCodesMapping.CANCELED_BY_USER) ||
                            mapping.equals(GoogleSignInStatusCodesMapping.CANCELED);
                    // The report flag is forwarded so the listener knows whether this failure was
                    // reported.
                    signInFailedListener.onSignInFailed(PlantixAuth.Strategy.Type.GOOGLE, cancelled, errorMessage, mapping.shouldBeThrown);
                } else
                {
                    Budgie.e("Can't handle Google-SignIn-Failure properly!");
                    handleUnknownError(signInFailedListener);
                }

            } else {
                // Any non-ApiException is reported and then surfaced as the generic retry error.
                Exception googleAuthException = new GoogleAuthException("Exception is no API exception. Unknown failure!", e);
                CaughtExceptionHandlerImpl.printAndReport(googleAuthException);
                handleUnknownError(signInFailedListener);
            }
        });
        return true;
    }

    /**
     * Always reports a non-cancelled failure with the report flag set, using the retry message.
     */
    public final void handleUnknownError(PlantixAuth.SignInFailedListener signInFailedListener) {
        String errorMessage = App.getLocalizedResources().getString(R.string.error_unexpected_try_again);
        signInFailedListener.onSignInFailed(PlantixAuth.Strategy.Type.GOOGLE, false, errorMessage, true);
    }

    public final void onAuthFailure(PlantixAuth.SignInFailedListener signInFailedListener, Exception e) {
        Budgie.t(e);

        String errorMessage = App.getLocalizedResources().getString(R.string.error_unexpected);
        // Debug builds append the exception text so the message shown is useful while developing.
        if (e != null && BuildType.DEBUG.isCurrent()) {
            StringBuilder customMessageBuilder = new StringBuilder(errorMessage);
            customMessageBuilder.append(" Exception:");
            customMessageBuilder.append(e.getMessage());
            errorMessage = customMessageBuilder.toString();
        }

        signInFailedListener.onSignInFailed(PlantixAuth.Strategy.Type.GOOGLE, false, errorMessage, true);

    }

    public final void onAuthSuccess(PlantixAuth.SignInSuccessListener plantixAuthListener, AuthResult authResult, boolean isNewUser) {
        Budgie.i("isNewUser", isNewUser);
        // The third Result argument is always null on this Google path.
        PlantixAuth.Result result = new PlantixAuth.Result(authResult, PlantixAuth.Strategy.Type.GOOGLE, null, isNewUser);
        plantixAuthListener.onSignInSuccess(result);
    }

    /**
     * Signs into Firebase with the credential. On a collision that carries an updated credential,
     * it calls itself again with isNewUser false; without one, it falls back to the generic
     * failure.
     */
    public final void signInWithCredential(AuthCredential credential, final PlantixAuth.SignInSuccessListener plantixAuthListener, final PlantixAuth.SignInFailedListener signInFailedListener, boolean isNewUser) {
        Budgie.t();
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> {
                    onAuthSuccess(plantixAuthListener, authResult, isNewUser);
                })
                .addOnFailureListener(exception -> {
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w( "Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!" );
                        AuthCredential newCredentials = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        if (newCredentials != null) {
                            signInWithCredential( newCredentials, plantixAuthListener, signInFailedListener, false );
                        } else {
                            // Unlike the link path in handleRequest, this path does not retry with
                            // the original credential, because that credential has just failed
                            // here.
                            onAuthFailure(signInFailedListener, exception);
                        }
                    } else {
                        onAuthFailure(signInFailedListener, exception);
                    }
                });
    }

    /**
     * A linear scan returns the first entry whose code equals the status. If none matches, it
     * returns UNKNOWN.
     */
    private GoogleSignInStatusCodesMapping getSignInStatusMapping(int signInStatusCode) {
        GoogleSignInStatusCodesMapping signInStatus = GoogleSignInStatusCodesMapping.UNKNOWN;
        for (GoogleSignInStatusCodesMapping status : GoogleSignInStatusCodesMapping.values()) {
            if (status.code == signInStatusCode) {
                signInStatus = status;
                break;
            }
        }
        return signInStatus;
    }

    /**
     * Maps each Google sign-in status code to a message resource and a flag saying whether the
     * failure should be reported. Each entry has its own code, so the first-match lookup is
     * unambiguous.
     */
    public enum GoogleSignInStatusCodesMapping {
        /**
         * UNKNOWN's code lies far outside the listed status codes, so no real lookup resolves to
         * it by match; it is only the fallback.
         */
        UNKNOWN(Integer.MIN_VALUE+1, R.string.error_unexpected_try_again, true),
        CANCELED_BY_USER(12501, R.string.error_unexpected_try_again, false),
        IN_PROGRESS(12502, R.string.error_generic_waiting_prompt, false),
        FAILED(12500, R.string.error_unexpected_try_again, true),
        SIGN_IN_REQUIRED(CommonStatusCodes.SIGN_IN_REQUIRED, R.string.error_unexpected_try_again, true),
        INVALID_ACCOUNT(CommonStatusCodes.INVALID_ACCOUNT, R.string.error_unexpected_try_again, true),
        RESOLUTION_REQUIRED(CommonStatusCodes.RESOLUTION_REQUIRED, R.string.error_unexpected_try_again, true),
        NETWORK_ERROR(CommonStatusCodes.NETWORK_ERROR, R.string.error_generic_network, false),
        INTERNAL_ERROR(CommonStatusCodes.INTERNAL_ERROR, R.string.error_google_play_services, true ),
        DEVELOPER_ERROR(CommonStatusCodes.DEVELOPER_ERROR, R.string.error_unexpected, true),
        CANCELED(CommonStatusCodes.CANCELED, R.string.error_unexpected_try_again, false),
        TIMEOUT(CommonStatusCodes.TIMEOUT, R.string.error_generic_network, false),
        INTERRUPTED(CommonStatusCodes.INTERRUPTED, R.string.error_generic_network, true);

        public final int code;
        public final int errorMessageResId;
        /**
         * When true, the failure is wrapped in GoogleAuthException and reported. In either case
         * the flag is passed on to the failure listener.
         */
        public final boolean shouldBeThrown;

        GoogleSignInStatusCodesMapping(int code, int errorMessageResId, boolean shouldBeThrown) {
            this.code = code;
            this.errorMessageResId = errorMessageResId;
            this.shouldBeThrown = shouldBeThrown;
        }

        /**
         * Compares against the UNKNOWN constant, so only the fallback entry returns false.
         */
        public boolean isKnown() {
            return !this.equals(UNKNOWN);
        }
    }

    /**
     * Never thrown here. It only wraps the cause with a readable message for the crash reporter.
     */
    public static class GoogleAuthException extends Exception {

        public GoogleAuthException(String googleAuthMessage, Exception wrappedException) {
            super(googleAuthMessage, wrappedException);
        }
    }
}
