package com.lanrotro.plantix.domain.community;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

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
}
