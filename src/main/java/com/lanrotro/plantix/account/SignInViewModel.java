/*
 * Drives the sign-in screen: it starts Google, Facebook, email-link and phone sign-in, then stores
 * the signed-in account as a profile through the user repository. Every step reports a Result to
 * the single MediatorLiveData that the screen observes. Provider callbacks all end in storeUser on
 * success or onFailure on error. storeUser watches the repository's store operation and turns its
 * final state into a success or failure result. getResult restores state on return: a stored
 * profile, a Firebase user without a profile, a pending email link, or saved phone credentials.
 */
package com.lanrotro.plantix.account;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.auth.EmailLinkAuth;
import com.lanrotro.plantix.auth.FacebookAuth;
import com.lanrotro.plantix.auth.GoogleAuth;
import com.lanrotro.plantix.auth.PhoneAuth;
import com.lanrotro.plantix.auth.PlantixAuth;
import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl;
import com.lanrotro.plantix.domain.DeepLinkRepository;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.util.BuildFlavor;

public class SignInViewModel extends ViewModel {

    public final PlantixAuth.Strategy googleAuth = new GoogleAuth();
    public final PlantixAuth.Strategy facebookAuth = new FacebookAuth(App.get());
    public final EmailLinkAuth emailLinkAuth = new EmailLinkAuth();
    public final PhoneAuth phoneAuth = new PhoneAuth(new CaughtExceptionHandlerImpl());
    public final UserRepository userRepository;
    /**
     * The single stream the UI observes; it carries pending, sent, error, canceled and success
     * states. As a MediatorLiveData it only listens to its sources (the deep link and the current
     * store operation) while it has an active observer.
     */
    public final MediatorLiveData<Result> liveData = new MediatorLiveData<>();
    public final FirebaseAuth mAuth;
    /**
     * The store operation that currently feeds liveData; storeUser keeps it so it can detach it
     * before starting the next one.
     */
    public LiveData<NetworkBoundResource<UserProfile>> storeUserLiveData;

    public SignInViewModel(FirebaseAuth firebaseAuth, UserRepository userRepository, DeepLinkRepository deepLinkRepository, Resources localizedRes) {
        this.userRepository = userRepository;
        mAuth = firebaseAuth;
        // Sets the auth language from the user's language before any provider call, so that
        // messages Firebase sends, such as the sign-in email, use that language.
        mAuth.setLanguageCode(userRepository.getUserLanguage());

        // An arriving email sign-in link is confirmed here; null values are ignored. In both
        // outcomes the link is marked handled, so it is not processed again.
        liveData.addSource(deepLinkRepository.getDeepLink(3), value -> {
            if (value != null) {
                final String link = value.getLink();
                liveData.setValue(Result.Result(Result.RESULT_SUCCESS_LINKING, PlantixAuth.Strategy.Type.MAIL_LINK));

                // Reads the stored flag, defaulting to true when nothing is saved, then removes it
                // so a later link does not reuse a stale value.
                final boolean isSignIn = PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.get(true);
                PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.remove();

                emailLinkAuth.confirmEmailLink(link, result -> {
                    DeepLinkRepositoryImpl.getInstance().setHandled(link);

                    storeUser(result);
                }, (type, wasCanceled, message, track) -> {
                    onFailure(type, isSignIn, wasCanceled, message, true);
                    DeepLinkRepositoryImpl.getInstance().setHandled(link);
                });
            }
        });
    }

    public boolean canEnterSmsCode() {
        return PhoneAuth.UserCredentials.access$200(phoneAuth.credentials);
    }

