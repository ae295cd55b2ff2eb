/*
 * Runs sign-in and sign-up through email link, phone OTP, Google and Facebook, and reports every
 * stage as a Result on one MediatorLiveData. Each entry method first posts a processing Result and
 * then starts the matching auth helper, passing this view model as the listener. Success stores
 * the user through the repository, whose LiveData is attached as a source, and the outcome of that
 * store is turned into a final success or error. Failures become error or cancel Results and are
 * tracked with isNewUserByUI, a flag that the UI sets. getResult seeds the initial state, activity
 * results must be forwarded to onRequestResult, and onDestroy releases the Google and Facebook
 * helpers.
 */
package com.lanrotro.plantix.sign_in.legacy;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.core.languages.LanguageHelper;
import com.lanrotro.plantix.domain.account.Anonymous;
import com.lanrotro.plantix.domain.account.AuthenticationState;
import com.lanrotro.plantix.domain.account.NoAccount;
import com.lanrotro.plantix.domain.account.SignedIn;
import com.lanrotro.plantix.domain.account.Unknown;
import com.lanrotro.plantix.domain.account.usecase.LinkUserPhoneNumberUseCase;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.settings.UserSettingsRepository;
import com.lanrotro.plantix.domain.sign_in.SignInSettings;
import com.lanrotro.plantix.location.LocationStorage;
import com.lanrotro.plantix.res.R;
import com.lanrotro.plantix.sign_in.legacy.auth.AuthenticationMethodType;
import com.lanrotro.plantix.sign_in.legacy.auth.EmailLinkAuth;
import com.lanrotro.plantix.sign_in.legacy.auth.FacebookAuth;
import com.lanrotro.plantix.sign_in.legacy.auth.GoogleAuth;
import com.lanrotro.plantix.sign_in.legacy.auth.PhoneAuth;
import com.lanrotro.plantix.sign_in.legacy.auth.PlantixAuthResult;
import com.lanrotro.plantix.sign_in.legacy.auth.SignUpListener;
import com.lanrotro.plantix.tracking.AnalyticsService;

import java.io.IOException;

import timber.log.Timber;

public class SignInViewModel extends ViewModel implements SignUpListener, PhoneAuth.OnPhoneOTPCodeSendListener {
    /**
     * The single channel for every status. It can hold null while the authentication state is
     * Unknown, so observers must accept null.
     */
    public final MediatorLiveData<Result> signInUpResultLiveData = new MediatorLiveData<>();
    /**
     * Keeps the current store-user source so a later sign-in success can detach it first;
     * otherwise emissions from an earlier store would keep setting results.
     */
    public LiveData<NetworkBoundResource<UserProfile>> storeUserLiveData;
    /**
     * Defaults to true, so until setIsNewUser(false) is called every tracked event counts as a
     * sign-up. onSignInFailed has no other new-user signal.
     */
    public boolean isNewUserByUI = true;
    public final UserRepository userRepository;
    public final UserSettingsRepository userSettingsRepository;
    public final Resources localizedResources;
    public final LocationStorage locationStorage;
    public final GoogleAuth googleAuth;
    public final FacebookAuth facebookAuth;
    public final PhoneAuth phoneAuth;
    public final EmailLinkAuth emailLinkAuth;
    public final AnalyticsService analyticsService;
    public final SignInSettings signInSettings;
    public final LinkUserPhoneNumberUseCase linkUserPhoneNumber;

    public SignInViewModel(@NonNull FirebaseAuth firebaseAuth, @NonNull UserRepository userRepository,
                           @NonNull UserSettingsRepository userSettingsRepository, @NonNull LocalizedResourcesProvider localizedResourcesProvider,
                           @NonNull LocationStorage locationStorage, @NonNull EmailLinkAuth emailLinkAuth, @NonNull PhoneAuth phoneAuth,
                           @NonNull GoogleAuth googleAuth, @NonNull FacebookAuth facebookAuth, @NonNull AnalyticsService analyticsService,
                           @NonNull SignInSettings signInSettings, @NonNull LinkUserPhoneNumberUseCase linkUserPhoneNumber) {
        super();
        this.userRepository = userRepository;
        this.userSettingsRepository = userSettingsRepository;
        // Resolved once and reused for every message and error string in this class.
        this.localizedResources = localizedResourcesProvider.getLocalizedResources();
        this.locationStorage = locationStorage;
        this.analyticsService = analyticsService;
        this.signInSettings = signInSettings;
        this.phoneAuth = phoneAuth;
        this.emailLinkAuth = emailLinkAuth;
        this.googleAuth = googleAuth;
        this.facebookAuth = facebookAuth;
        this.linkUserPhoneNumber = linkUserPhoneNumber;

        // Sets the Firebase language code to the user's language, so Firebase localizes the
        // verification messages it sends.
        firebaseAuth.setLanguageCode(userSettingsRepository.getLanguage());
    }

