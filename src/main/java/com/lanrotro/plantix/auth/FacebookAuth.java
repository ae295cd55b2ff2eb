/*
 * Signs a user in to Firebase through a Facebook login. execute registers this object as the
 * LoginManager callback and starts a read-permission login. The host activity must then pass its
 * result to handleRequest, which hands it to the Facebook SDK, which calls onSuccess, onCancel or
 * onError. On success the Facebook access token becomes a Firebase credential: it is either linked
 * to the current anonymous user or used for a plain sign-in, and on a collision the sign-in is
 * retried with the updated credential. Every outcome ends in the listeners stored by execute or
 * handleRequest, and tearDown unregisters the callback again.
 */
package com.lanrotro.plantix.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;

import java.util.ArrayList;
import java.util.List;

public class FacebookAuth implements PlantixAuth.Strategy, FacebookCallback<LoginResult> {

    /**
     * Paired with NOT_AUTHORISED in ErrorCodes, so a Facebook service error carrying this code
     * shows the Facebook-specific sign-in message.
     */
    private static final int ERROR_CODE_REVOKED_ACCESS_TOKEN = 190;
    /**
     * Keeps the application context rather than whatever context was passed in, so this object
     * does not hold on to an activity.
     */
    public final Context context;
    /**
     * Request code the Facebook SDK uses for its login result; handleRequest only claims results
     * that carry this code.
     */
    public final int RC_FACEBOOK = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();

    /**
     * These stay null until execute or handleRequest sets them; onAuthSuccess reports a missing
     * success listener, while the failure paths silently skip a missing failure listener.
     */
    public PlantixAuth.SignInSuccessListener successListener;
    public PlantixAuth.SignInFailedListener failedListener;
    /**
     * Created once in the constructor; the callback registration in execute and the result routing
     * in handleRequest both go through this single manager.
     */
    public CallbackManager mCallbackManager;


    public FacebookAuth(Context context) {
        this.context = context.getApplicationContext();

        Budgie.t();

        mCallbackManager = new CallbackManagerImpl();

    }

    // *********************************************************************************************
    // STRATEGY SetUp
    // *********************************************************************************************


    @Override
    public void execute(@NonNull AppCompatActivity activity,
                        @NonNull PlantixAuth.SignInSuccessListener successListener,
                        @NonNull PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t();
        this.successListener = successListener;
        this.failedListener = failedListener;

        // Callback registration
        LoginManager loginManager = LoginManager.getInstance();
        // Must come before the login call so that a result routed through mCallbackManager reaches
        // onSuccess, onCancel or onError on this object.
        loginManager.registerCallback(mCallbackManager, this);

        Budgie.t();
        List<String> facebookPermissions = new ArrayList<>();
        facebookPermissions.add("public_profile");
        facebookPermissions.add("email");

        // Shows the Facebook login UI; its result comes back later as an activity result that the
        // host must pass to handleRequest.
        loginManager.logInWithReadPermissions(activity, facebookPermissions);
    }

