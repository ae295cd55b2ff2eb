package com.lanrotro.plantix.domain.community;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanrotro.plantix.domain.account.AuthenticationState;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;

/**
 * The app's user: its authentication state (unknown, no account, anonymous, signed in), its user id
 * and its community registration, sign-out and deletion.
 */
public interface UserRepository {

    /**
     * Reads the current Firebase user and sets the state from it; called once by the App.
     */
    void initializeAuthentication();

    @NonNull
    AuthenticationState getAuthenticationState();

    void setAuthenticationState(@NonNull AuthenticationState authenticationState);

    void overrideUID(@NonNull String newUserId);

    /**
     * Registers the signed-in Firebase user as a community user and updates its profile.
     */
    LiveData<NetworkBoundResource<UserProfile>> storePlantixUser(String userName, @NonNull Location location, String adminArea);

    /**
     * False while the authentication state is not known yet.
     */
    boolean signOut();

    LiveData<UpdateInfo<UserProfile>> deleteUserProfile(@NonNull LifecycleOwner lifecycleOwner, @NonNull String userId);

    void linkUserPhoneNumber();

    /**
     * The ISO 639 code of the user's language.
     */
    String getUserLanguage();

    /**
     * The ISO 3166 code of the user's country.
     */
    String getUserCountry();

    String getUserId();

    LiveData<String> getUserIdLiveData();

    boolean isMyProfile(String userId);

    /**
     * True for a signed-in, non-anonymous account.
     */
    boolean hasProfile();

    /**
     * The phone number of the signed-in account, or null when there is none.
     */
    @Nullable
    default String getProfilePhoneNumber() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String phoneNumber = user != null ? user.getPhoneNumber() : null;
        return phoneNumber == null || phoneNumber.isEmpty() ? null : phoneNumber;
    }
}