    /**
     * Seeds the LiveData from the current state and returns the same instance on every call.
     * SignedIn gives success, Unknown gives null, and any state subclass not listed here throws.
     */
    public LiveData<Result> getResult(@NonNull AppCompatActivity activity) {
        AuthenticationState authenticationState = userRepository.getAuthenticationState();
        if (authenticationState instanceof SignedIn) {
            signInUpResultLiveData.setValue(Result.forSuccess());
        } else if (authenticationState instanceof Anonymous || authenticationState instanceof NoAccount) {
            signInUpResultLiveData.setValue(Result.forFlag(Result.DONE));
            // Runs after DONE is set, so a pending email or phone verification found here replaces
            // DONE as the current value.
            checkForPendingAuthentication(activity);
        } else if (authenticationState instanceof Unknown) {
            signInUpResultLiveData.setValue(null);
        } else {
            throw new IllegalStateException("Auth state in SignInViewModel not handled: " + authenticationState.getName());
        }
        return signInUpResultLiveData;
    }

    public boolean isUserCountryIndia() {
        return LanguageHelper.isCountryIndia(userSettingsRepository.getCountry());
    }

    public String getPhoneSignInNumber() {
        return signInSettings.getPhoneSignInNumber();
    }

    public String getPhoneSignInUserName() {
        return signInSettings.getPhoneSignInUserName();
    }

    public boolean canEnterSmsCode() {
        return phoneAuth.canEnterSmsCode();
    }

    public void setIsNewUser(boolean isNewUserByUI) {
        this.isNewUserByUI = isNewUserByUI;
    }

    public boolean isNewUser() {
        return isNewUserByUI;
    }

    /**
     * An empty address throws before any analytics call or state change. Success posts
     * WAIT_FOR_VERIFY with the highlighted address. Failure goes through onSignInFailed as a
     * non-cancelled error, so it is also tracked.
     */
    public void signInWithEmail(@NonNull String userEmail) {
        if (userEmail.isEmpty()) {
            throw new IllegalArgumentException("Email must not be empty.");
        }
        analyticsService.onSignInSendEmailLink(false);
        AuthenticationMethodType methodType = AuthenticationMethodType.MAIL_LINK;
        signInUpResultLiveData.setValue(Result.forProcessingInput(methodType));
        emailLinkAuth.sendEmailLink(userEmail).addOnSuccessListener(task -> signInUpResultLiveData
                .setValue(Result.forVerify(createEmailSpannable(userEmail), methodType)))
                .addOnFailureListener(exception -> {
                    String errorMessage = exception.getMessage();
                    // Exceptions may carry no message, so a generic localized error is used
                    // instead.
                    if (errorMessage == null) {
                        errorMessage = localizedResources.getString(R.string.error_unexpected);
                    }
                    onSignInFailed(methodType, false, errorMessage);
                });
    }

    /**
     * This object is passed twice, once to receive the OTP-sent callback, which leads to
     * onOTPCodeSent and an OUTSTANDING_VERIFICATION Result, and once to receive the final sign-in
     * outcome.
     */
    public void signInWithPhone(@NonNull AppCompatActivity activity, @NonNull String phoneNumber, @NonNull String name) {
        signInUpResultLiveData.setValue(Result.forProcessingInput(AuthenticationMethodType.PHONE));
        phoneAuth.verifyPhoneNumber(activity, name, phoneNumber, this, this);
    }

    /**
     * Only the Google and Facebook helpers are torn down here.
     */
    public void onDestroy() {
        googleAuth.tearDown();
        facebookAuth.tearDown();
    }

    /**
     * The result arrives later through onSignInSuccess or onSignInFailed, not as a return value.
     */
    public void submitPhoneCode(@NonNull String phoneCode) {
        signInUpResultLiveData.setValue(Result.forProcessingAuthentication(AuthenticationMethodType.PHONE));
        phoneAuth.submitVerificationCode(phoneCode);
    }

    public void signUpWithFacebook(@NonNull AppCompatActivity activity) {
        analyticsService.onSignInWithFacebook();
        signInUpResultLiveData.setValue(Result.forProcessingInput(AuthenticationMethodType.FACEBOOK));
        // Facebook gets the listener at start. Google receives it only when the activity result
        // reaches handleRequest in onRequestResult.
        facebookAuth.execute(activity, this);
    }

