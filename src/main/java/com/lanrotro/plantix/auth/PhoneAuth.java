/*
 * Runs Firebase phone-number sign-in: verifyPhoneNumber saves the name and number in preferences
 * and asks Firebase to send an SMS, with this object as the callback receiver. Firebase then
 * either completes verification itself through onVerificationCompleted, or reports through
 * onCodeSent, which saves the verification id and resend token and notifies the UI, or it fails.
 * The typed code enters through submitVerificationCode, which builds a credential from the saved
 * verification id. The credential is first linked to any signed-in user, with a plain sign-in used
 * on collision, and the outcome reaches the UI through the stored OnStateChangedCallback.
 */
package com.lanrotro.plantix.auth;

import static com.lanrotro.plantix.PeatPreferences.AUTH_PHONE_NAME;
import static com.lanrotro.plantix.PeatPreferences.AUTH_PHONE_NUMBER;
import static com.lanrotro.plantix.PeatPreferences.AUTH_PHONE_VERIFY_ID;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.auth.PlantixAuth.Result;
import com.lanrotro.plantix.auth.PlantixAuth.SignInFailedListener;
import com.lanrotro.plantix.auth.PlantixAuth.SignInSuccessListener;
import com.lanrotro.plantix.auth.PlantixAuth.Strategy;
import com.lanrotro.plantix.auth.PlantixAuth.Strategy.Type;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own Firebase verification callback, so one instance carries state across the send,
 * code and sign-in steps; the Strategy methods for activity results and execute are not part of
 * this flow.
 */
public class PhoneAuth extends PhoneAuthProvider.OnVerificationStateChangedCallbacks implements Strategy {

    public final PhoneAuthProvider phoneAuth;
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * Replaced on each verifyPhoneNumber call; its verification id is filled in later by
     * onCodeSent or onCodeAutoRetrievalTimeOut.
     */
    public UserCredentials credentials;
    /**
     * Set by onCodeSent and kept only while the same number is verified again, where it is passed
     * to Firebase to force a resend.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Both this and activity are set by verifyPhoneNumber and set to null by tearDown, so
     * callbacks arriving after tearDown find them empty.
     */
    public OnStateChangedCallback stateCallback;
    public AppCompatActivity activity;

    public PhoneAuth(CaughtExceptionHandler exceptionHandler) {
        phoneAuth = PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
        // Restores the name, number and verification id written by an earlier store() or
        // setVerificationId, using an empty string for each missing key, so hasStoredCredentials
        // can tell whether a number is pending.
        credentials = new PhoneAuth.UserCredentials(AUTH_PHONE_NAME.get(""),
                AUTH_PHONE_NUMBER.get(""));
        credentials.verificationId = AUTH_PHONE_VERIFY_ID.get("");
        this.exceptionHandler = exceptionHandler;
    }

    public boolean hasStoredCredentials() {
        // True only after a number was stored and not yet removed by a success or failure, both of
        // which call clear().
        return !credentials.number.isEmpty();
    }

