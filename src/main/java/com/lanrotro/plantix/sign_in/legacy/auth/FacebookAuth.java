/*
 * Runs a Facebook login and turns its access token into a Firebase credential. With that
 * credential it either links an anonymous Firebase user or signs in, and reports the outcome to a
 * SignUpListener. execute registers this object with LoginManager and starts the login. The host
 * activity must pass its activity result to handleRequest, which feeds the CallbackManager; that
 * in turn calls onSuccess, onCancel or onError. All outcomes go to the shared listener field, and
 * tearDown unregisters the callback manager once the flow is no longer needed.
 */
package com.lanrotro.plantix.sign_in.legacy.auth;

import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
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
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.res.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FacebookAuth implements FacebookCallback<LoginResult> {
    /**
     * Request code taken from the SDK's login offset; handleRequest compares incoming results
     * against it to decide whether a result belongs to this flow.
     */
    public final int RC_FACEBOOK = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    public CallbackManager mCallbackManager;
    public final LocalizedResourcesProvider localizedResourcesProvider;
    /**
     * Replaced on every execute and handleRequest, so the latest caller gets the result; while
     * null, cancel and failure reports are dropped and success is only logged.
     */
    public SignUpListener listener;

    public FacebookAuth(@NonNull LocalizedResourcesProvider localizedResourcesProvider) {
        this.localizedResourcesProvider = localizedResourcesProvider;
        initLoginManager();
    }

    public final void initLoginManager() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    public void execute(@NonNull AppCompatActivity activity, @NonNull SignUpListener listener) {
        this.listener = listener;
        // The callback is registered before starting the login so the result delivered through
        // mCallbackManager reaches this object's onSuccess/onCancel/onError.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
        List<String> permissionList = getPermissionList();
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
    }

    @NonNull
    public final List<String> getPermissionList() {
        List<String> list = new ArrayList<>();
        list.add("public_profile");
        list.add("email");
        return list;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        linkWithCredentials(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
    }

    public final void linkWithCredentials(AuthCredential credentials) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // An anonymous user is linked rather than replaced, keeping the same Firebase account;
        // this is reported as a new user (true).
        if (currentUser != null && currentUser.isAnonymous()) {
            currentUser.linkWithCredential(credentials)
                    .addOnSuccessListener(result -> onAuthSuccess(result, true))
                    .addOnFailureListener(e -> {
                        // A collision means the Facebook identity already belongs to another
                        // Firebase account, so the code falls back to signing into that account
                        // with isNewUser false, preferring the credential carried by the
                        // exception.
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Timber.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                            AuthCredential updatedCredentials = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                            if (updatedCredentials != null) {
                                signInWithCredential(updatedCredentials, false);
                            } else {
                                Timber.w("Can't get new credentials! Try to plain signIn with old credentials.");
                                signInWithCredential(credentials, false);
                            }
                        } else {
                            onAuthFailure(R.string.error_unexpected_try_again);
                        }
                    });
        } else {
            // With no Firebase user at all isNewUser is true; with a signed-in non-anonymous user
            // it is false and that user is replaced by the sign-in.
            signInWithCredential(credentials, currentUser == null);
        }
    }

    public final void signInWithCredential(AuthCredential credentials, boolean isNewUser) {
        FirebaseAuth.getInstance()
                .signInWithCredential(credentials)
                .addOnSuccessListener(result -> onAuthSuccess(result, isNewUser))
                .addOnFailureListener(e -> {
                    // Only a collision gets its own message; every other sign-in error maps to the
                    // generic retry text.
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Timber.w("Can't link account with credentials, because account is already linked!");
                        onAuthFailure(R.string.error_auth_account_collision);
                    } else {
                        onAuthFailure(R.string.error_unexpected_try_again);
                    }
                });
    }

    public final void onAuthSuccess(@NonNull AuthResult result, boolean isNewUser) {
        FirebaseUser user = result.getUser();
        if (user != null) {
            PlantixAuthResult plantixAuthResult = new PlantixAuthResult(AuthenticationMethodType.FACEBOOK, null, isNewUser);
            if (listener != null) {
                listener.onSignInSuccess(plantixAuthResult);
            } else {
                Timber.e(new IllegalStateException("No active listener on auth success."));
            }
        } else {
            // A successful task without a user is treated as a failure rather than a sign-in.
            onAuthFailure(R.string.error_unexpected_try_again);
        }
    }

    public final void onAuthFailure(int errorMessageResId) {
        // The text comes from the provider's localized Resources, not from an activity, so this
        // works without an activity reference.
        Resources localizedResources = localizedResourcesProvider.getLocalizedResources();
        String message = localizedResources.getString(errorMessageResId);
        if (listener != null) {
            listener.onSignInFailed(AuthenticationMethodType.FACEBOOK, false, message);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            // Cancellation is reported with the cancelled flag set and an empty message, which
            // lets the listener tell it apart from errors.
            listener.onSignInFailed(AuthenticationMethodType.FACEBOOK, true, "");
        }
    }

    @Override
    public void onError(@NonNull FacebookException e) {
        if (listener != null) {
            // The numeric code parsed from the exception message selects the user message;
            // unparsable messages give the generic UNKNOWN text.
            int errorMessage = ErrorCodes.getErrorCodeFromFacebookException(e).userMessageRes;
            onAuthFailure(errorMessage);
        }
    }

    public boolean handleRequest(int requestCode, int resultCode, Intent data, @NonNull SignUpListener listener) {
        // Returns true only when the result was consumed here, so the caller can offer other
        // request codes to other handlers.
        if (requestCode == RC_FACEBOOK) {
            this.listener = listener;
            mCallbackManager.onActivityResult(RC_FACEBOOK, resultCode, data);
            return true;
        }
        return false;
    }

    public void tearDown() {
        // The manager is created in the constructor, so this check only matters if the field is
        // cleared elsewhere.
        if (mCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
        }
    }

    /**
     * Maps Facebook's numeric error codes to user-facing string resources; only code 190 has its
     * own message and everything else falls back to UNKNOWN.
     */
    public enum ErrorCodes {
        NOT_AUTHORISED(190, R.string.sign_in_error_facebook),
        UNKNOWN(-1, R.string.error_unexpected);
        private final int code;
        private final int userMessageRes;

        ErrorCodes(int code, int userMessage) {
            this.code = code;
            this.userMessageRes = userMessage;
        }

        /**
         * Linear scan over all constants; any unmatched number yields UNKNOWN.
         */
        public static ErrorCodes fromCode(int num) {
            for (ErrorCodes v : values()) {
                if (v.code == num) {
                    return v;
                }
            }
            return UNKNOWN;
        }

        /**
         * Pulls the number between "errorCode: " and the next comma out of the message. For
         * example, "{HttpStatus: 400, errorCode: 190, errorType: OAuthException}" yields "190",
         * which maps to NOT_AUTHORISED. A missing prefix or comma, or non-numeric text such as
         * "abc", yields UNKNOWN.
         */
        public static ErrorCodes getErrorCodeFromFacebookException(FacebookException e) {
            if (e == null || e.getMessage() == null || e.getMessage().isEmpty()) {
                Timber.w("Could not get error code from facebook exception.");
                return UNKNOWN;
            }

            String errorCodeMessage = e.getMessage();
            String errorCodePrefix = "errorCode: ";
            int errorCodeBeginIndex = errorCodeMessage.indexOf(errorCodePrefix);
            if (errorCodeBeginIndex < 0) {
                Timber.w("Could not get error code. Exception does not contain errorCode!");
                return UNKNOWN;
            }
            errorCodeBeginIndex += errorCodePrefix.length();
            String endDelimiter = ",";
            int errorCodeEndIndex = errorCodeMessage.indexOf(endDelimiter, errorCodeBeginIndex);
            if (errorCodeEndIndex < 0) {
                Timber.w("Could not get error code. Failure parsing errorCode!");
                return UNKNOWN;
            }
            String errorCodeString = errorCodeMessage.substring(errorCodeBeginIndex, errorCodeEndIndex);
            Timber.d("found errorCode: %s", errorCodeString);
            try {
                return fromCode(Integer.parseInt(errorCodeString));
            } catch (NumberFormatException nfe) {
                Timber.w("errorCodeMessage could not be parsed to int: %s", errorCodeMessage);
                return UNKNOWN;
            }
        }
    }
}
