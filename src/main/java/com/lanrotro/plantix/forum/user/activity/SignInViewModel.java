/*
 * Drives the sign-in screen's state for email-link, phone, Google and Facebook sign-in, publishing
 * each step as a Result through one MediatorLiveData. getResult creates that live data and must
 * run before the other entry points, since they all write to it. Each provider either fails into
 * onFailure or hands a PlantixAuth.Result to storeUser. storeUser stores the profile through the
 * user repository and turns the stored resource into a success or an error Result. Outcomes are
 * tracked in analytics as sign-up or login, and onDestroy tears down the email, Google and
 * Facebook strategies.
 */
package com.lanrotro.plantix.forum.user.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.DeepLinkIntent;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.Require;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.firebase.user.auth.EmailLinkAuth;
import com.lanrotro.plantix.forum.firebase.user.auth.FacebookAuth;
import com.lanrotro.plantix.forum.firebase.user.auth.GoogleAuth;
import com.lanrotro.plantix.forum.firebase.user.auth.PhoneAuth;
import com.lanrotro.plantix.forum.firebase.user.auth.PlantixAuth;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.view.PlantixFont;

public class SignInViewModel extends ViewModel {
    private final UserRepositoryImpl repo = UserRepositoryImpl.getInstance();
    private final FirebaseAuth mAuth = FirebaseAuth.getInstance();
    private final PlantixAuth.Strategy googleAuth = new GoogleAuth();
    private final PlantixAuth.Strategy facebookAuth = new FacebookAuth(App.get());
    private final EmailLinkAuth emailLinkAuth = new EmailLinkAuth();
    private final PhoneAuth phoneAuth = new PhoneAuth();
    /**
     * Created lazily by getResult and null until then, so the sign-in methods depend on getResult
     * having run first.
     */
    private MediatorLiveData<Result> liveData;
    /**
     * Current store-profile source, kept so that a later storeUser call can detach it.
     */
    private LiveData<NetworkBoundResource<UserProfile>> storeUserLiveData;
    /**
     * Deep links are observed only when no profile exists, and each one is confirmed as an email
     * sign-in link.
     */
    private final LiveData<DeepLinkIntent> deepLinkLiveData = InjectorUtils.getDeepLinkRepo().getDeepLink(3);

    public SignInViewModel() {
        // Firebase uses this language code for the messages it sends during authentication.
        mAuth.setLanguageCode(repo.getUserLanguage());
    }

    /**
     * Builds the live data only on the first call; later calls return the same instance and ignore
     * activity. With a stored profile the result is success at once. Otherwise, deep links, an
     * existing Firebase user and any pending email or phone authentication decide the first
     * states.
     */
    LiveData<Result> getResult(AppCompatActivity activity) {
        if (liveData == null) {
            liveData = new MediatorLiveData<>();
            if (UserRepositoryImpl.getInstance().hasProfile()) {
                // This case is used for already registered users.
                // A leftover new user flag is cleared.
                PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.remove();
                liveData.setValue(Result.forSuccess());
            } else {
                liveData.addSource(deepLinkLiveData, intent -> {
                    // A non-null deep link is treated as an email sign-in link to confirm.
                    if (intent != null) {
                        confirmEmailLink(intent.getLink());
                    }
                });

                FirebaseUser currentUser = mAuth.getCurrentUser();
                // A signed-in, non-anonymous Firebase user without a stored profile only needs the
                // profile stored, not a new sign-in.
                if (currentUser != null && !currentUser.isAnonymous()) {
                    storeAlreadyExistingUser(currentUser);
                } else {
                    // To call back if listener is added.
                    liveData.setValue(Result.forFlag(0));
                }
                // Runs last so that an outstanding email link or stored phone credentials replace
                // the initial state 0.
                checkForPendingAuthentication(activity);
            }
        }
        return liveData;
    }

    /**
     * An email saved from an earlier link request wins over stored phone credentials. For phone,
     * failure handling is off, so a failed automatic verification falls back to state 0 instead of
     * showing an error.
     */
    private void checkForPendingAuthentication(AppCompatActivity activity) {
        String emailUsedForAuthentication = PeatPreferences.USER_AUTH_EMAIL_LINK_USED_MAIL.get("");
        if (!emailUsedForAuthentication.isEmpty()) {
            liveData.setValue(Result.forOutstanding(createEmailSpannable(emailUsedForAuthentication), PlantixAuth.Strategy.Type.MAIL_LINK));
        } else if (phoneAuth.hasStoredCredentials()) {
            phoneAuth.autoVerifyByStoredCredentials(activity, getOnStateChangedCallback(activity, false));
            liveData.setValue(Result.forProcessingInput(phoneAuth.getType()));
        }
    }