    /**
     * Re-runs verification for the number restored from preferences; without one it reports the
     * state and fails with a generic retry message instead of calling Firebase.
     */
    public void autoVerifyByStoredCredentials(AppCompatActivity activity, OnStateChangedCallback stateCallback) {
        Crashlytics.log("PhoneAuth: autoVerify()");
        if (!credentials.number.isEmpty()) {
            verifyPhoneNumber(activity, credentials, stateCallback);
        } else {
            exceptionHandler.report(new IllegalArgumentException("autoVerifyByStoredCredentials called without number!"));
            stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.error_unexpected_try_again), false);
        }
    }

    public void verifyPhoneNumber(AppCompatActivity activity, UserCredentials userCredentials, OnStateChangedCallback stateCallback) {
        // The alpha flavor refuses phone sign-in at once through the failure callback.
        if (!BuildFlavor.ALPHA.isCurrent()) {
            // Compares the previous number with the new one; a different number drops the old
            // resend token, since that token came from the earlier number's verification.
            if (!credentials.number.equals(userCredentials.number)) {
                resendToken = null;
            }
            Crashlytics.log("PhoneAuth: verifyPhoneNumber(), resendToken available " + (resendToken != null));
            // clear() removes the shared preference keys, so it must run before store() writes the
            // new values; in the reverse order the new number would be erased.
            credentials.clear();
            credentials = userCredentials;
            credentials.store();
            this.stateCallback = stateCallback;
            this.activity = activity;
            // 120 seconds is the timeout handed to Firebase for automatic code retrieval; the
            // variant with a token asks Firebase to resend to the same number.
            if (resendToken == null) {
                phoneAuth.verifyPhoneNumber(userCredentials.number, 120, TimeUnit.SECONDS, activity, this);
            } else {
                phoneAuth.verifyPhoneNumber(userCredentials.number, 120, TimeUnit.SECONDS, activity, this, resendToken);
            }
        } else {
            stateCallback.onSignInFailed(Type.PHONE, false, "Phone auth does " +
                    "not work with Plantix internal! Please use another option.",
                    false);
        }
    }

    /**
     * Phone sign-in needs no activity result, so it always reports the request as not handled.
     */
    @Override
    public boolean handleRequest(int requestCode, int resultCode, @Nullable Intent data,
                                 SignInSuccessListener successListener, SignInFailedListener failedListener) {
        Budgie.e("Can't handle request in PhoneAuth.");
        return false;
    }

    @Override
    public void tearDown() {
        stateCallback = null;
        activity = null;
    }

    @Override
    public Type getType() {
        return Type.PHONE;
    }

    /**
     * Phone sign-in is started through verifyPhoneNumber instead, so calling this is a programming
     * error.
     */
    @Override
    public void execute(@NonNull AppCompatActivity activity,
                        SignInSuccessListener successListener, SignInFailedListener failedListener) {
        throw new IllegalStateException("PhoneAuth is not implemented through an extra activity.");
    }


    /**
     * Firebase confirmed the number without a typed code, so the credential goes straight to
     * linking.
     */
    @Override
    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
        Crashlytics.log("PhoneAuth: onVerificationCompleted()");
        linkWithCredential(phoneAuthCredential);
    }

    /**
     * This method is also called for invalid verification requests.
     */
    @Override
    public void onVerificationFailed(@NonNull FirebaseException e) {
        // Reports the error, removes stored credentials so hasStoredCredentials turns false, maps
        // the known Firebase exception types to specific messages and then drops callback and
        // activity.
        exceptionHandler.report(e);
        credentials.clear();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.sign_in_error_invalid_phone_credential), true);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.sign_in_error_invalid_phone_request_exceeded), true);
        } else if (e instanceof FirebaseApiNotAvailableException) {
            stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.sign_in_error_invalid_phone_google_play_not_available), true);
        } else {
            stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.error_unexpected), true);
        }
        tearDown();

    }

    @Override
    public void onCodeSent(@NonNull String verifyIdArg, @NonNull PhoneAuthProvider.ForceResendingToken resendTokenArg) {
        Crashlytics.log("PhoneAuth: onCodeSent(), verifyIdArg available "
                + (verifyIdArg != null) + ", resendTokenArg available " + (resendTokenArg != null));
        Firebase.firebaseAnalytics.logEvent("sign_in_send_sms_code", null);
        // An empty id is reported rather than stored, because setVerificationId would throw on it;
        // the resend token is kept either way.
        if (verifyIdArg != null && !verifyIdArg.isEmpty()) {
            credentials.setVerificationId(verifyIdArg);
        } else {
            exceptionHandler.report(new IllegalArgumentException("onCodeSent called without valid verificationId!"));
        }
        resendToken = resendTokenArg;
        // The callback may already be gone after tearDown, so the UI is notified only while a flow
        // is active.
        if (stateCallback != null) {
            stateCallback.onCodeSent(credentials);
        }

    }

    @Override
    public void onCodeAutoRetrievalTimeOut(@NonNull String verifyIdArg) {
        Crashlytics.log("PhoneAuth: onCodeAutoRetrievalTimeOut(), verifyIdArg available " + (verifyIdArg != null));
        // Only refreshes the stored verification id; the UI is not told, so the user can still
        // type the code by hand.
        if (verifyIdArg == null || verifyIdArg.isEmpty()) {
            exceptionHandler.report(new IllegalArgumentException("onCodeAutoRetrievalTimeOut called without valid verificationId!"));
        } else {
            credentials.setVerificationId(verifyIdArg);
        }
    }

    public void submitVerificationCode(String verificationCode) {
        Crashlytics.log("PhoneAuth: submitVerificationCode, verifyId available " + (!TextUtils.isEmpty(credentials.verificationId)));
        // A code can only be checked against the id saved by onCodeSent or the timeout callback,
        // or restored from preferences by the constructor.
        if (!TextUtils.isEmpty(credentials.verificationId)) {
            if (activity != null) {
                // Pairs the saved verification id with the typed code; the pair is judged only
                // when it is used for linking or sign-in.
                AuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(
                        credentials.verificationId, verificationCode);
                linkWithCredential(phoneAuthCredential);
            } else {
                exceptionHandler.report(new IllegalStateException("submitPhoneVerificationCode called, but activity must be not null."));
                if (stateCallback != null) {
                    stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.error_unexpected), true);
                }
            }
        } else {
            exceptionHandler.report(new IllegalStateException("submitPhoneVerificationCode called without verification id."));
            if (stateCallback != null && activity != null) {
                stateCallback.onSignInFailed(Type.PHONE, false, activity.getString(R.string.error_unexpected), true);
            }
        }
    }

    public final void linkWithCredential(AuthCredential authCredential) {
        Crashlytics.log("PhoneAuth: linkWithCredential()");
        Firebase.firebaseAnalytics.logEvent("sign_in_receive_sms_code", null);
        // With a signed-in user the credential is linked to that account; isAnonymous is captured
        // before the asynchronous call and passed to onAuthSuccess as the new-user flag.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            final boolean isAnonymous = currentUser.isAnonymous();
            currentUser.linkWithCredential(authCredential)
                    .addOnSuccessListener(authResult -> onAuthSuccess(authResult, isAnonymous))
                    .addOnFailureListener(e -> {
                        // The number already belongs to another account, so linking is abandoned
                        // and that account is signed into, preferring the updated credential
                        // carried by the exception; false marks the user as not new.
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Budgie.w("Can't link anon-account with credentials, because account is already linked! " +
                                    "Try to signIn with new credentials.");
                            FirebaseAuthUserCollisionException userCollisionException = (FirebaseAuthUserCollisionException) e;
                            AuthCredential credential = userCollisionException.getUpdatedCredential();
                            if (credential != null) {
                                signInWithCredential(credential, false);
                            } else {
                                // Fall back to the original credential.
                                signInWithCredential(authCredential, false);
                            }
                        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            onAuthFailure(e, R.string.sign_in_error_invalid_phone_validation);
                        } else {
                            onAuthFailure(e, R.string.error_unexpected);
                        }
                    });
        } else {
            // No user to link with, sign in directly.
            signInWithCredential(authCredential, true);
        }
    }

    /**
     * Signs in with the credential; ignoreMerge is handed to onAuthSuccess as the new-user flag,
     * true when there was no prior user and false for collision retries.
     */
    public final void signInWithCredential(AuthCredential authCredential, boolean ignoreMerge) {
        Crashlytics.log("PhoneAuth: signInWithCredential()");
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInWithCredential(authCredential)
                .addOnSuccessListener((authResult) -> onAuthSuccess(authResult, ignoreMerge))
                .addOnFailureListener(e -> {
                    // On collision it retries with the updated credential from the exception;
                    // without one it fails, whereas linkWithCredential falls back to the original
                    // credential.
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with credentials, because account is already linked! " +
                                "Try to signIn with new credentials.");
                        FirebaseAuthUserCollisionException userCollisionException = (FirebaseAuthUserCollisionException) e;
                        AuthCredential credential = userCollisionException.getUpdatedCredential();
                        if (credential != null) {
                            signInWithCredential(credential, false);
                        } else {
                            onAuthFailure(e, R.string.error_unexpected);
                        }
                    } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                        onAuthFailure(e, R.string.sign_in_error_invalid_phone_validation);
                    } else {
                        onAuthFailure(e, R.string.error_unexpected);
                    }
                });
    }

    /**
     * Builds the result with the stored name, notifies the UI, then removes the stored number,
     * name and id so a later launch finds no pending number.
     */
    public final void onAuthSuccess(AuthResult authResult, boolean isNewUser) {
        Crashlytics.log("PhoneAuth: onAuthSuccess()");
        Result result = new Result(authResult, Type.PHONE, credentials.name, isNewUser);
        stateCallback.onSignInSuccess(result);
        credentials.clear();
    }

    /**
     * Clears stored credentials on every call; outside release builds the exception text is
     * appended, so a message "Invalid code" with exception text "expired" becomes "Invalid code
     * ex: expired".
     */
    public final void onAuthFailure(Exception e, @StringRes int errorResId) {
        exceptionHandler.report(e);
        credentials.clear();
        String errorMsg = activity.getString(errorResId);
        if (!BuildType.RELEASE.isCurrent()) {
            errorMsg += " ex: " + e.getMessage();
        }
        stateCallback.onSignInFailed(Type.PHONE, false, errorMsg, true);
    }

    /**
     * Adds a code-sent step to the success and failure listeners so the UI can ask for the SMS
     * code.
     */
    public static interface OnStateChangedCallback extends SignInSuccessListener, SignInFailedListener {
        void onCodeSent(UserCredentials credentials);
    }

    /**
     * Holds one verification attempt; store, clear and setVerificationId act on the shared
     * preference keys, so clearing any instance removes whatever values are stored.
     */
    public static class UserCredentials {
        public final String name;
        public final String number;
        /**
         * Starts empty and is filled only through setVerificationId.
         */
        public String verificationId = "";

        public UserCredentials(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public final void setVerificationId(String verificationId) throws IllegalArgumentException {
            // The preference is written before the check, so a null or empty id still overwrites
            // the stored one before the exception is thrown.
            AUTH_PHONE_VERIFY_ID.set(verificationId);
            if (verificationId != null && !verificationId.isEmpty()) {
                this.verificationId = verificationId;
            } else {
                throw new IllegalArgumentException("VerificationId must not be empty nor null. Is: " + verificationId);
            }
        }

        public final void store() {
            AUTH_PHONE_NUMBER.set(number);
            AUTH_PHONE_NAME.set(name);
            AUTH_PHONE_VERIFY_ID.set(verificationId);
        }

        public final void clear() {
            AUTH_PHONE_NUMBER.remove();
            AUTH_PHONE_NAME.remove();
            AUTH_PHONE_VERIFY_ID.remove();
        }
    }

}
