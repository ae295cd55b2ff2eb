/*
 * Drives phone-number sign-up and login for a screen through one LiveData of SignUpResult values.
 * signInWithPhone or autoVerification posts state 1 and hands a fresh state callback to PhoneAuth.
 * That callback posts 2 when a code is sent, and on sign-in it stores the Plantix user with the
 * last known location and admin area. The store result is merged into signUpLiveData as a
 * temporary source that posts 3 on success or goes to onFailure, and is then removed. Failures
 * post -1 with a message and cancellations post -2, and analytics log the sign-up or login outcome
 * except on cancel. Every setValue here must run on the main thread.
 */
package com.lanrotro.plantix.sade;

import android.location.Location;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.auth.PhoneAuth;
import com.lanrotro.plantix.auth.PhoneAuth.OnStateChangedCallback;
import com.lanrotro.plantix.auth.PhoneAuth.UserCredentials;
import com.lanrotro.plantix.auth.PlantixAuth.Result;
import com.lanrotro.plantix.auth.PlantixAuth.Strategy;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.concurrent.TimeUnit;

public class SignUpWithUserPhoneNumberViewModel extends ViewModel {

    public final UserRepository userRepository;
    @SuppressWarnings("unused")
    public final UserProfileRepository profileRepository;
    public final PhoneAuth phoneAuth;
    public final CaughtExceptionHandler exceptionHandler;

    /**
     * The single stream the UI observes. Between a sign-in success and its final store result, it
     * also hosts the store-user source.
     */
    public final MediatorLiveData<SignUpResult> signUpLiveData = new MediatorLiveData<>();