    private void confirmEmailLink(String link) {
        liveData.setValue(Result.forProcessingAuthentication(PlantixAuth.Strategy.Type.MAIL_LINK));
        // Defaults to true when no flag was stored, and is removed at once so it applies only to
        // this confirmation.
        boolean isNewUser = PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.get(true);
        PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.remove();

        emailLinkAuth.confirmEmailLink(link,
                result -> {
                    // The link is marked handled whether confirmation succeeds or fails: before
                    // storing on success, after the error state on failure.
                    InjectorUtils.getDeepLinkRepo().setHandled(link);
                    storeUser(result);
                },
                (type, wasCanceled, errorMessage, shouldTrack) -> {
                    // Failures here are always tracked, whatever the callback's shouldTrack says.
                    onFailure(type, isNewUser, wasCanceled, errorMessage, true);
                    InjectorUtils.getDeepLinkRepo().setHandled(link);
                });
    }

    /**
     * Picks the provider type and photo for a user who is already signed in. Example: if the
     * top-level provider id maps to UNKNOWN and the provider list is [null, entry], the null is
     * reported and the second entry's id and photo are used. With no usable entry, the top-level
     * user is stored with type UNKNOWN.
     */
    private void storeAlreadyExistingUser(FirebaseUser user) {
        PlantixAuth.Result result = null;
        PlantixAuth.Strategy.Type type = PlantixAuth.Strategy.Type.fromMethodId(user.getProviderId());
        if (!type.equals(PlantixAuth.Strategy.Type.UNKNOWN)) {
            result = PlantixAuth.Result.getForOldUser(user, type);
            result.setPhotoUri(user.getPhotoUrl());
        } else {
            if (!user.getProviderData().isEmpty()) {
                for (UserInfo userInfo : user.getProviderData()) {
                    if (userInfo != null) {
                        result = PlantixAuth.Result.getForOldUser(user, PlantixAuth.Strategy.Type.fromMethodId(userInfo.getProviderId()));
                        result.setPhotoUri(userInfo.getPhotoUrl());
                        break;
                    } else {
                        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Tried using other provider data, because current is firebase, but userInfo is null!"));
                    }
                }
            }
        }
        if (result == null) {
            result = PlantixAuth.Result.getForOldUser(user, type);
            result.setPhotoUri(user.getPhotoUrl());
        }
        storeUser(result);
    }

    void signInUpWithEmail(String email, boolean isNewUser) {
        Budgie.t();
        Require.notEmpty(email, "signInUpWithEmail() Email must not be empty!");
        // Tracked when the link is requested, before it is known whether sending works.
        UnifiedAnalytics.onSignInSendEmailLink(isNewUser);

        PlantixAuth.Strategy.Type authType = PlantixAuth.Strategy.Type.MAIL_LINK;
        liveData.setValue(Result.forProcessingInput(authType));
        // On success the screen moves to state 3 with a message showing the email; a send failure
        // becomes an error that is tracked.
        emailLinkAuth.sendEmailLink(email, isNewUser)
                .addOnSuccessListener(aVoid -> liveData.setValue(Result.forVerify(createEmailSpannable(email), authType)))
                .addOnFailureListener(e -> onFailure(emailLinkAuth.getType(), isNewUser, false, e.getMessage(), true));
    }

