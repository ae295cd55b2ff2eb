/*
 * Runs Firebase phone-number sign-in. verifyPhoneNumber stores the username and number in
 * SignInSettings and starts verification with this object as the callback. onCodeSent then records
 * the verification id and resend token and tells the OTP listener. Either automatic verification
 * or submitVerificationCode turns the id and code into a credential, which linkWithCredential
 * links to an anonymous user or signs in with; onAuthSuccess or onAuthFailure reports the outcome
 * to the SignUpListener. The id, number and username persist in SignInSettings between steps,
 * while the listeners live in fields set by verifyPhoneNumber, so the callback paths expect
 * verifyPhoneNumber to have run first.
 */
package com.lanrotro.plantix.sign_in.legacy.auth;

import android.content.res.Resources;

import androidx.annotation.NonNull;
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
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.core.debug.PhoneInternalValues;
import com.lanrotro.plantix.domain.sign_in.SignInSettings;
import com.lanrotro.plantix.res.R;
import com.lanrotro.plantix.tracking.AnalyticsService;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Extends the Firebase verification-state callbacks, so one instance both starts a verification
 * and receives its results.
 */
public class PhoneAuth extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    @NonNull
    public final Resources resources;
    @NonNull
    public final AnalyticsService analyticsService;
    @NonNull
    public final BuildInformation buildInformation;
    @NonNull
    public final SignInSettings signInSettings;

    /**
     * Both listeners are replaced on every verifyPhoneNumber call; onVerificationFailed,
     * onAuthSuccess and onAuthFailure call signUpListener without a null check.
     */
    public SignUpListener signUpListener;
    public OnPhoneOTPCodeSendListener otpListener;
    /**
     * Set by onCodeSent and cleared on a number change or an auto-retrieval timeout; while
     * non-null, the next request for the same number is sent as a resend.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;

    public PhoneAuth(
            @NonNull AnalyticsService analyticsService,
            @NonNull LocalizedResourcesProvider localizedResourcesProvider,
            @NonNull BuildInformation buildInformation,
            @NonNull SignInSettings signInSettings
    ) {
        this.analyticsService = analyticsService;
        // Resources are fetched once, so every message uses what the provider returned at
        // construction.
        this.resources = localizedResourcesProvider.getLocalizedResources();
        this.buildInformation = buildInformation;
        this.signInSettings = signInSettings;
    }

    /**
     * Both values are needed because autoVerifyByStoredCredentials passes both to
     * verifyPhoneNumber.
     */
    public boolean hasStoredCredentials() {
        return signInSettings.getPhoneSignInUserName() != null && signInSettings.getPhoneSignInNumber() != null;
    }

    /**
     * An id is stored only after onCodeSent or onCodeAutoRetrievalTimeOut and is removed by a new
     * request, a submission, an automatic verification or a failure.
     */
    public boolean canEnterSmsCode() {
        return signInSettings.getPhoneSignInVerificationId() != null;
    }

    public void autoVerifyByStoredCredentials(
            @NonNull AppCompatActivity activity,
            @NonNull OnPhoneOTPCodeSendListener otpListener,
            @NonNull SignUpListener signUpListener
    ) {
        String phoneNumber = signInSettings.getPhoneSignInNumber();
        String username = signInSettings.getPhoneSignInUserName();
        // Re-reads both settings rather than trusting an earlier hasStoredCredentials result; if
        // either is missing, the caller gets a generic failure instead of a request.
        if (phoneNumber != null && username != null) {
            verifyPhoneNumber(activity, username, phoneNumber, otpListener, signUpListener);
        } else {
            Timber.e(new IllegalArgumentException("autoVerifyByStoredCredentials called without number!"));
            signUpListener.onSignInFailed(
                    AuthenticationMethodType.PHONE,
                    false,
                    resources.getString(R.string.error_unexpected_try_again)
            );
        }
    }

    public void verifyPhoneNumber(
            @NonNull AppCompatActivity activity,
            @NonNull String username,
            @NonNull String phoneNumber,
            @NonNull OnPhoneOTPCodeSendListener otpListener,
            @NonNull SignUpListener signUpListener
    ) {
        // In the ALPHA flavor only numbers accepted by PhoneInternalValues proceed; others fail
        // before any setting or field is changed.
        if (buildInformation.getFlavor() == BuildInformation.Flavor.ALPHA
                && !PhoneInternalValues.isInternalPhoneNumber(phoneNumber)) {
            signUpListener.onSignInFailed(
                    AuthenticationMethodType.PHONE,
                    false,
                    "Phone auth works in internal only with a preset test number.");
            return;
        }
        if (!phoneNumber.equals(signInSettings.getPhoneSignInNumber())) {
            // A resend token of a previous phone number isn't valid for a new one.
            resendToken = null;
        }
        // Dropping the old id makes canEnterSmsCode false until this request produces a fresh one.
        signInSettings.removePhoneSignInVerificationId();
        signInSettings.setPhoneSignInUserName(username);
        signInSettings.setPhoneSignInNumber(phoneNumber);
        this.otpListener = otpListener;
        this.signUpListener = signUpListener;
        // A 30-second auto-retrieval timeout; this instance receives every state callback.
        PhoneAuthOptions.Builder optionsBuilder = PhoneAuthOptions
                .newBuilder(FirebaseAuth.getInstance())
                .setActivity(activity)
                .setPhoneNumber(phoneNumber)
                .setTimeout(30L, TimeUnit.SECONDS)
                .setCallbacks(this);
        if (resendToken != null) {
            optionsBuilder.setForceResendingToken(resendToken);
        }
        PhoneAuthProvider.verifyPhoneNumber(optionsBuilder.build());
        // True means a resend token was attached, i.e. a repeat request for the same number.
        analyticsService.onSignInRequestSmsCode(resendToken != null);
    }

    @Override
    public void onCodeSent(
            @NonNull String verificationId,
            @NonNull PhoneAuthProvider.ForceResendingToken resendToken
    ) {
        analyticsService.onSignInSendSmsCode();
        // submitVerificationCode needs this id to build the credential from the typed code.
        signInSettings.setPhoneSignInVerificationId(verificationId);
        this.resendToken = resendToken;
        if (otpListener != null) {
            // Reports the number stored by verifyPhoneNumber, not one from the callback.
            otpListener.onOTPCodeSent(signInSettings.getPhoneSignInNumber());
        }
    }

    @Override
    public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
        // The id is kept after the timeout so a code can still be typed manually; the resend token
        // is dropped so the next request starts fresh.
        signInSettings.setPhoneSignInVerificationId(verificationId);
        resendToken = null;
    }

    public void submitVerificationCode(@NonNull String verificationCode) {
        // False marks a manually entered code, unlike the true sent from onVerificationCompleted.
        analyticsService.onSignInReceiveSmsCode(false);
        String verificationId = signInSettings.getPhoneSignInVerificationId();
        if (verificationId != null) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(
                    verificationId,
                    verificationCode
            );
            // Removing the id before linking lets each id be used once; a second submission
            // reaches the else branch.
            signInSettings.removePhoneSignInVerificationId();
            linkWithCredential(credential);
        } else {
            Timber.e(new IllegalStateException("submitPhoneVerificationCode called without verification id."));
            // Checked here because this can be called before any verifyPhoneNumber has set a
            // listener.
            if (signUpListener != null) {
                signUpListener.onSignInFailed(
                        AuthenticationMethodType.PHONE,
                        false,
                        resources.getString(R.string.error_unexpected)
                );
            }
        }
    }

    @Override
    public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        // The code was verified automatically, so the stored id is no longer needed for manual
        // entry.
        signInSettings.removePhoneSignInVerificationId();
        analyticsService.onSignInReceiveSmsCode(true);
        linkWithCredential(credential);
    }

    @Override
    public void onVerificationFailed(@NonNull FirebaseException ex) {
        Timber.e(ex);
        signInSettings.removePhoneSignInVerificationId();
        // Maps the failure type to a message; the SMS flow is over and the caller must request a
        // new code.
        if (ex instanceof FirebaseAuthInvalidCredentialsException) {
            signUpListener.onSignInFailed(AuthenticationMethodType.PHONE,
                    false,
                    resources.getString(R.string.sign_in_error_invalid_phone_credential)
            );

        } else if (ex instanceof FirebaseTooManyRequestsException) {
            signUpListener.onSignInFailed(
                    AuthenticationMethodType.PHONE,
                    false,
                    resources.getString(R.string.sign_in_error_invalid_phone_request_exceeded)
            );
        } else if (ex instanceof FirebaseApiNotAvailableException) {
            signUpListener.onSignInFailed(AuthenticationMethodType.PHONE,
                    false,
                    resources.getString(R.string.sign_in_error_invalid_phone_google_play_not_available)
            );
        } else {
            signUpListener.onSignInFailed(AuthenticationMethodType.PHONE,
                    false,
                    resources.getString(R.string.error_unexpected)
            );
        }
    }

    /**
     * For an anonymous current user the credential is linked to that account and reported as a new
     * user; on a collision it signs in with the updated credential if given, else the original, as
     * an existing user. With no current user, sign-in counts as new (true); with a signed-in
     * non-anonymous user it counts as existing (false).
     */
    public final void linkWithCredential(AuthCredential credential) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.isAnonymous()) {
            currentUser.linkWithCredential(credential)
                    .addOnSuccessListener(authResult -> onAuthSuccess(authResult, true))
                    .addOnFailureListener(e -> {
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Timber.w("Can't link anon-account with credentials, because account is already linked! Try to signIn with new credentials.");
                            AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                            if (updatedCredential != null) {
                                signInWithCredential(updatedCredential, false);
                            } else {
                                signInWithCredential(credential, false);
                            }
                        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            onAuthFailure(e, R.string.sign_in_error_invalid_phone_validation);
                        } else {
                            onAuthFailure(e, R.string.error_unexpected);
                        }
                    });
        } else {
            signInWithCredential(credential, currentUser == null);
        }
    }

    /**
     * newUserIfSuccess is passed unchanged to onAuthSuccess; collisions here are reported as
     * failures, not retried.
     */
    public final void signInWithCredential(AuthCredential credential, boolean newUserIfSuccess) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(authResult, newUserIfSuccess))
                .addOnFailureListener(e -> {
                    if (e instanceof FirebaseAuthUserCollisionException) {
                        Timber.w("Can't link account with credentials, because account is already linked!");
                        onAuthFailure(e, R.string.error_auth_account_collision);
                    } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                        onAuthFailure(e, R.string.sign_in_error_invalid_phone_validation);
                    } else {
                        onAuthFailure(e, R.string.error_unexpected_try_again);
                    }
                });
    }

    public final void onAuthSuccess(@NonNull AuthResult authResult, boolean newUser) {
        if (authResult.getUser() != null) {
            // The username is read before it is cleared below; it may be null if settings changed
            // meanwhile.
            String username = signInSettings.getPhoneSignInUserName();
            PlantixAuthResult result = new PlantixAuthResult(
                    AuthenticationMethodType.PHONE,
                    username,
                    newUser
            );
            // The listener runs before the stored name and number are removed, and they are
            // removed only on success, so after a failure autoVerifyByStoredCredentials can retry
            // them.
            signUpListener.onSignInSuccess(result);
            signInSettings.removePhoneSignInUserName();
            signInSettings.removePhoneSignInNumber();
        } else {
            onAuthFailure(
                    new IllegalArgumentException("No user found in Phone AuthResult!"),
                    R.string.error_unexpected_try_again
            );
        }
    }

    public final void onAuthFailure(Exception fail, @StringRes int errorMessageStringRes) {
        Timber.e(fail);
        String errorMessage = resources.getString(errorMessageStringRes);
        // Outside release builds the exception text is appended, e.g. "<message> ex: <exception
        // message>".
        if (buildInformation.getBuildType() != BuildInformation.BuildType.RELEASE) {
            errorMessage += " ex: " + fail.getMessage();
        }
        signUpListener.onSignInFailed(AuthenticationMethodType.PHONE, false, errorMessage);
    }

    public interface OnPhoneOTPCodeSendListener {

        void onOTPCodeSent(@NonNull String phoneNumber);
    }
}
