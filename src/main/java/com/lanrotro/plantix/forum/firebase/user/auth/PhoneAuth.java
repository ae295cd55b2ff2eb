/*
 * Drives Firebase phone-number sign-in. verifyPhoneNumber stores the entered credentials and asks
 * PhoneAuthProvider to send an SMS, and Firebase then calls back into the
 * OnVerificationStateChangedCallbacks overrides. Either automatic verification or
 * submitVerificationCode then ends in linkWithCredential. Credentials and the verification id are
 * persisted in PeatPreferences through UserCredentials, so a new instance can resume code entry or
 * re-verify the stored number. An anonymous current user is linked to the phone credential;
 * otherwise the user signs in directly, and collisions are retried as a sign-in. Results and
 * errors go to the OnStateChangedCallback, and verifyPhoneNumber must set the activity and
 * callback before any Firebase callback arrives.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

import android.content.Intent;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApiNotAvailableException;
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
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.Toaster;

import java.util.concurrent.TimeUnit;

/**
 * Implements PlantixAuth.Strategy only in form: execute throws and handleRequest declines, so
 * callers drive it through verifyPhoneNumber and submitVerificationCode instead.
 */
public class PhoneAuth extends PhoneAuthProvider.OnVerificationStateChangedCallbacks implements PlantixAuth.Strategy {
    private final PhoneAuthProvider phoneAuth;
    private OnStateChangedCallback stateCallback;
    /**
     * Starts as whatever was persisted, so a partly finished verification survives re-creation of
     * this object; each verifyPhoneNumber call replaces it.
     */
    private UserCredentials credentials;
    /**
     * Set by verifyPhoneNumber and cleared by tearDown; the failure paths look up message strings
     * through it.
     */
    private AppCompatActivity activity;
    public PhoneAuth() {
        super();
        phoneAuth = PhoneAuthProvider.getInstance();
        credentials = UserCredentials.getStored();
    }

    /**
     * True when either the country code or the number is non-empty, because the check concatenates
     * both; with nothing stored both default to an empty string and this returns false.
     */
    public boolean hasStoredCredentials() {
        return credentials.hasCompleteNumber();
    }

    /**
     * A non-empty id exists only after onCodeSent or onCodeAutoRetrievalTimeOut stored one, or
     * after one was restored from preferences.
     */
    public boolean canEnterSmsCode() {
        return !credentials.verificationId.isEmpty();
    }

    public UserCredentials getCredentials() {
        return credentials;
    }