    public SignUpWithUserPhoneNumberViewModel(@NonNull UserRepository userRepository,
                                               @NonNull UserProfileRepository profileRepository,
                                               @NonNull PhoneAuth phoneAuth,
                                               @NonNull CaughtExceptionHandler exceptionHandler) {
        this.userRepository = userRepository;
        this.profileRepository = profileRepository;
        this.phoneAuth = phoneAuth;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Returns null while the profile is loading, the profile name on success and an empty string otherwise.
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    private static String getUserNameFromResource(@Nullable NetworkBoundResource<UserProfile> userProfileResource) {
        // A null resource is treated like loading, so observers see null rather than an empty
        // name.
        if (userProfileResource == null || userProfileResource.isLoading()) {
            return null;
        }
        // Any finished state other than success, such as failure or empty, yields an empty string.
        // On success getData is taken to be non-null.
        return userProfileResource.isSuccess() ? userProfileResource.getData().getName() : "";
    }

    /**
     * Called for each emission of the store-user source. Null or loading emissions return early
     * and leave the source attached, so later emissions still arrive.
     */
    @MainThread
    private void onStoreUserResult(@NonNull Result authResult, @NonNull LiveData<NetworkBoundResource<UserProfile>> storeUserSource, @Nullable NetworkBoundResource<UserProfile> storeUserResource) {
        if (storeUserResource == null || storeUserResource.isLoading()) {
            return;
        }
        // Success logs a sign-up for a new account or a login for an existing one under the
        // provider's method id, then posts 3.
        if (storeUserResource.isSuccess()) {
            Strategy.Type authType = authResult.getProvider();
            if (authResult.isNewUser()) {
                UnifiedAnalytics.onSignUp(authType.methodId, true);
            } else {
                UnifiedAnalytics.onLogin(authType.methodId, true);
            }
            signUpLiveData.setValue(new SignUpResult(3, null));
        }
        // An empty result signs the user out and throws before removeSource, so the source stays
        // attached. A failure reports the throwable, signs out and posts -1 through onFailure with
        // no message.
        if (storeUserResource.isEmpty()) {
            userRepository.signOut();
            throw new IllegalStateException("Store plantix user returned empty state.");
        } else if (storeUserResource.isFailure()) {
            exceptionHandler.report(storeUserResource.getThrowable());
            userRepository.signOut();
            onFailure(authResult.getProvider(), authResult.isNewUser(), false, null);
        }

        // Reached after success or failure, and detaches the source so no later emission can post
        // a second result.
        signUpLiveData.removeSource(storeUserSource);
    }

    /**
     * A cancellation posts -2 with no message and logs nothing. Any other failure posts -1
     * carrying errorMessage and logs a failed sign-up or login, depending on isNewUser.
     */
    public final void onFailure(@NonNull Strategy.Type authProvider, boolean isNewUser, boolean isCanceled, @Nullable String errorMessage) {
        SignUpResult result;
        if (isCanceled) {
            result = new SignUpResult(-2, null);
        } else {
            result = new SignUpResult(-1, errorMessage);
        }
        if (!isCanceled) {
            if (isNewUser) {
                UnifiedAnalytics.onSignUp(authProvider.methodId, false);
            } else {
                UnifiedAnalytics.onLogin(authProvider.methodId, false);
            }
        }
        signUpLiveData.setValue(result);
    }

    public void signInWithPhone(@NonNull AppCompatActivity activity, @NonNull String name, @NonNull String phone) {
        // Posts 1 before verification is requested, so it comes ahead of any state the callback
        // posts.
        signUpLiveData.setValue(new SignUpResult(1, null));
        phoneAuth.verifyPhoneNumber(activity, new UserCredentials(name, phone), createStateCallback());
    }

    /**
     * Reports the verification steps to signUpLiveData and stores the user once signed in.
     */
    @NonNull
    private OnStateChangedCallback createStateCallback() {
        // Each call builds a new callback, but all of them write to the same signUpLiveData, so
        // overlapping attempts post into one stream.
        return new OnStateChangedCallback() {
            @Override
            public void onCodeSent(@NonNull UserCredentials userCredentials) {
                signUpLiveData.setValue(new SignUpResult(2, null));
            }

            @Override
            public void onSignInSuccess(@NonNull Result authResult) {
                // Like the profile update of the old user repository: a location of the last 24
                // hours, or the dummy location, and the English admin area.
                Location location = LocationProvider.getLastKnownLocationOrDummy(24, TimeUnit.HOURS);
                String adminArea = LocationProvider.getLastKnownAdminArea(24, TimeUnit.HOURS, false);
                LiveData<NetworkBoundResource<UserProfile>> storeUserSource =
                    userRepository.storePlantixUser(authResult.getName(), location, adminArea);
                // The source is captured so that onStoreUserResult can remove it once a final
                // result arrives.
                signUpLiveData.addSource(storeUserSource, networkBoundResource ->
                    onStoreUserResult(authResult, storeUserSource, networkBoundResource));
            }

            @Override
            public void onSignInFailed(@NonNull Strategy.Type type, boolean isCanceled, @Nullable String errorMessage, boolean doRetry) {
                // Always passes isNewUser as true, so a failed verification is logged as a failed
                // sign-up and never as a login.
                onFailure(type, true, isCanceled, errorMessage);
            }
        };
    }

    @NonNull
    public PhoneAuth getPhoneAuth() {
        return phoneAuth;
    }

    @NonNull
    public LiveData<SignUpResult> getSignUpLiveData() {
        return signUpLiveData;
    }

    public boolean hasUserProfile() {
        return userRepository.hasProfile();
    }

    /**
     * The name of the user's profile: null while it loads, empty when it cannot be had.
     */
    @NonNull
    public LiveData<String> getUserName() {
        // Each call builds a new mapped LiveData over the profile of the user id read at call
        // time.
        return Transformations.map(profileRepository.getProfile(userRepository.getUserId()),
                SignUpWithUserPhoneNumberViewModel::getUserNameFromResource);
    }

    /**
     * Resumes the verification of a number stored by an earlier attempt; does nothing without one.
     */
    public void autoVerification(@NonNull AppCompatActivity activity) {
        if (phoneAuth.hasStoredCredentials()) {
            signUpLiveData.setValue(new SignUpResult(1, null));
            phoneAuth.autoVerifyByStoredCredentials(activity, createStateCallback());
        }
    }

    /**
     * Posts no state itself; signUpLiveData changes only through the state callback.
     */
    public void submitVerificationCode(@NonNull String code) {
        phoneAuth.submitVerificationCode(code);
    }

    public static class Factory implements ViewModelProvider.Factory {

        public Factory() {
        }


        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts this class or any supertype of it, such as ViewModel
            // itself. Any other class throws.
            if (modelClass.isAssignableFrom(SignUpWithUserPhoneNumberViewModel.class)) {
                UserRepository userRepository = InjectorUtils.getUserRepo();
                UserProfileRepository profileRepo = InjectorUtils.getProfileRepo();

                CaughtExceptionHandler exceptionHandler = CaughtExceptionHandlerImpl.newInstance();
                // The view model and its PhoneAuth share one exception handler instance, while the
                // repositories come from InjectorUtils.
                PhoneAuth phoneAuth = new PhoneAuth(exceptionHandler);
                //noinspection unchecked
                return (T) new SignUpWithUserPhoneNumberViewModel(userRepository, profileRepo, phoneAuth, exceptionHandler);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