    /**
     * Returns the localized email-sent text with the email set in a medium font. The position of
     * %s is read before formatting, which is where the email starts once inserted, provided
     * nothing before it changes. For a template "Sent to %s." the index is 8, so an email of 5
     * characters gets the span 8 to 13. Without %s the text is returned unstyled.
     */
    private CharSequence createEmailSpannable(String email) {
        String verificationMessageText = App.getLocalizedResources().getString(R.string.sign_in_verification_email_sent);
        int emailIndex = verificationMessageText.indexOf("%s");
        Spannable message = new SpannableStringBuilder(String.format(verificationMessageText, email));
        if (emailIndex >= 0) {
            message.setSpan(PlantixFont.robotoMedium(), emailIndex, emailIndex + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return message;
    }

    void signInWithPhone(AppCompatActivity activity, PhoneAuth.UserCredentials credentials) {
        liveData.setValue(Result.forProcessingInput(phoneAuth.getType()));
        // Failure handling is on here, so a failed verification becomes an error Result.
        phoneAuth.verifyPhoneNumber(activity, credentials, getOnStateChangedCallback(activity, true));
    }

    /**
     * Wraps phone verification events. A sent code gives state 4 with the number shown, and
     * success goes to storeUser. Failure becomes an error only when handleFailure is true;
     * otherwise it resets to state 0.
     */
    private PhoneAuth.OnStateChangedCallback getOnStateChangedCallback(AppCompatActivity activity, boolean handleFailure) {
        return new PhoneAuth.OnStateChangedCallback() {
            @Override
            public void onCodeSent(PhoneAuth.UserCredentials credentials) {
                String verificationMessageText = activity.getString(R.string.sign_in_phone_send_code_status, credentials.getCompleteNumber());
                liveData.setValue(Result.forOutstanding(verificationMessageText, PlantixAuth.Strategy.Type.PHONE));
            }

            @Override
            public void onSignInFailed(PlantixAuth.Strategy.Type type, boolean wasCanceled, String message, boolean shouldTrack) {
                if (handleFailure) {
                    // Phone failures are tracked with the new-user flag set to true.
                    onFailure(type, true, wasCanceled, message, shouldTrack);
                } else {
                    liveData.setValue(Result.forFlag(0));
                }
            }

            @Override
            public void onSignInSuccess(PlantixAuth.Result result) {
                storeUser(result);
            }
        };
    }

    /**
     * The outcome arrives through the callback passed to the earlier verify call, not through this
     * method.
     */
    void submitPhoneCode(String code){
        liveData.setValue(Result.forProcessingAuthentication(PlantixAuth.Strategy.Type.PHONE));
        phoneAuth.submitVerificationCode(code);
    }

    /**
     * Facebook and Google sign-in both report state 2 and then finish in storeUser or onFailure.
     * When shouldTrack is set, their failures are tracked as sign-up attempts, and activity
     * results come back through onRequestResult.
     */
    void signUpWithFacebook(AppCompatActivity signUpActivity) {
        UnifiedAnalytics.onSignInWithFacebook();
        liveData.setValue(Result.forProcessingInput(PlantixAuth.Strategy.Type.FACEBOOK));
        facebookAuth.execute(signUpActivity,
                this::storeUser,
                (type, wasCanceled, errorMessage, shouldTrack) -> onFailure(type, true, wasCanceled, errorMessage, shouldTrack));
    }

    void signUpWithGoogle(AppCompatActivity signUpActivity) {
        UnifiedAnalytics.onSignInWithGoogle();
        liveData.setValue(Result.forProcessingInput(PlantixAuth.Strategy.Type.GOOGLE));
        googleAuth.execute(signUpActivity,
                this::storeUser,
                (type, wasCanceled, errorMessage, shouldTrack) -> onFailure(type, true, wasCanceled, errorMessage, shouldTrack));
    }

    private void storeUser(PlantixAuth.Result result) {
        // Only one store source is observed at a time. Without removing the old one, an earlier
        // store could still post its own success or error.
        if (storeUserLiveData != null) {
            liveData.removeSource(storeUserLiveData);
        }
        storeUserLiveData = repo.storePlantixUser(result.getId(), result.getName(), result.getPhotoURL());
        liveData.addSource(storeUserLiveData, userResource -> {
            // Null and loading emissions are ignored. The three checks are separate ifs, so each
            // state that matches acts.
            if (userResource != null && !userResource.isLoading()) {
                if (userResource.isSuccess()) {
                    onSuccess(result.getProvider(), result.isNewUser());
                }
                if (userResource.isEmpty()) {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("store plantix user returned empty state!"));
                    // The user is signed out again before the error is shown, for empty and failed
                    // stores alike.
                    repo.signOut();
                    onFailure(result.getProvider(), result.isNewUser(),false, App.get().getString(R.string.error_unexpected), true);
                }
                if (userResource.isFailure()) {
                    CatchedExceptionHandler.printAndReport(userResource.getThrowable());
                    repo.signOut();
                    onFailure(result.getProvider(), result.isNewUser(), false, App.get().getString(R.string.error_unexpected_try_again), true);
                }
            }
        });
    }

    /**
     * Offers an activity result to Google first, then Facebook. A request that neither claims
     * throws IllegalArgumentException.
     */
    void onRequestResult(int requestCode, int resultCode, Intent data) {
        PlantixAuth.SignInFailedListener failedListener = (type, wasCanceled, message, shouldTrack) -> onFailure(type, true, wasCanceled, message, shouldTrack);
        if (googleAuth.handleRequest(requestCode, resultCode, data, this::storeUser, failedListener)) {
            Budgie.d("Request handled by google.");
        } else if (facebookAuth.handleRequest(requestCode, resultCode, data, this::storeUser, failedListener)) {
            Budgie.d("Request handled by facebook.");
        } else {
            throw new IllegalArgumentException("Can't handle sign in request. Code: " + requestCode + ", Result: " + resultCode);
        }
    }

    private void onSuccess(PlantixAuth.Strategy.Type type, boolean isSignIn) {
        Budgie.i("isSignIn", isSignIn, "type", type);
        trackAuth(type, isSignIn, true);
        liveData.setValue(Result.forSuccess());
    }

    /**
     * Canceled takes precedence: state -2 carries no message, otherwise state -1 carries
     * errorMessage. isSignIn is passed on as trackAuth's new-user flag.
     */
    private void onFailure(PlantixAuth.Strategy.Type type, boolean isSignIn, boolean wasCanceled, String errorMessage, boolean shouldTrack) {
        Budgie.e("type", type, "wasCanceled", wasCanceled, "Error-Message:", errorMessage);
        Result result;
        if (wasCanceled) {
            result = Result.forCanceled(type);
        } else {
            result = Result.forError(type, errorMessage);
        }
        if(shouldTrack) {
            trackAuth(type, isSignIn, false);
        }
        liveData.setValue(result);
    }

    private void trackAuth(PlantixAuth.Strategy.Type type, boolean isNewUser, boolean success) {
        Budgie.t();
        // True records a sign-up event and false a login, each with the method id and the outcome.
        if (isNewUser) {
            UnifiedAnalytics.onSignUp(type.methodId, success);
        } else {
            UnifiedAnalytics.onLogin(type.methodId, success);
        }
    }

    void onDestroy() {
        emailLinkAuth.tearDown();
        googleAuth.tearDown();
        facebookAuth.tearDown();
    }

    PhoneAuth.UserCredentials getPhoneCredentials() {
        return phoneAuth.getCredentials();
    }

    boolean canEnterSmsCode() {
        return phoneAuth.canEnterSmsCode();
    }

    /**
     * The country is compared case-insensitively, so "DE" or "de" gets the Germany hint and every
     * other country gets the India hint.
     */
    String getPhoneCountryNumberHint(AppCompatActivity activity) {
        if (UserRepositoryImpl.getInstance().getUserCountry().equalsIgnoreCase("DE")) {
            return activity.getString(R.string.sign_up_phone_hint_germany);
        } else {
            return activity.getString(R.string.sign_up_phone_hint_india);
        }
    }

    /**
     * Result codes: 0 no action, 1 success, 2 processing input, 3 verify, 4 outstanding,
     * 5 processing authentication, -1 error, -2 canceled.
     */
    static class Result {
        /**
         * One of the codes listed above, read by the screen through getResult().
         */
        private final int result;

        /**
         * Never null: it starts empty, and setMessage maps null to empty.
         */
        private CharSequence message = "";
        /**
         * Null for results made by forFlag, that is, states 0 and 1.
         */
        private final PlantixAuth.Strategy.Type strategyType;

        private Result(int result, PlantixAuth.Strategy.Type strategyType) {
            this.result = result;
            this.strategyType = strategyType;
        }

        private static Result forSuccess() {
            return forFlag(1);
        }

        private static Result forCanceled(PlantixAuth.Strategy.Type type) {
            return new Result(-2, type);
        }

        private static Result forProcessingAuthentication(PlantixAuth.Strategy.Type type) {
            return new Result(5, type);
        }

        private static Result forVerify(CharSequence email, PlantixAuth.Strategy.Type type) {
            Result result = new Result(3, type);
            result.setMessage(email);
            return result;
        }

        private static Result forOutstanding(CharSequence message, PlantixAuth.Strategy.Type type) {
            Result result = new Result(4, type);
            result.setMessage(message);
            return result;
        }

        private static Result forError(PlantixAuth.Strategy.Type type, String errorMessage) {
            Result result = new Result(-1, type);
            result.setMessage(errorMessage);
            return result;
        }

        /**
         * Used only for states without a provider, so the type stays null.
         */
        private static Result forFlag(int flag) {
            return new Result(flag, null);
        }

        private static Result forProcessingInput(PlantixAuth.Strategy.Type type) {
            return new Result(2, type);
        }

        CharSequence getMessage() {
            return message;
        }

        private void setMessage(CharSequence message) {
            this.message = message == null ? "" : message;
        }

        int getResult() {
            return result;
        }

        PlantixAuth.Strategy.Type getStrategyType() {
            return strategyType;
        }

        @Override
        public String toString() {
            // The message is left out of this text.
            return "Result{" +
                    "result=" + result +
                    ", strategyType=" + strategyType +
                    '}';
        }
    }
}
