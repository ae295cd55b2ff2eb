/*
 * Signs a user in to Firebase with a Facebook account. `execute` registers this object as the
 * login callback and starts Facebook login with two read permissions. The activity result comes
 * back through `handleRequest` into the callback manager, which calls `onSuccess`, `onCancel` or
 * `onError`. On success the Facebook token becomes a Firebase credential, which is either linked
 * to an anonymous user or used to sign in. Results go to the listeners stored by `execute` or
 * `handleRequest`, and `tearDown` unregisters the callback and drops both listeners.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;

import java.util.ArrayList;
import java.util.List;

public class FacebookAuth implements FacebookCallback<LoginResult>, PlantixAuth.Strategy {
    /**
     * Request code of the Facebook SDK's login activity; `handleRequest` forwards only results
     * carrying this code to the callback manager.
     */
    private final int RC_FACEBOOK = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    /**
     * Application context rather than the caller's context, so no activity is held; used only to
     * resolve the user message in `onError`.
     */
    private final Context context;

    /**
     * Created once in the constructor, registered with the `LoginManager` by `execute`, fed
     * activity results by `handleRequest` and unregistered by `tearDown`.
     */
    private CallbackManager mCallbackManager;
    /**
     * Both listeners are shared by every asynchronous callback; they are set by `execute`,
     * replaced by `handleRequest` and set to null by `tearDown`, so callbacks must check them for
     * null.
     */
    private PlantixAuth.SignInSuccessListener successListener;
    private PlantixAuth.SignInFailedListener failedListener;

    public FacebookAuth(Context context) {
        this.context = context.getApplicationContext();
        initLoginManager();
    }

    private void initLoginManager() {
        Budgie.t();
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void execute(AppCompatActivity activity, PlantixAuth.SignInSuccessListener signInSuccessListener, PlantixAuth.SignInFailedListener signInFailedListener) {
        Budgie.t();

        this.successListener = signInSuccessListener;
        this.failedListener = signInFailedListener;

        // Registration must happen before login starts, or the result that `handleRequest` later
        // passes to `mCallbackManager` would have no callback to reach.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
        List<String> permissionList = getPermissionList();
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
    }

    /**
     * Builds a new list on each call holding the public profile and email permissions that the
     * login requests.
     */
    private List<String> getPermissionList() {
        Budgie.t();

        List<String> permissionList = new ArrayList<>();
        permissionList.add("public_profile");
        permissionList.add("email");
        return permissionList;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Budgie.i();
        // Turns the Facebook access token into a Firebase credential, which then goes through the
        // link-or-sign-in logic.
        AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
        linkWithCredentials(credential);
    }

    private void linkWithCredentials(AuthCredential credential) {
        Budgie.t();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Three cases: with no user it signs in and reports a new user; with a signed-in
        // non-anonymous user it signs in and reports an existing user; with an anonymous user it
        // links the credential and reports a new user on success.
        if (currentUser == null || !currentUser.isAnonymous()) {
            // Sign in with credentials!
            // If currentUser is NULL, the signed in user is reported as new.
            signInWithCredential(credential, currentUser == null);
            return;
        }

        // As anonymous user link new credentials.
        currentUser.linkWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(authResult, true))
                .addOnFailureListener(exception -> {
                    // A collision means the Facebook account already belongs to another Firebase
                    // user, so instead of linking it signs in to that account, reported as not
                    // new.
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");

                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, false);
                        } else {
                            Budgie.w("Can't get new credentials! Try to plain signIn with old credentials.");
                            // Without an updated credential it retries with the original one; a
                            // second collision there ends in `onAuthFailure`.
                            signInWithCredential(credential, false);
                        }

                    } else {
                        onAuthFailure(exception);
                    }
                });
    }

    private void signInWithCredential(final AuthCredential credential, final boolean isNewUser) {
        Budgie.t();

        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(authResult, isNewUser))
                .addOnFailureListener(exception -> {
                    // A collision while signing in is retried once more with the updated
                    // credential from the exception; if there is none, or the error is different,
                    // the attempt fails.
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't signIn with credentials, because account is already linked! Try to signIn with new credentials!");

                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, false);
                        } else {
                            onAuthFailure(exception);
                        }

                    } else {
                        onAuthFailure(exception);
                    }
                });
    }

    private void onAuthSuccess(AuthResult result, boolean isNewUser) {
        Budgie.i(isNewUser);
        // Result carries the Firebase result, the FACEBOOK type, a null third argument and the
        // new-user flag worked out by the caller.
        PlantixAuth.Result signInResult = new PlantixAuth.Result(result, PlantixAuth.Strategy.Type.FACEBOOK, null, isNewUser);
        if (successListener != null) {
            successListener.onSignInSuccess(signInResult);
        } else {
            // Reached when the listener was cleared, for example by `tearDown`, while the Firebase
            // task was still running; the result is reported instead of being dropped silently.
            CatchedExceptionHandler.printAndReport(new IllegalStateException("SignInListener gone in onSuccess. result: " + signInResult));
        }
    }

    private void onAuthFailure(Exception exception) {
        Budgie.w(exception);
        CatchedExceptionHandler.printAndReport(exception);

        // Users see a generic localized message; only debug builds append the exception text, as
        // in "… Exception:<message>".
        String errorMessage = App.getLocalizedResources().getString(R.string.error_unexpected);
        if (exception != null && BuildType.DEBUG.isCurrent()) {
            errorMessage += " Exception:" + exception.getMessage();
        }

        if (failedListener != null) {
            // Reported as not cancelled by the user and with the last flag set; a null listener
            // means the failure is only logged and reported.
            failedListener.onSignInFailed(PlantixAuth.Strategy.Type.FACEBOOK, false, errorMessage, true);
        }
    }

    @Override
    public void onCancel() {
        Budgie.i();
        if (failedListener != null) {
            // A user cancel passes the cancelled flag with an empty message and the last flag
            // cleared, because nothing went wrong.
            failedListener.onSignInFailed(getType(), true, "", false);
        }
    }

    @Override
    public void onError(FacebookException exception) {
        Budgie.e("" + exception);
        Budgie.e(exception.getMessage());
        CatchedExceptionHandler.printAndReport(exception);

        if (failedListener != null) {
            // The user message depends on the error code parsed from the exception text; `context`
            // resolves it because this path has the application context at hand.
            ErrorCodes errorCode = ErrorCodes.getErrorCodeFromFacebookException(exception);
            String userErrorMessage  = context.getString(errorCode.userMessageRes);

            failedListener.onSignInFailed(getType(), false, userErrorMessage, true);
        }
    }

    @Override
    public boolean handleRequest(int requestCode, int resultCode, Intent data, PlantixAuth.SignInSuccessListener successListener, PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t();

        // The listeners are refreshed here so callbacks dispatched by `onActivityResult` reach the
        // current caller even after `tearDown` cleared them; other request codes return false and
        // change nothing.
        if (requestCode == RC_FACEBOOK) {
            this.successListener = successListener;
            this.failedListener = failedListener;
            mCallbackManager.onActivityResult(RC_FACEBOOK, resultCode, data);
            return true;
        }

        return false;
    }

    @Override
    public void tearDown() {
        Budgie.t();

        // Unregistering stops a later login result from calling back into this object, whose
        // listeners are then null.
        if (mCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
        }

        this.successListener = null;
        this.failedListener = null;
    }

    public PlantixAuth.Strategy.Type getType() {
        return PlantixAuth.Strategy.Type.FACEBOOK;
    }

    /**
     * Maps Facebook error codes found in exception messages to string resources shown to the user.
     */
    private enum ErrorCodes {
        NOT_AUTHORISED(190, R.string.sign_in_error_facebook),
        UNKNOWN(-1, R.string.error_unexpected);

        private final int code;
        private final int userMessageRes;

        ErrorCodes(int code, int userMessageRes) {
            this.code = code;
            this.userMessageRes = userMessageRes;
        }

        /**
         * Linear search over the constants; any code without a match, including a negative one,
         * yields UNKNOWN.
         */
        private static ErrorCodes fromCode(int code) {
            Budgie.t("fromCode(): " + code);
            for (ErrorCodes value : values()) {
                if (value.code == code) {
                    return value;
                }
            }

            return UNKNOWN;
        }

        /**
         * Reads the number between "errorCode: " and the next comma: "… errorCode: 190, errorType:
         * …" gives "190" and then NOT_AUTHORISED. A missing label, no comma after it, or text that
         * is not an integer (" 190" with an extra space) all give UNKNOWN.
         */
        private static ErrorCodes getErrorCodeFromFacebookException(FacebookException exception) {
            Budgie.t("getErrorCodeFromFacebookException()");
            if (exception != null && exception.getMessage() != null && !exception.getMessage().isEmpty()) {

                String errorCodeMessage = exception.getMessage();
                int startIndex = errorCodeMessage.indexOf("errorCode: ");
                if (startIndex < 0) {
                    Budgie.e("Could not get error code. Exception does not contain errorCode!");
                    return UNKNOWN;
                }

                startIndex += "errorCode: ".length();
                int endIndex = errorCodeMessage.indexOf(",", startIndex);
                if (endIndex < 0) {
                    Budgie.e("Could not get error code. Failure parsing errorCode!");
                    return UNKNOWN;
                }

                String errorCodeString = errorCodeMessage.substring(startIndex, endIndex);
                Budgie.d("found errorCode: " + errorCodeString);

                try {
                    int errorCode = Integer.parseInt(errorCodeString);
                    return fromCode(errorCode);
                } catch (NumberFormatException e) {
                    Budgie.e("errorCodeMessage could not be parsed to int: " + errorCodeMessage);
                    return UNKNOWN;
                }
            } else {
                Budgie.e("Could not get error code from facebook exception: " + exception);
                return UNKNOWN;
            }
        }
    }
}