    @Override
    public boolean handleRequest(int requestCode, int resultCode, @Nullable Intent data, @NonNull PlantixAuth.SignInSuccessListener successListener, @NonNull PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t();

        // Any other request code is left untouched and reported as false.
        if (requestCode == RC_FACEBOOK) {
            // The listeners are taken again from this call, so callbacks fired from
            // onActivityResult below go to the most recent ones.
            this.successListener = successListener;
            this.failedListener = failedListener;

            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Auth-Success
     **/
    public final void onAuthSuccess(AuthResult authResult, boolean isNewUser) {
        FirebaseUser user = authResult.getUser();
        // An AuthResult without a user is turned into a failure instead of a success.
        if (user != null) {
            PlantixAuth.Result result = new PlantixAuth.Result(authResult, PlantixAuth.Strategy.Type.FACEBOOK, null, isNewUser);
            if (successListener != null) successListener.onSignInSuccess(result);
            else
                exceptionHandler.report(new IllegalStateException("No active listener on auth success."));
        } else {
            onAuthFailure(new IllegalArgumentException("No user found in Facebook AuthResult!"));
        }
    }

    /**
     * Auth-Failure
     **/
    public final void onAuthFailure(Exception e) {
        Budgie.w(e);
        exceptionHandler.report(e);

        // The message always starts with the generic localized error; only debug builds append the
        // exception text, for example "<error_unexpected> Exception:<message>".
        String message = App.getLocalizedResources().getString(R.string.error_unexpected);
        if (e != null && BuildType.DEBUG.isCurrent()) {
            message += " Exception:" + e.getMessage();
        }
        if (failedListener != null) {
            // Reported as not cancelled, with the same trailing true flag that onError passes.
            failedListener.onSignInFailed(PlantixAuth.Strategy.Type.FACEBOOK, false, message, true);
        }
    }


    @Override
    public void tearDown() {
        Budgie.t();
        // Removes this strategy's callback manager from the shared LoginManager, undoing the
        // registration made in execute.
        if (mCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
        }
    }

    @Override
    public Type getType() {
        return Type.FACEBOOK;
    }

    // *********************************************************************************************
    // FACEBOOK CALLBACKS
    // *********************************************************************************************

    @Override
    public void onSuccess(final LoginResult loginResult) {
        Budgie.d(loginResult);

        // Built before the branch because the anonymous-link path below also falls back to this
        // plain credential.
        AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
        // With an anonymous user signed in, the Facebook credential is linked to that existing
        // Firebase user rather than switching to another user.
        if (PlantixAuth.isAnonymousUserLoggedIn()) {
            AuthCredential accessTokenCredential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
            Task<AuthResult> task = FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(accessTokenCredential);
            task.addOnSuccessListener(authResult -> {
                // A successful link is reported with isNewUser true.
                onAuthSuccess(authResult, true);
            });
            task.addOnFailureListener(e -> {
                // A collision means the Facebook account already belongs to another Firebase user.
                // The code then signs in with the updated credential if the exception carries one,
                // otherwise with the original credential; both cases are flagged as isNewUser
                // false.
                if (e instanceof FirebaseAuthUserCollisionException) {
                    Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                    AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                    if (updatedCredential != null) {
                        signInWithCredential(updatedCredential, false);
                    } else {
                        Budgie.w("Can't get new credentials! Try to plain signIn with old credentials.");
                        signInWithCredential(credential, false);
                    }
                } else {
                    onAuthFailure(e);
                }
            });
        } else {
            // No anonymous user is present, so this is a plain sign-in, flagged as isNewUser true.
            signInWithCredential(credential, true);
        }
    }

    /**
     * Both task listeners run on the main thread. A collision retries by calling this method again
     * with the exception's updated credential and isNewUser false; without an updated credential,
     * or on any other error, the attempt ends in onAuthFailure.
     */
    public final void signInWithCredential(AuthCredential credential, boolean isNewUser) {
        Budgie.t();
        Task<AuthResult> signInTask = FirebaseAuth.getInstance().signInWithCredential(credential);
        signInTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                authResult -> onAuthSuccess(authResult, isNewUser));
        signInTask.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                e -> {
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't signIn with credentials, because account is already linked! Try to signIn with new credentials!");
                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, false);
                        } else {
                            onAuthFailure(e);
                        }
                    } else {
                        onAuthFailure(e);
                    }
                });
    }

    @Override
    public void onCancel() {
        // A cancel goes to the failed listener flagged as cancelled, as the Google strategy reports it.
        if (failedListener != null) failedListener.onSignInFailed(PlantixAuth.Strategy.Type.FACEBOOK, true, "", false);
    }

    @Override
    public void onError(FacebookException e) {
        // Always yields a message: either a mapped Facebook message or the generic error string.
        String message = getErrorMessage(e);

        if (failedListener != null) {
            failedListener.onSignInFailed(PlantixAuth.Strategy.Type.FACEBOOK, false, message, true);
        }
    }

    private String getErrorMessage(FacebookException e) {
        // Remains null unless a service error maps to a resource; the return line then substitutes
        // the generic error.
        String errorMessage = null;
        // On an authorization error the code logs out of Facebook when a token is present and does
        // not report the exception; the message stays generic.
        if (e instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        } else if (e instanceof FacebookServiceException) {
            // Example: error code 190 maps to NOT_AUTHORISED and R.string.sign_in_error_facebook;
            // any other code maps to UNKNOWN and R.string.error_unexpected.
            ErrorCodes facebookError = getError(((FacebookServiceException) e).getRequestError().getErrorCode());
            errorMessage = App.getLocalizedResources().getString(facebookError.userMessageRes);
        } else {
            // Only exceptions that are neither authorization nor service errors are reported to
            // the exception handler.
            exceptionHandler.report(e);
        }
        return errorMessage != null ? errorMessage : App.getLocalizedResources().getString(R.string.error_unexpected);
    }

    /**
     * Linear scan where the first matching code wins and UNKNOWN is the default, so an unmatched
     * code and -1 both produce the generic message.
     */
    private ErrorCodes getError(int code) {
        ErrorCodes errorCode = ErrorCodes.UNKNOWN;
        for (ErrorCodes error : ErrorCodes.values()) {
            if (error.code == code) {
                errorCode = error;
                break;
            }
        }
        return errorCode;
    }

    /**
     * Pairs a Facebook error code with the string resource shown to the user.
     */
    public enum ErrorCodes {
        NOT_AUTHORISED(ERROR_CODE_REVOKED_ACCESS_TOKEN, R.string.sign_in_error_facebook),
        UNKNOWN(-1, R.string.error_unexpected);

        public final int code;
        public final int userMessageRes;

        ErrorCodes(int code, int userMessageRes) {
            this.code = code;
            this.userMessageRes = userMessageRes;
        }
    }
}