    public void signUpWithGoogle(@NonNull AppCompatActivity activity) {
        analyticsService.onSignInWithGoogle();
        signInUpResultLiveData.setValue(Result.forProcessingInput(AuthenticationMethodType.GOOGLE));
        googleAuth.execute(activity);
    }

    /**
     * Google is asked first, then Facebook, and the first helper that returns true consumes the
     * request. Any code that neither helper claims throws, so callers must forward only results
     * from these two flows.
     */
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        if (googleAuth.handleRequest(requestCode, data, this)) {
            Timber.d("Request handled by google.");
        } else if (facebookAuth.handleRequest(requestCode, resultCode, data, this)) {
            Timber.d("Request handled by facebook.");
        } else {
            throw new IllegalArgumentException("Can't handle sign in request. Code: " + requestCode + ", Result: " + resultCode);
        }
    }

    public void tryConfirmEmailLink(@NonNull String emailLink) {
        signInUpResultLiveData.setValue(Result.forProcessingAuthentication(AuthenticationMethodType.MAIL_LINK));
        emailLinkAuth.confirmEmailLink(emailLink, this);
    }

    @Override
    public void onOTPCodeSent(@NonNull String verificationId) {
        // The verification id is passed as the format argument of the localized status string.
        String message = localizedResources.getString(R.string.sign_in_phone_send_code_status, verificationId);
        signInUpResultLiveData.setValue(Result.forOutstanding(message, AuthenticationMethodType.PHONE));
    }

    @Override
    public void onSignInSuccess(@NonNull PlantixAuthResult authResult) {
        if (storeUserLiveData != null) {
            signInUpResultLiveData.removeSource(storeUserLiveData);
        }
        Location location = this.locationStorage.getLocation();
        if (location == null) {
            location = LocationStorage.getLocationDummy();
        }
        String adminArea = this.locationStorage.getAdminArea();
        storeUserLiveData = userRepository.storePlantixUser(authResult.name, location, adminArea);
        // Null and loading emissions are ignored, so only a terminal resource changes the visible
        // Result.
        signInUpResultLiveData.addSource(storeUserLiveData, resource -> {
            if (resource == null) {
                return;
            }
            if (resource.isLoading()) {
                return;
            }
            if (resource.isSuccess()) {
                // The phone number is linked only after the user was stored successfully and only
                // for phone sign-ins.
                if (authResult.provider.equals(AuthenticationMethodType.PHONE)) {
                    linkUserPhoneNumber.invoke();
                }
                trackAuth(authResult.provider, authResult.isNewUser, true);
                signInUpResultLiveData.setValue(Result.forSuccess());
            }
            // An empty resource is treated as impossible and throws IllegalStateException from
            // inside the observer.
            if (resource.isEmpty()) {
                throw new IllegalStateException("Storing plantix user returned empty state");
            }
            if (resource.isFailure()) {
                Throwable throwable = resource.getThrowable();
                // The IOException check covers the throwable and its direct cause only. Such
                // network-style failures are not logged, but the user still sees the same generic
                // retry message.
                boolean isIoIssue = throwable instanceof IOException || throwable.getCause() instanceof IOException;
                if (!isIoIssue) {
                    Timber.e(throwable);
                }
                String errorMessage = localizedResources.getString(R.string.error_unexpected_try_again);
                // Passed as not cancelled, so the failure is tracked using isNewUserByUI rather
                // than the provider's own new-user flag.
                onSignInFailed(authResult.provider, false, errorMessage);
            }
        });
    }

    @Override
    public void onSignInFailed(@NonNull AuthenticationMethodType authMethod, boolean userCancelled, @NonNull String error) {
        final Result result;
        if (userCancelled) {
            result = Result.forCanceled(authMethod);
        } else {
            result = Result.forError(authMethod, error);
        }
        if (!userCancelled) {
            trackAuth(authMethod, isNewUserByUI, false);
        }
        signInUpResultLiveData.setValue(result);
    }

    /**
     * A stored email address takes priority over stored phone credentials. When neither exists,
     * the value that the caller set is left unchanged.
     */
    public final void checkForPendingAuthentication(@NonNull AppCompatActivity activity) {
        String email = signInSettings.getSignInUserEmail();
        if (email != null) {
            signInUpResultLiveData.setValue(Result.forOutstanding(createEmailSpannable(email), AuthenticationMethodType.MAIL_LINK));
        } else if (phoneAuth.hasStoredCredentials()) {
            phoneAuth.autoVerifyByStoredCredentials(activity, this, this);
            signInUpResultLiveData.setValue(Result.forProcessingInput(AuthenticationMethodType.PHONE));
        }
    }

    @NonNull
    public final CharSequence createEmailSpannable(@NonNull String email) {
        String template = localizedResources.getString(R.string.sign_in_verification_email_sent);
        int highLightStart = template.indexOf("%s");
        String highLightedEmail = String.format(template, email);
        Spannable spannable = new SpannableStringBuilder(highLightedEmail);
        if (highLightStart >= 0) {
            spannable.setSpan(new TypefaceSpan("sans-serif-medium"), highLightStart, highLightStart + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Counts a sign-up when the provider reports a new user or the UI flag is set, and a login
     * otherwise. Example: wasNewUser false with isNewUserByUI true still calls onSignUp. A null
     * wasNewUser falls back to the UI flag alone.
     */
    public final void trackAuth(@NonNull AuthenticationMethodType methodType, Boolean wasNewUser, boolean success) {
        if ((wasNewUser != null && wasNewUser) || isNewUserByUI) {
            analyticsService.onSignUp(methodType.methodId, success);
        } else {
            analyticsService.onLogin(methodType.methodId, success);
        }
    }

    /**
     * Only the Anonymous state qualifies; NoAccount returns false.
     */
    public boolean isAbleToSignIn() {
        return userRepository.getAuthenticationState() instanceof Anonymous;
    }

    /**
     * Reads the same stored address that checkForPendingAuthentication uses to detect a pending
     * email link.
     */
    public String getLastSentUserEmail() {
        return signInSettings.getSignInUserEmail();
    }

    /**
     * Pairs a status code with an optional message and the method that produced it. Results built
     * by forFlag, including success and DONE, carry a null method.
     */
    public static class Result {

        /**
         * Failure and cancel are negative, DONE is zero, and the progress stages and success are
         * positive.
         */
        public final static int SIGN_UP_SUCCESS = 1;
        public final static int FAILED = -1;
        public final static int CANCEL = -2;
        public final static int DONE = 0;
        public final static int PROCESSING_INPUT = 2;
        public final static int WAIT_FOR_VERIFY = 3;
        public final static int OUTSTANDING_VERIFICATION = 4;
        public final static int PROCESSING_AUTHENTICATION = 5;

        public final int result;
        @NonNull
        public CharSequence message = "";
        public final AuthenticationMethodType authenticationMethodType;

        public Result(int result, AuthenticationMethodType authenticationMethodType) {
            this.result = result;
            this.authenticationMethodType = authenticationMethodType;
        }

        @NonNull
        public static Result forSuccess() {
            return forFlag(SIGN_UP_SUCCESS);
        }

        @NonNull
        public static Result forCanceled(AuthenticationMethodType methodType) {
            return new Result(Result.CANCEL, methodType);
        }

        @NonNull
        public static Result forProcessingAuthentication(AuthenticationMethodType methodType) {
            return new Result(Result.PROCESSING_AUTHENTICATION, methodType);
        }

        @NonNull
        public static Result forVerify(@NonNull CharSequence message, @NonNull AuthenticationMethodType methodType) {
            Result result = new Result(WAIT_FOR_VERIFY, methodType);
            result.setMessage(message);
            return result;
        }

        public static Result forOutstanding(@NonNull CharSequence message, @NonNull AuthenticationMethodType methodType) {
            Result result = new Result(OUTSTANDING_VERIFICATION, methodType);
            result.setMessage(message);
            return result;
        }

        public static Result forError(@NonNull AuthenticationMethodType methodType, @NonNull String errorMessage) {
            Result res = new Result(FAILED, methodType);
            res.setMessage(errorMessage);
            return res;
        }

        @NonNull
        public static Result forFlag(int flag) {
            return new Result(flag, null);
        }

        @NonNull
        public static Result forProcessingInput(@NonNull AuthenticationMethodType methodType) {
            return new Result(PROCESSING_INPUT, methodType);
        }

        @NonNull
        public CharSequence getMessage() {
            return message;
        }

        public final void setMessage(CharSequence message) {
            // Normalizes null so that getMessage can keep its NonNull contract.
            this.message = message != null ? message : "";
        }

        public int getResult() {
            return result;
        }

        public AuthenticationMethodType getAuthenticationMethodType() {
            return authenticationMethodType;
        }

        @Override
        @NonNull
        public String toString() {
            // The message is left out, so logged results do not include user-facing text such as
            // an email address.
            return "Result{" +
                    "result=" + result +
                    ", methodType=" + authenticationMethodType +
                    '}';
        }
    }

}