    /**
     * Re-runs verification for the persisted number by passing this.credentials itself to
     * verifyPhoneNumber; without a stored number it reports the problem and fails with a try-again
     * message.
     */
    public void autoVerifyByStoredCredentials(AppCompatActivity activity, OnStateChangedCallback stateCallback) {
        if (credentials.hasCompleteNumber()) {
            this.verifyPhoneNumber(activity, credentials, stateCallback);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("autoVerifyByStoredCredentials called without number!"));
            stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.error_unexpected_try_again), false);
        }
    }

    public void verifyPhoneNumber(AppCompatActivity activity, UserCredentials credentials, OnStateChangedCallback stateCallback) {
        Budgie.t();

        // The ALPHA flavor fails at once without contacting Firebase.
        if (BuildFlavor.ALPHA.isCurrent()) {
            stateCallback.onSignInFailed(getType(), false, "Phone auth does not work with Plantix internal! Please use another option.", false);
        } else {
            // A resend token only applies to the number it was issued for, so it is dropped when
            // the local number part changes; the country code is not compared.
            if (!this.credentials.number.equals(credentials.number)) {
                resendToken = null;
            }
            // Clear must come before store because both touch the same preference keys, so the
            // reverse order would erase the new values. The new verification id is written too,
            // and for freshly built credentials it stays empty until onCodeSent.
            this.credentials.clear();
            this.credentials = credentials;
            this.credentials.store();
            this.stateCallback = stateCallback;
            this.activity = activity;

            // Without a token Firebase starts a fresh verification; with one it forces a resend.
            // Either way, SMS auto-retrieval waits up to 120 seconds before
            // onCodeAutoRetrievalTimeOut.
            if (resendToken == null) {
                phoneAuth.verifyPhoneNumber(
                        credentials.getCompleteNumber(),
                        120L,
                        TimeUnit.SECONDS,
                        activity,
                        this
                );
            } else {
                phoneAuth.verifyPhoneNumber(
                        credentials.getCompleteNumber(),
                        120L,
                        TimeUnit.SECONDS,
                        activity,
                        this,
                        resendToken
                );
            }
        }
    }

    /**
     * Builds a credential from the stored verification id and the code the user typed, then links
     * or signs in. Each guard reports the misuse to the crash handler and notifies the callback if
     * one is still set.
     */
    public void submitVerificationCode(String code) {
        if (credentials.hasVerificationId()) {
            if (activity != null) {
                AuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(credentials.verificationId, code);
                linkWithCredential(phoneAuthCredential);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("submitPhoneVerificationCode called, but activity must be not null!"));
                if (stateCallback != null) {
                    stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.error_unexpected), true);
                }
            }
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("submitPhoneVerificationCode called without verification id!"));
            if (stateCallback != null && activity != null) {
                stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.error_unexpected), true);
            }
        }
    }

    /**
     * Firebase verified the number without manual code entry; the log records only whether an SMS
     * code was present, never the code itself.
     */
    @Override
    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        Budgie.t();
        Budgie.d("SmsCode received: " + (phoneAuthCredential.getSmsCode() != null));
        linkWithCredential(phoneAuthCredential);
    }

    /**
     * Wipes the persisted credentials and maps the Firebase exception type to a user-facing
     * message. tearDown then drops the callback and activity, so a later submitVerificationCode
     * takes its error path.
     */
    @Override
    public void onVerificationFailed(FirebaseException e) {
        Budgie.e(e.getMessage());
        CatchedExceptionHandler.printAndReport(e);
        credentials.clear();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.sign_in_error_invalid_phone_credential), true);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.sign_in_error_invalid_phone_request_exceeded), true);
        } else if (e instanceof FirebaseApiNotAvailableException) {
            stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.sign_in_error_invalid_phone_google_play_not_available), true);
        } else {
            stateCallback.onSignInFailed(getType(), false, activity.getString(R.string.error_unexpected), true);
        }
        tearDown();
    }

    /**
     * Issued by onCodeSent and reused by the next verifyPhoneNumber for the same number, which
     * forces a resend instead of a new verification.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        Budgie.i(verificationId, resendToken);
        UnifiedAnalytics.onSignInSendSmsCode();
        // Persisting the id lets canEnterSmsCode succeed after the app restarts.
        credentials.setVerificationId(verificationId);
        resendToken = token;

        if (stateCallback != null) {
            stateCallback.onCodeSent(credentials);
        }
    }

    /**
     * The string Firebase passes here is stored as the verification id, so manual code entry still
     * works after auto-retrieval gives up.
     */
    @Override
    public void onCodeAutoRetrievalTimeOut(String s) {
        Toaster.showLongDebugText("TimeOut for phone auth: " + s);
        credentials.setVerificationId(s);
    }

    /**
     * Chooses between linking and signing in. With an anonymous user present, the credential is
     * linked and success carries isNewUser true. With no user, it signs in with isNewUser true.
     * With a non-anonymous user, it signs in with isNewUser false.
     */
    private void linkWithCredential(AuthCredential phoneAuthCredential) {
        Budgie.t();
        UnifiedAnalytics.onSignInReceiveSmsCode();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null && currentUser.isAnonymous()) {
            currentUser.linkWithCredential(phoneAuthCredential)
                    .addOnSuccessListener(authResult -> onAuthSuccess(authResult, true))
                    .addOnFailureListener(e -> {
                        // The phone number already belongs to another account, so the anonymous
                        // account cannot take it. It signs in to that account instead, preferring
                        // the updated credential Firebase attaches to the exception, and reports
                        // isNewUser false.
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                            FirebaseAuthUserCollisionException collisionException = (FirebaseAuthUserCollisionException) e;
                            AuthCredential updatedCredential = collisionException.getUpdatedCredential();
                            if (updatedCredential != null) {
                                signInWithCredential(updatedCredential, false);
                            } else {
                                signInWithCredential(phoneAuthCredential, false);
                            }
                        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            onAuthFailure(e, R.string.sign_in_error_invalid_phone_validation);
                        } else {
                            onAuthFailure(e, R.string.error_unexpected);
                        }
                    });
        } else {
            signInWithCredential(phoneAuthCredential, currentUser == null);
        }
    }

    /**
     * isNewUser is decided by the caller and passed through to the Result unchanged.
     */
    private void signInWithCredential(AuthCredential phoneAuthCredential, boolean isNewUser) {
        Budgie.t();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(phoneAuthCredential)
                .addOnSuccessListener((result) -> onAuthSuccess(result, isNewUser))
                .addOnFailureListener((e) -> {
                    // On a collision it retries with the updated credential; without one there is
                    // nothing new to try, so it fails with the unexpected-error message.
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials!");
                        FirebaseAuthUserCollisionException collisionException = (FirebaseAuthUserCollisionException) e;
                        AuthCredential updatedCredential = collisionException.getUpdatedCredential();
                        if (updatedCredential != null) {
                            signInWithCredential(updatedCredential, false);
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
     * The Result is built before clear() so it captures credentials.name; clear only removes the
     * persisted preferences and leaves the in-memory fields in place.
     */
    private void onAuthSuccess(AuthResult result, boolean isNewUser) {
        Budgie.i(isNewUser);
        PlantixAuth.Result authResult = new PlantixAuth.Result(result, getType(), credentials.name, isNewUser);
        stateCallback.onSignInSuccess(authResult);
        credentials.clear();
    }

    /**
     * Outside release builds the shown text becomes the resource message plus " ex: " plus the
     * exception message.
     */
    private void onAuthFailure(Exception e, @StringRes int messageResId) {
        Budgie.w(e.getMessage());
        CatchedExceptionHandler.printAndReport(e);
        credentials.clear();
        String message = activity.getString(messageResId);
        if (!BuildType.RELEASE.isCurrent()) {
            message += " ex: " + e.getMessage();
        }
        stateCallback.onSignInFailed(getType(), false, message, true);
    }

    @Override
    public void execute(AppCompatActivity activity, PlantixAuth.SignInSuccessListener successListener,
            PlantixAuth.SignInFailedListener failedListener) {
        throw new IllegalStateException("PhoneAuth is not implemented throw an extra activity!");
    }

    @Override
    public boolean handleRequest(int requestCode, int resultCode, Intent data,
            PlantixAuth.SignInSuccessListener successListener, PlantixAuth.SignInFailedListener failedListener) {
        Budgie.e("Can't handle request in PhoneAuth!");
        return false;
    }

    /**
     * Within this class only onVerificationFailed calls this; the success path and onAuthFailure
     * leave the callback and activity set.
     */
    @Override
    public void tearDown() {
        Budgie.t();
        stateCallback = null;
        activity = null;
    }

    public Type getType() {
        return Type.PHONE;
    }

    /**
     * Holds one entered phone identity plus the Firebase verification id. Name, country code and
     * number are fixed, while the id changes as verification proceeds. store, clear and getStored
     * all work on the same four PeatPreferences keys.
     */
    public static class UserCredentials {
        private final String name;
        private final String countryCode;
        private final String number;
        /**
         * Empty means no code has been sent for these credentials yet.
         */
        private String verificationId = "";

        public UserCredentials(String name, String countryCode, String number) {
            this.name = name;
            this.countryCode = countryCode;
            this.number = number;
        }

        public String getName() {
            return name;
        }
        public String getCountryCode() {
            return countryCode;
        }
        public String getNumber() {
            return number;
        }
        /**
         * Plain concatenation with no separator: country code "+49" and number "151" give
         * "+49151".
         */
        public String getCompleteNumber() {
            return countryCode + number;
        }
        private boolean hasCompleteNumber() {
            return !getCompleteNumber().isEmpty();
        }
        private boolean hasVerificationId() {
            return !verificationId.isEmpty();
        }
        /**
         * Writes through to preferences immediately, whereas the other fields are persisted only
         * by store.
         */
        private void setVerificationId(String verificationId) {
            this.verificationId = verificationId;
            PeatPreferences.AUTH_PHONE_VERIFY_ID.set(this.verificationId);
        }

        private void store() {
            PeatPreferences.AUTH_PHONE_COUNTRY_CODE.set(countryCode);
            PeatPreferences.AUTH_PHONE_NUMBER.set(number);
            PeatPreferences.AUTH_PHONE_NAME.set(name);
            PeatPreferences.AUTH_PHONE_VERIFY_ID.set(verificationId);
        }
        /**
         * Removes only the persisted values; the object's fields keep their contents.
         */
        private void clear() {
            PeatPreferences.AUTH_PHONE_COUNTRY_CODE.remove();
            PeatPreferences.AUTH_PHONE_NUMBER.remove();
            PeatPreferences.AUTH_PHONE_NAME.remove();
            PeatPreferences.AUTH_PHONE_VERIFY_ID.remove();
        }

        /**
         * Missing keys read as empty strings, so an empty instance comes back when nothing was
         * stored; setVerificationId also writes the read id back unchanged.
         */
        private static UserCredentials getStored() {
            UserCredentials credentials = new UserCredentials(
                    PeatPreferences.AUTH_PHONE_NAME.get(""),
                    PeatPreferences.AUTH_PHONE_COUNTRY_CODE.get(""),
                    PeatPreferences.AUTH_PHONE_NUMBER.get("")
            );
            credentials.setVerificationId(PeatPreferences.AUTH_PHONE_VERIFY_ID.get(""));
            return credentials;
        }
    }

    /**
     * Adds a code-sent step to the plain success and failure listeners; onCodeSent receives the
     * credentials holding their new verification id.
     */
    public interface OnStateChangedCallback extends PlantixAuth.SignInFailedListener, PlantixAuth.SignInSuccessListener {
        void onCodeSent(PhoneAuth.UserCredentials credentials);
    }
}