    public final CharSequence createEmailSpannable(@NonNull String email) {
        Resources resources = App.getLocalizedResources();
        String sendMailMessage = resources.getString(R.string.sign_in_verification_email_sent);
        int spanStartIndex = sendMailMessage.indexOf("%s");
        SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(sendMailMessage, email));
        if (spanStartIndex >= 0) {
            spannable.setSpan(PlantixFont.robotoMedium(), spanStartIndex, spanStartIndex + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public PhoneAuth.UserCredentials getPhoneCredentials() {
        return phoneAuth.credentials;
    }

    /**
     * Restores the screen state and returns liveData. A stored profile means success. Otherwise, a
     * non-anonymous Firebase user is stored as a profile, and anything else gets NO_SIGN_IN. After
     * that, a pending email link or saved phone credentials can set a later state. Because
     * setValue is called several times in a row, an observer that is not active sees only the last
     * value.
     */
    public LiveData<Result> getResult(AppCompatActivity activity) {
        if (userRepository.hasProfile()) {
            PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.remove();
            liveData.setValue(Result.forFlag(Result.RESULT_SIGN_IN_SUCCESS));
        } else {
            FirebaseUser user = mAuth.getCurrentUser();

            if (user != null && !user.isAnonymous()) {
                PlantixAuth.Result secondaryUserData = null;
                // When the current provider is unknown (firebase), use the first linked provider's data instead.
                if (PlantixAuth.Strategy.Type.fromMethodId(user.getProviderId()).equals(PlantixAuth.Strategy.Type.UNKNOWN)) {
                    // Takes the first non-null provider entry and stops there. Null entries are
                    // reported and skipped, so a list of only nulls falls through to the user's
                    // own provider below.
                    if (!user.getProviderData().isEmpty()) {
                        for (UserInfo userInfo : user.getProviderData()) {
                            if (userInfo != null) {
                                PlantixAuth.Strategy.Type type = PlantixAuth.Strategy.Type.fromMethodId(userInfo.getProviderId());
                                secondaryUserData = new PlantixAuth.Result(user, false, type, null);
                                secondaryUserData.photoUri = userInfo.getPhotoUrl();
                                break;
                            } else {
                                CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Tried using other provider data, because current is firebase, but userInfo is null!"));
                            }
                        }
                    }
                }
                // Covers a known current provider, or an unknown one with no usable provider
                // entry. In both cases the user's own provider id and photo are used.
                if (secondaryUserData == null) {
                    PlantixAuth.Strategy.Type type = PlantixAuth.Strategy.Type.fromMethodId(user.getProviderId());
                    secondaryUserData = new PlantixAuth.Result(user, false, type, null);
                    secondaryUserData.photoUri = user.getPhotoUrl();
                }
                storeUser(secondaryUserData);
            } else {
                liveData.setValue(Result.NO_SIGN_IN());
            }

            // An empty string means no email link is awaiting confirmation. A non-empty address
            // asks the user to confirm it, and the message shows it in the styled form.
            String email = PeatPreferences.USER_AUTH_EMAIL_LINK_USED_MAIL.get("");
            if (!email.isEmpty()) {
                liveData.setValue(Result.Result(Result.RESULT_SENT_LINK_CONFIRM_EMAIL_ENTER, PlantixAuth.Strategy.Type.MAIL_LINK).setMessage(createEmailSpannable(email)));
            } else if (phoneAuth.hasStoredCredentials()) {
                phoneAuth.autoVerifyByStoredCredentials(activity, new PhoneAuth.OnStateChangedCallback() {
                    @Override
                    public void onCodeSent(@NonNull PhoneAuth.UserCredentials credentials) {
                        String message = activity.getString(R.string.sign_in_phone_send_code_status, credentials.number);
                        liveData.setValue(Result.Result(Result.RESULT_SENT_CODE_SUCCESS, PlantixAuth.Strategy.Type.PHONE)
                                .setMessage(message == null ? "" : message));
                    }

                    @Override
                    public void onSignInSuccess(@NonNull PlantixAuth.Result user) {
                        storeUser(user);
                    }

                    @Override
                    public void onSignInFailed(PlantixAuth.Strategy.Type type, boolean wasCanceled, String message, boolean track) {
                        liveData.setValue(Result.NO_SIGN_IN());
                    }
                });
                // Shows a pending phone state after stored-credential verification has started;
                // the callbacks above replace it when the code is sent or sign-in ends.
                liveData.setValue(Result.Result(Result.RESULT_PENDING, phoneAuth.getType()));
            }
        }
        return liveData;
    }

    public boolean isCountryIndia() {
        // The ALPHA build flavor always counts as India. equalsIgnoreCase returns false for a null
        // country, so an unknown country is not India.
        return BuildFlavor.ALPHA.isCurrent() || "IN".equalsIgnoreCase(userRepository.getUserCountry());
    }

    /**
     * Releases the email-link, Google and Facebook handlers; phoneAuth is not torn down here.
     */
    public void onDestroy() {
        emailLinkAuth.tearDown();
        googleAuth.tearDown();
        facebookAuth.tearDown();
    }

    /**
     * Common failure path. A cancellation gives a canceled result without a message, and any other
     * failure gives an error whose message is never null. When track is true, a failed attempt is
     * logged through trackAuth before the result is published.
     */
    public final void onFailure(PlantixAuth.Strategy.Type type, boolean isSignIn, boolean wasCanceled, String message, boolean track) {
        Budgie.e("type", type, "wasCanceled", wasCanceled, "Error-Message:", message);
        Result result;
        if (wasCanceled) {
            result = Result.RESULT_CANCELED(type);
        } else {
            result = Result.Result(Result.RESULT_ERROR, type).setMessage(message == null ? "" : message);
        }
        if (track) {
            trackAuth(type, isSignIn, false);
        }
        liveData.setValue(result);
    }

    /**
     * Passes an activity result first to Google and then to Facebook; the first handler that
     * accepts it wins. A request code that neither accepts throws, so only results from these two
     * flows may be routed here.
     */
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        PlantixAuth.SignInFailedListener signInListener =
                (type, wasCanceled, message, track) ->
                        onFailure(type, true, wasCanceled, message, track);

        if (googleAuth.handleRequest(requestCode, resultCode, data, this::storeUser, signInListener)) {
            Budgie.d("Request handled by google.");
        } else if (facebookAuth.handleRequest(requestCode, resultCode, data, this::storeUser, signInListener)) {
            Budgie.d("Request handled by facebook.");
        } else {
            throw new IllegalArgumentException("Can't handle sign in request. Code: " + requestCode + ", Result: " + resultCode);
        }
    }

    /**
     * Sends a sign-in link to the email address, which must not be empty. The state is pending
     * until the send task finishes, then becomes a sent-mail result with the styled address, or an
     * error that is tracked.
     */
    public void signInWithEmail(String email) {
        FcmExecutors.notEmpty(email, "signInUpWithEmail() Email must not be empty!");
        Bundle params = new Bundle();
        params.putBoolean("is_sign_in", false);
        Firebase.firebaseAnalytics.logEvent("sign_in_send_email_link", params);
        liveData.setValue(Result.Result(Result.RESULT_PENDING, PlantixAuth.Strategy.Type.MAIL_LINK));
        emailLinkAuth.sendEmailLink(email, false)
                .addOnSuccessListener(aVoid -> {
                    CharSequence message = createEmailSpannable(email);
                    liveData.setValue(Result.Result(Result.RESULT_SENT_MAIL_SUCCESS, PlantixAuth.Strategy.Type.MAIL_LINK).setMessage(message));
                })
                .addOnFailureListener(e -> onFailure(emailLinkAuth.getType(), false, false, e.getMessage(), true));
    }

    /**
     * Starts phone verification. The state is pending, then becomes code-sent with the number in
     * the message, and ends in storeUser or onFailure with isSignIn set to true.
     */
    public void signInWithPhone(AppCompatActivity activity, String phoneNumber, String basePhone) {
        liveData.setValue(Result.Result(Result.RESULT_PENDING, phoneAuth.getType()));
        PhoneAuth.UserCredentials credentials = new PhoneAuth.UserCredentials(phoneNumber, basePhone);
        phoneAuth.verifyPhoneNumber(activity, credentials, new PhoneAuth.OnStateChangedCallback() {
            @Override
            public void onCodeSent(@NonNull PhoneAuth.UserCredentials credentials) {
                String message = activity.getString(R.string.sign_in_phone_send_code_status, credentials.number);
                liveData.setValue(Result.Result(Result.RESULT_SENT_CODE_SUCCESS, PlantixAuth.Strategy.Type.PHONE)
                        .setMessage(message == null ? "" : message));
            }

            @Override
            public void onSignInSuccess(@NonNull PlantixAuth.Result user) {
                storeUser(user);
            }

            @Override
            public void onSignInFailed(PlantixAuth.Strategy.Type type, boolean wasCanceled, String message, boolean track) {
                boolean isSignIn = true;
                onFailure(type, isSignIn, wasCanceled, message, track);
            }
        });
    }

    public void signUpWithFacebook(@NonNull AppCompatActivity activity) {
        Firebase.firebaseAnalytics.logEvent("sign_in_with_facebook", null);
        liveData.setValue(Result.Result(Result.RESULT_PENDING, PlantixAuth.Strategy.Type.FACEBOOK));
        facebookAuth.execute(activity, this::storeUser, (type, wasCanceled, message, track) -> onFailure(type, true, wasCanceled, message, track));
    }

    public void signUpWithGoogle(@NonNull AppCompatActivity activity) {
        Firebase.firebaseAnalytics.logEvent("sign_in_with_google", null);
        liveData.setValue(Result.Result(Result.RESULT_PENDING, PlantixAuth.Strategy.Type.GOOGLE));
        googleAuth.execute(activity, this::storeUser, (type, wasCanceled, message, track) -> onFailure(type, true, wasCanceled, message, track));
    }

    /**
     * Saves the authenticated account as a profile. Any earlier store operation is detached first,
     * so only the latest one can publish results. Loading and null states are ignored. Success
     * tracks and publishes sign-in success. An empty or failed state is reported, signs the user
     * out and publishes a tracked error.
     */
    public final void storeUser(@NonNull PlantixAuth.Result result) {
        if (storeUserLiveData != null) {
            liveData.removeSource(storeUserLiveData);
        }
        String name = result.name;
        String id = result.id;
        Uri photoUri = result.photoUri;
        // A missing photo gives a null URL instead of failing on toString.
        String url = photoUri != null ? photoUri.toString() : null;
        storeUserLiveData = userRepository.storePlantixUser(id, name, url);
        liveData.addSource(storeUserLiveData, user -> {
            if (user == null || user.isLoading()) {
                return;
            }
            if (user.isSuccess()) {
                PlantixAuth.Strategy.Type type = result.provider;
                // The provider result's isNewUser value becomes isSignIn. trackAuth then logs a
                // sign-up event when it is true and a login event when it is false.
                final boolean isSignIn = result.isNewUser;
                Budgie.i("isSignIn", isSignIn, "type", type);
                trackAuth(type, isSignIn, true);
                liveData.setValue(Result.forFlag(Result.RESULT_SIGN_IN_SUCCESS));
            }
            if (user.isEmpty()) {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("store plantix user returned empty state!"));
                userRepository.signOut();
                onFailure(result.provider, result.isNewUser, false, App.get().getString(R.string.error_unexpected), true);
            }
            if (user.isFailure()) {
                CaughtExceptionHandlerImpl.printAndReport(user.getThrowable());
                userRepository.signOut();
                onFailure(result.provider, result.isNewUser, false, App.get().getString(R.string.error_unexpected_try_again), true);
            }
        });
    }

    /**
     * Marks the code as submitted before handing it to phoneAuth. The final state then comes from
     * the callback given to verifyPhoneNumber or to autoVerifyByStoredCredentials.
     */
    public void submitPhoneCode(@NonNull String code) {
        liveData.setValue(Result.Result(Result.RESULT_CODE_SUBMITTED, PlantixAuth.Strategy.Type.PHONE));
        phoneAuth.submitVerificationCode(code);
    }

    /**
     * Sends true to UnifiedAnalytics as a sign-up. False logs a Firebase "login" event whose
     * success is stored as a long, 1 or 0, next to the provider's method id.
     */
    public final void trackAuth(PlantixAuth.Strategy.Type type, boolean isSignIn, boolean success) {
        Budgie.t();
        if (isSignIn) {
            UnifiedAnalytics.onSignUp(type.methodId, success);
        } else {
            Bundle params = new Bundle();
            params.putString("method", type.methodId);
            params.putLong("success", success ? 1 : 0);
            Firebase.firebaseAnalytics.logEvent("login", params);
        }
    }

    /**
     * Builds the view model from the deep-link and user repository singletons, the localized
     * resources and the default FirebaseAuth instance. Any class that SignInViewModel cannot be
     * assigned to is rejected.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(SignInViewModel.class)) {
                DeepLinkRepositoryImpl deepLinkRepository = DeepLinkRepositoryImpl.getInstance();
                UserRepositoryImpl userRepository = UserRepositoryImpl.getInstance();
                Resources localized = App.getLocalizedResources();
                FirebaseAuth auth = FirebaseAuth.getInstance();
                return (T) new SignInViewModel(auth, userRepository, deepLinkRepository, localized);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }

    /**
     * Immutable state code plus provider type, with a message that can be changed. Negative codes
     * mean error or cancel, 0 means not signed in, and positive codes mean progress or success.
     */
    public static class Result {

        static final int RESULT_ERROR = -1;
        static final int RESULT_CANCELED = -2;
        static final int RESULT_SIGN_IN_SUCCESS = 1;
        static final int RESULT_PENDING = 2;
        static final int RESULT_SENT_MAIL_SUCCESS = 3;
        static final int RESULT_SENT_CODE_SUCCESS = 4;
        static final int RESULT_SENT_LINK_CONFIRM_EMAIL_ENTER = 4;
        static final int RESULT_CODE_SUBMITTED = 5;
        static final int RESULT_SUCCESS_LINKING = 5;
        private static final int RESULT_NO_SIGN_IN = 0;

        /**
         * Gives a result with no provider type, as used for sign-in success and the not-signed-in
         * state.
         */
        public static Result forFlag(int result) {
            return new Result(result, null);
        }

        static Result Result(int result, PlantixAuth.Strategy.Type strategyType) {
            return new Result(result, strategyType);
        }

        static Result NO_SIGN_IN() {
            return forFlag(RESULT_NO_SIGN_IN);
        }

        public final int result;
        public final PlantixAuth.Strategy.Type strategyType;
        /**
         * Starts empty rather than null, so readers can show it without a null check; setMessage
         * may replace it.
         */
        public CharSequence message = "";

        public Result(int result, PlantixAuth.Strategy.Type strategyType) {
            this.result = result;
            this.strategyType = strategyType;
        }

        private static Result RESULT_CANCELED(PlantixAuth.Strategy.Type type) {
            return Result.Result(RESULT_CANCELED, type);
        }

        /**
         * Returns this so the message can be set in the same expression that creates the result.
         */
        public Result setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Leaves out the message; it can contain the user's email address or phone number.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "result=" + result +
                    ", strategyType=" + strategyType +
                    '}';
        }
    }
}
