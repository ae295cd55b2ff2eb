/*
 * Keeps the user's identity, profile and locale settings in step between Firebase Auth, the
 * community backend and local preferences. When the singleton is built, it waits for the first
 * Firebase auth state and signs in anonymously if no user exists. It then checks that the locally
 * stored ID matches the one the server maps to the Firebase UID, and for non-anonymous users it
 * fills in missing or stale profile fields. The app-wide user ID lives in the nested PlantixUID
 * singleton, which mirrors it into USER_ID preferences; registration, sign-out and account
 * deletion all change it through that object. Language, country, focus crops and farmer type are
 * cached in preferences and, where a non-anonymous profile exists, also written to the profile
 * repository.
 */
package com.lanrotro.plantix.repositories;

import android.annotation.SuppressLint;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import android.location.Location;
import android.net.Uri;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileRepo;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.database.repositories.crop.CropRepository;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.fcm.FirebaseIdService;
import com.lanrotro.plantix.forum.backend.user.TagCount;
import com.lanrotro.plantix.data.firebase.UserProfileResponse;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.firebase.user.auth.PlantixAuth;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.OnResultListener;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.repositories.images.PictureRepository;
import com.lanrotro.plantix.user_properties.UserFocusCrops;
import com.lanrotro.plantix.user_properties.UserPropertyManager;
import com.lanrotro.plantix.util.ConnectivityUtils;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.Require;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.Toaster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created process-wide singleton; init runs once from the private constructor, so only one
 * auth state listener is ever registered by this class.
 */
public class UserRepository {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile UserRepository instance;
    /**
     * Set by the first auth state callback and never reset; signOut and deleteUserProfile refuse
     * to act while it is false.
     */
    private static boolean authStateInitialized = false;
    /**
     * Cached ISO language code; an empty value means it has not been loaded yet, and
     * getUserLanguage then reads it from preferences.
     */
    private String userLanguage = "";
    private String userCountry = "";

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from both constructing it and registering two auth
     * listeners.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    private UserRepository() {
        init();
    }

    private void init() {
        Budgie.t("init User Repository.");
        // Without Play Services no listener is registered, so authStateInitialized stays false and
        // sign-out and deletion report failure.
        if (!App.isGooglePlayServicesUnavailable()) {
            // The listener removes itself on its first call, so only the initial auth state
            // triggers the registration check here; later user changes are handled by the methods
            // that cause them.
            FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth auth) {
                    authStateInitialized = true;
                    auth.removeAuthStateListener(this);
                    Budgie.i("Auth initialized. Will now check registration and profile.");
                    FirebaseUser user = auth.getCurrentUser();
                    if (user != null) {
                        verifyRegistration(user);
                    } else {
                        // With no user, an anonymous account is created, and its success callback
                        // runs verifyRegistration itself.
                        signInAnonymously(auth);
                        Budgie.i("No firebase authenticated user found.");
                    }
                }
            });
        } else {
            Budgie.e("Can't initialize FirebaseAuth, because Play-Services are not available. Wait..");
        }
    }

    private void signInAnonymously(FirebaseAuth firebaseAuth) {
        Budgie.i("Signing in user anonymously");
        // The anonymous sign-in only starts when nobody is signed in, so an existing session of
        // any provider is never replaced.
        if (firebaseAuth.getCurrentUser() == null) {
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Budgie.d("Successfully created anonymous user.");
                            FirebaseUser newUser = firebaseAuth.getCurrentUser();
                            Budgie.d("Anon Firebase UID: " + newUser.getUid());
                            // Anonymous users have no profile, so the rank preference is set to
                            // "no_profile" and pushed as a user property before the registration
                            // check.
                            PeatPreferences.USER_RANK.set("no_profile");
                            UserPropertyManager.getInstance().push(UserPropertyManager.Values.USER_RANK);
                            // Anonymous users are verified too, so the server's ID for this
                            // Firebase account can replace a locally generated one.
                            verifyRegistration(newUser);
                        }
                    });
        } else {
            Budgie.d("User is already signed with some provider. Skip.");
        }
    }

    /**
     * Asks the community API for the ID mapped to the Firebase UID, with a two-minute timeout, and
     * compares it with the local PlantixUID. On a match, only non-anonymous users go on to
     * verifyProfileIntegrity. A different non-null server ID replaces the local one, and a null
     * server ID signs the user out. The whole check is skipped when offline.
     */
    private void verifyRegistration(FirebaseUser firebaseUser) {
        Budgie.i();
        if (!ConnectivityUtils.isNetworkConnected(App.get())) {
            Budgie.i("Skip registration check for brevity. We are not connected to any network.");
            return;
        }

        // The local ID is captured before the request, so the comparison uses the value from
        // request time even if overrideUID runs elsewhere in between.
        final String userId = getUserId();
        Repositories.getCommunityApi().getPlantixUIDByAuthUID(firebaseUser.getUid(), TimeUnit.MINUTES.toMillis(2))
                .addOnSuccessListener(plantixUID -> {
                    // plantixUID may be null; equals is called on the local ID, so a null result
                    // falls through to the else branch instead of throwing.
                    if (userId.equals(plantixUID)) {
                        Budgie.i("PlantixUID verified: " + userId);
                        if (firebaseUser.isAnonymous()) {
                            Budgie.i("User is anonymously authenticated to firebase. ID: " + firebaseUser.getUid());
                        } else {
                            Budgie.i("User is authenticated to firebase. ID: " + firebaseUser.getUid());
                            verifyProfileIntegrity();
                        }
                    } else {
                        if (plantixUID != null) {
                            Budgie.w("Old plantix UID does not match plantix UID from authorization. Ok if first install.");
                            Budgie.w("Old: " + userId + ", new: " + plantixUID);
                            // The server ID wins. For example, with a local random ID "a" and a
                            // server ID "b", overrideUID stores "b", and getUserId returns "b"
                            // from then on. The profile integrity check is not run in this branch.
                            PlantixUID.getInstance().overrideUID(plantixUID);
                            FirebaseIdService.checkFcmIsUpToDate();
                        } else {
                            Budgie.e("Plantix UID from server must not be null");
                            // Connectivity is checked again because it may have changed while the
                            // request was running; the sign-out only happens while a network is
                            // available.
                            if (ConnectivityUtils.isNetworkConnected(App.get())) {
                                String debugMessage = "Can't verify integrity of registration. Server UUID is NULL. Sign out user for security and privacy. Client UID: " + userId;
                                CatchedExceptionHandler.printAndReport(new IllegalStateException(debugMessage));
                                FirebaseAuth.getInstance().signOut();
                            } else {
                                Budgie.w("Can't verify integrity of registration. Device not connected to any network");
                            }
                        }
                    }
                }).addOnFailureListener(e -> {
            Budgie.e("Error occurred while verification of registration integrity: " + e.getMessage());
            // IOException is treated as a timeout and keeps the session; any other failure signs
            // the user out and shows two error toasts. Connectivity only decides whether the
            // failure is logged as a warning or reported as an exception.
            boolean isTimeoutException = (e instanceof IOException);
            boolean isConnected = ConnectivityUtils.isNetworkConnected(App.get());
            if (!isTimeoutException) {
                FirebaseAuth.getInstance().signOut();
                Toaster.showError(R.string.error_generic_profile_not_found);
                Toaster.showError(R.string.sign_in_error_required_message);
            }

            if (!isConnected) {
                CatchedExceptionHandler.logWarning("Could not get UID from server in registration verification! Connected: " + false + ". client UID: " + userId);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not get UID from server in registration verification, although client is connected to a network. client UID: " + userId, e));
            }
        });
    }

    /**
     * Loads the current user's profile and observes it until the request finishes. On success it
     * fills a missing name with "User" and otherwise capitalizes it, fills an empty language or
     * country, and refreshes the app version, admin area, coordinates, focus crops and rank. A
     * non-IO failure or an empty result shows errors and signs the user out.
     */
    private void verifyProfileIntegrity() {
        Budgie.i();
        final UserProfileRepo profileRepo = Repositories.getProfileRepo();
        String userId = getUserId();
        // observeForever is used because there is no lifecycle owner here, so the observer stays
        // registered until it removes itself in onChanged.
        final LiveData<NetworkBoundResource<UserProfile>> userProfileLiveData = profileRepo.getProfile(userId, Long.MAX_VALUE);
        final Observer<NetworkBoundResource<UserProfile>> loginUpdateObserver = new Observer<NetworkBoundResource<UserProfile>>() {
            @Override
            public void onChanged(@Nullable NetworkBoundResource<UserProfile> userProfileResource) {
                if (userProfileResource != null) {
                    // Unfinished emissions keep the observer attached. The emission that reports a
                    // finished request detaches it, but it is still handled by the callbacks
                    // below.
                    if (userProfileResource.isRequestFinished()) {
                        userProfileLiveData.removeObserver(this);
                    }
                    userProfileResource.onSuccess(userProfile -> {
                        // Location data older than 24 hours is not used; a null admin area becomes
                        // "" so that the equals check below cannot throw.
                        Location lastKnownLocationOrDummy = LocationProvider.getLastKnownLocationOrDummy(24, TimeUnit.HOURS);
                        String lastKnownAdminArea = LocationProvider.getLastKnownAdminArea(24, TimeUnit.HOURS, false);
                        if (lastKnownAdminArea == null) {
                            lastKnownAdminArea = "";
                        }

                        UserProfileRepo userProfileRepo = Repositories.getProfileRepo();
                        UserProfile.UpdateBuilder updateBuilder = userProfileRepo.getUpdateBuilder(userProfile);

                        if (userProfile.getName() == null || userProfile.getName().isEmpty()) {
                            updateBuilder.setName("User");
                        } else {
                            // The name is only written back when capitalizing changed it, so an
                            // already capitalized name adds no update.
                            String userUppercaseName = StringUtils.capitalize(userProfile.getName());
                            if (!userProfile.getName().equals(userUppercaseName)) {
                                updateBuilder.setName(userUppercaseName);
                            }
                        }
                        if (userProfile.getLanguage() == null || userProfile.getLanguage().isEmpty()) {
                            updateBuilder.setLanguage(getUserLanguage());
                        }
                        if (userProfile.getCountry() == null || userProfile.getCountry().isEmpty()) {
                            updateBuilder.setCountry(getUserCountry());
                        }
                        // The build number string is written only when it differs from the app
                        // version stored in the profile.
                        String currentBuildVersion = String.valueOf(159);
                        if (!currentBuildVersion.equals(userProfile.getAppVersion())) {
                            updateBuilder.setAppVersion(currentBuildVersion);
                        }
                        if (!lastKnownAdminArea.equals(userProfile.getAdminArea())) {
                            updateBuilder.setAdminArea(lastKnownAdminArea);
                        }
                        // Unlike the fields above, the coordinates are set on every check without
                        // being compared with the profile.
                        updateBuilder.setLatitude(lastKnownLocationOrDummy.getLatitude());
                        updateBuilder.setLongitude(lastKnownLocationOrDummy.getLongitude());

                        // Reconciles focus crops. When the sets differ, an empty profile set takes
                        // the app's crops; otherwise the profile's crops overwrite the local
                        // preference. For example, profile {} and app {rice} updates the profile
                        // to {rice}, while profile {maize} and app {rice} changes the local
                        // preference to {maize}.
                        Set<String> userProfileCrops = new HashSet<>(userProfile.getFocusCrops());
                        Set<String> appFocusCrops = new HashSet<>();

                        for (Hosts focusCrop : getUsersFocusCrops()) {
                            appFocusCrops.add(focusCrop.key);
                        }

                        if (!userProfileCrops.equals(appFocusCrops)) {
                            if (userProfileCrops.isEmpty()) {
                                updateBuilder.setFocusCrops(appFocusCrops);
                            } else {
                                PeatPreferences.USER_FOCUS_CROPS.set(userProfileCrops);
                                new UserFocusCrops().push(UserPropertyManager.getInstance());
                            }
                        }

                        // The rank is refreshed from the profile on every successful check,
                        // whether or not any other field is updated.
                        UserRank userRank = UserRank.getByRankValue(userProfile.get_rank());
                        PeatPreferences.USER_RANK.set(userRank.key);
                        UserPropertyManager.getInstance().push(UserPropertyManager.Values.USER_RANK);
                        // The repository is only written when the builder has collected at least
                        // one change.
                        if (updateBuilder.hasUpdate()) {
                            Budgie.w("User profile misses properties. Try to update.", updateBuilder.getUpdate());
                            userProfileRepo.update(updateBuilder);
                        } else {
                            Budgie.i("User profile OK! Continue.");
                        }
                    });
                    userProfileResource.onFailure(throwable -> {
                        // An IOException is treated as transient and leaves the session intact;
                        // any other error reports it and signs the user out.
                        if (throwable instanceof IOException) {
                            Budgie.w("Could not verify profile integrity, due to an IOException!");
                        } else {
                            CatchedExceptionHandler.printAndReport(throwable);
                            Toaster.showError(R.string.error_generic_profile_not_found);
                            Toaster.showError(R.string.sign_in_error_required_message);
                            signOut();
                        }
                    });
                    // No profile for a verified ID is treated like a failure: it is reported and
                    // the user is signed out.
                    userProfileResource.onEmpty(() -> {
                        CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not find profile for integrity check: " + getUserId()));
                        Toaster.showError(R.string.error_generic_profile_not_found);
                        Toaster.showError(R.string.sign_in_error_required_message);
                        signOut();
                    });
                }
            }
        };

        userProfileLiveData.observeForever(loginUpdateObserver);
    }

    /**
     * Runs after a provider sign-in. It returns a MediatorLiveData that starts as loading and
     * looks up the server ID with a one-minute timeout. It then adopts that ID, and forwards the
     * result of updateProfileForRegistration as success or error. A null server ID becomes an
     * error without changing the local ID.
     */
    public LiveData<NetworkBoundResource<UserProfile>> storePlantixUser(final PlantixAuth.Result result) {
        Budgie.t(result);
        final MediatorLiveData<NetworkBoundResource<UserProfile>> statusLiveData = new MediatorLiveData<>();
        statusLiveData.setValue(NetworkBoundResource.loading());
        Repositories.getCommunityApi()
                .getPlantixUIDByAuthUID(result.getId(), TimeUnit.MINUTES.toMillis(1))
                .addOnSuccessListener(plantixUID -> {
                    Budgie.d("Found plantixUID for firebaseUID.", plantixUID, result.getId());
                    if (plantixUID == null) {
                        String message = "Could not find plantixUID (NULL) with providerUID (server did not created a profile for): " + result.getId();
                        CatchedExceptionHandler.logNormal(message);
                        statusLiveData.setValue(NetworkBoundResource.error(new IllegalStateException(message)));
                    } else {
                        // The server ID is adopted before the profile update starts, so the rest
                        // of the app uses it from this point on.
                        PlantixUID.getInstance().overrideUID(plantixUID);
                        LiveData<UpdateInfo<UserProfile>> updateLiveData = updateProfileForRegistration(plantixUID, result.getName(), result.getPhotoURL());
                        // MediatorLiveData only observes its sources while it has an active
                        // observer itself, so a caller must observe the returned LiveData for the
                        // profile update to go ahead.
                        statusLiveData.addSource(updateLiveData, userProfileUpdateInfo -> {
                            if (userProfileUpdateInfo != null) {
                                userProfileUpdateInfo.get(new UpdateInfo.StatusListener<UserProfile>() {
                                    @Override
                                    public void onSuccess(UserProfile userProfile) {
                                        // The FCM check runs only after the profile sync
                                        // succeeded.
                                        FirebaseIdService.checkFcmIsUpToDate();
                                        statusLiveData.setValue(NetworkBoundResource.success(userProfile));
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        statusLiveData.setValue(NetworkBoundResource.error(throwable));
                                    }
                                });
                            }
                        });
                    }
                }).addOnFailureListener(e -> {
            CatchedExceptionHandler.logNormal("Could not find plantixUID with providerUID (server did not created a profile for): " + result.getId());
            statusLiveData.setValue(NetworkBoundResource.error(e));
        });
        return statusLiveData;
    }

    /**
     * Uses switchMap over the profile LiveData. A loaded profile produces an update that always
     * sets language, app version, admin area, coordinates and country, and fills the image and
     * name only when they are missing. It then returns either the repository's update LiveData or
     * an immediate SYNCED success. A failure or a missing profile becomes an immediate error.
     */
    private LiveData<UpdateInfo<UserProfile>> updateProfileForRegistration(final String userId, final String userName, final String imageUrl) {
        Budgie.t();
        final UserProfileRepo profileRepo = Repositories.getProfileRepo();
        final LiveData<NetworkBoundResource<UserProfile>> userProfileLiveData = profileRepo.getProfile(userId);
        return Transformations.switchMap(userProfileLiveData, userProfileResource -> {
            if (userProfileResource.isSuccess()) {
                UserProfile userProfile = userProfileResource.getData();
                UserProfile.UpdateBuilder updateBuilder = Repositories.getProfileRepo().getUpdateBuilder(userProfile);
                Location lastKnownLocationOrDummy = LocationProvider.getLastKnownLocationOrDummy(24, TimeUnit.HOURS);
                String lastKnownAdminArea = LocationProvider.getLastKnownAdminArea(24, TimeUnit.HOURS, false);
                if (lastKnownAdminArea == null) {
                    lastKnownAdminArea = "";
                }

                // Unlike verifyProfileIntegrity, these fields are set without comparing them with
                // the stored profile.
                updateBuilder.setLanguage(getUserLanguage())
                        .setAppVersion(String.valueOf(159))
                        .setAdminArea(lastKnownAdminArea)
                        .setLatitude(lastKnownLocationOrDummy.getLatitude())
                        .setLongitude(lastKnownLocationOrDummy.getLongitude())
                        .setCountry(getUserCountry());

                // The provider photo is only used when the profile has no image, so an image
                // already stored in the profile is kept.
                if (imageUrl != null && (userProfile.getImageUrl() == null || userProfile.getImageUrl().isEmpty())) {
                    updateBuilder.setImageUrl(imageUrl);
                }
                if (userProfile.getName() == null || userProfile.getName().isEmpty()) {
                    updateBuilder.setName(userName);
                }

                Set<String> profileFocusCrops = new HashSet<>(userProfile.getFocusCrops());
                Set<String> selectedFocusCrops = new HashSet<>();

                for (Hosts focusCrop : getUsersFocusCrops()) {
                    selectedFocusCrops.add(focusCrop.key);
                }

                // Applies the same focus crop rule as verifyProfileIntegrity: an empty profile set
                // takes the app's crops, and a non-empty one overwrites the local preference.
                if (!profileFocusCrops.equals(selectedFocusCrops)) {
                    if (profileFocusCrops.isEmpty()) {
                        updateBuilder.setFocusCrops(selectedFocusCrops);
                    } else {
                        PeatPreferences.USER_FOCUS_CROPS.set(profileFocusCrops);
                        new UserFocusCrops().push(UserPropertyManager.getInstance());
                    }
                }

                if (updateBuilder.hasUpdate()) {
                    return Repositories.getProfileRepo().update(updateBuilder);
                } else {
                    // When nothing changed, an immediate success is emitted, so storePlantixUser
                    // still completes with the unchanged profile.
                    return FinishedLiveData.forResult(UpdateInfo.success(userProfile, UpdateInfo.SuccessProcessStep.SYNCED));
                }
            } else if (userProfileResource.isFailure()) {
                return FinishedLiveData.forResult(UpdateInfo.error(userProfileResource.getThrowable()));
            } else if (userProfileResource.isEmpty()) {
                return FinishedLiveData.forResult(UpdateInfo.error(new IllegalStateException("Could not find profile in DB or Server: " + userId)));
            } else {
                // Any other state, such as loading, maps to an empty finished LiveData; the next
                // profile emission replaces it through switchMap.
                return FinishedLiveData.getEmpty();
            }
        });
    }

    /**
     * Does nothing and returns false until the first auth state has arrived. In order, it deletes
     * the FCM token, signs out of Firebase and the Facebook login, cancels pending repository
     * work, and clears the user's local data, including issuing a new random ID. It then starts a
     * new anonymous sign-in; true means these steps were started, not that the anonymous sign-in
     * finished.
     */
    public boolean signOut() {
        Budgie.t();
        Budgie.w("Will sign out user now.");
        if (authStateInitialized) {
            deleteFcmToken();
            FirebaseAuth.getInstance().signOut();
            LoginManager.getInstance().logOut();
            Repositories.getPostRepo().cancelAllPendingWork();
            Repositories.getProfileRepo().cancelAllPendingWork();
            Repositories.getCommentRepo().cancelAllPendingWork();
            Repositories.getFollowRepo().cancelAllPendingWork();
            // Local data is cleared before the anonymous sign-in, so that session's
            // verifyRegistration compares against the fresh ID instead of the old user's.
            clearUserDataOnUserChange();
            signInAnonymously(FirebaseAuth.getInstance());
            return true;
        } else {
            Budgie.w("Sign out failed, is not initialized.");
            return false;
        }
    }

    /**
     * deleteInstanceId blocks and does network I/O, so it runs on the networkIO executor; an
     * IOException is reported but not rethrown.
     */
    private void deleteFcmToken() {
        Budgie.t();
        App.get().getAppExecutors().networkIO().execute(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                CatchedExceptionHandler.printAndReport(e);
            }
        });
    }


    /**
     * Wipes user-scoped preferences, notifications and focus crops, then issues a new random ID.
     * Called from signOut after the Firebase sign-out, so hasProfile is false inside
     * deleteUsersFocusCrops and only the local crops are removed.
     */
    private void clearUserDataOnUserChange() {
        Budgie.d();
        PeatPreferences.removeAllUserValues();
        // The rank is written after the bulk removal, so the "no_profile" value is not wiped by
        // it.
        PeatPreferences.USER_RANK.set("no_profile");
        UserPropertyManager.getInstance().push(UserPropertyManager.Values.USER_RANK);

        FcmNotificationRepository.getInstance().removeAll();
        NotificationManagerCompat.from(App.get()).cancelAll();
        deleteUsersFocusCrops(); // Delete user selected crops.

        // The new ID is created last, so the preference wipe above cannot affect the freshly
        // written USER_ID.
        PlantixUID.getInstance().createNewUser();
    }

    /**
     * Marks the given profile as deleted and signs out once the server confirms it. A profile of
     * another user throws IllegalArgumentException. Being uninitialized, having no Firebase user
     * or being offline returns an already finished error. The returned LiveData is the same one
     * observed here.
     */
    public LiveData<UpdateInfo<UserProfile>> deleteUserProfile(final AppCompatActivity lifeCycleOwner, UserProfile userProfile) {
        Budgie.i(userProfile.getUid());
        if (!isMyProfile(userProfile.getUid())) {
            throw new IllegalArgumentException("Can't delete user profile that does not belong to the user!");
        }
        if (!authStateInitialized) {
            return FinishedLiveData.forResult(UpdateInfo.error(new IllegalStateException("Can't delete user. UserRepository is not initialized.")));
        } else if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return FinishedLiveData.forResult(UpdateInfo.error(new IllegalStateException("Can't delete user with NULL FirebaseUser!")));
        } else if (!ConnectivityUtils.isNetworkConnected(App.get())) {
            return FinishedLiveData.forResult(UpdateInfo.error(new IOException("Can't delete user when offline!")));
        }

        UserProfile.UpdateBuilder updateBuilder = Repositories.getProfileRepo().getUpdateBuilder(userProfile);
        updateBuilder.setDeleted(true);
        final LiveData<UpdateInfo<UserProfile>> data = Repositories.getProfileRepo().update(updateBuilder);

        // The observer is bound to the activity's lifecycle. If the activity is destroyed before
        // the update finishes, LiveData drops the observer and signOut does not run from here.
        data.observe(lifeCycleOwner, new Observer<UpdateInfo<UserProfile>>() {
            @Override
            public void onChanged(@Nullable UpdateInfo<UserProfile> userProfileUpdateInfo) {
                if (userProfileUpdateInfo != null) {
                    userProfileUpdateInfo.onSuccess(updatedUserProfile -> {
                        if (updatedUserProfile.isDeleted()) {
                            Budgie.i("UserUpdate isDelete: Successful set profile to delete. Will SignOut now.");
                            signOut();
                        } else {
                            CatchedExceptionHandler.printAndReport(new IllegalStateException("User not set deleted after 'delete-update'!"));
                        }
                        // The observer detaches after a successful update, whether or not the
                        // deleted flag came back set, and also after a failure.
                        data.removeObserver(this);
                    });
                    userProfileUpdateInfo.onFailure(throwable -> data.removeObserver(this));
                }
            }
        });
        return data;
    }

    public String getUserId() {
        return PlantixUID.getInstance().get();
    }

    public LiveData<String> getUserIdLiveData() {
        return PlantixUID.getInstance().getAsLiveData();
    }

    /**
     * Loaded on first use from preferences with a default of "en". A stored empty string is
     * replaced by "en" and written back; for example, a preference of "" becomes "en" in both the
     * field and the preference.
     */
    public String getUserLanguage() {
        if (userLanguage == null || userLanguage.isEmpty()) {
            userLanguage = PeatPreferences.USER_LANG_ISO.get("en");
            if (userLanguage.isEmpty()) {
                userLanguage = "en";
                setLanguagePreference("en");
            }
        }
        return userLanguage;
    }

    /**
     * Stores the new code, then clears language-dependent caches: pathogens, crops, the language
     * filter, date formatting, weather and localized location data. After that it pushes the user
     * property and sets the Firebase Auth language code. The profile is only updated when
     * requested and the user has a non-anonymous profile.
     */
    public void setUserLanguage(String iso639, boolean updateProfile) {
        Require.notEmpty(iso639, "User language must not be null nor empty!");

        userLanguage = iso639;

        setLanguagePreference(iso639);
        PathogenRepository.getInstance().deleteAll();
        CropRepository.getInstance().deleteAll();
        Repositories.getFilterRepo().resetLanguageFilter();
        DateUtil.invalidate();
        Repositories.getWeatherRepo().invalidateData();
        LocationProvider.updateLocalizedLocationData();

        if (updateProfile && hasProfile()) {
            Repositories.getProfileRepo().update(getUserId(), builder -> builder.setLanguage(iso639));
        }
        UserPropertyManager.getInstance().push(UserPropertyManager.Values.USER_SELECTED_LANG);
        FirebaseAuth.getInstance().setLanguageCode(iso639);
    }

    private void setLanguagePreference(String iso639) {
        PeatPreferences.USER_LANG_ISO.set(iso639);
    }

    /**
     * Works like getUserLanguage, with "US" as the default and as the replacement for a stored
     * empty value.
     */
    public String getUserCountry() {
        if (userCountry == null || userCountry.isEmpty()) {
            userCountry = PeatPreferences.USER_COUNTRY_ISO.get("US");
            if (userCountry.isEmpty()) {
                userCountry = "US";
                setCountryPreference("US");
            }
        }
        return userCountry;
    }

    /**
     * Unlike setUserLanguage, a country change invalidates no caches; it updates only the field,
     * the preference and optionally the profile.
     */
    public void setUserCountry(String iso3166, boolean updateProfile) {
        Budgie.i(iso3166);
        Require.notEmpty(iso3166, "User country must not be null nor empty!");
        userCountry = iso3166;

        setCountryPreference(iso3166);
        if (updateProfile && hasProfile()) {
            Repositories.getProfileRepo().update(getUserId(), builder -> builder.setCountry(iso3166));
        }
    }

    private void setCountryPreference(String iso3166) {
        PeatPreferences.USER_COUNTRY_ISO.set(iso3166);
    }

    /**
     * equals is called on the local ID, so a null uid returns false instead of throwing.
     */
    public boolean isMyProfile(String uid) {
        return getUserId().equals(uid);
    }

    /**
     * Only a non-anonymous Firebase user counts as having a profile; anonymous users and the
     * signed-out state do not.
     */
    public boolean hasProfile() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        return firebaseUser != null && !firebaseUser.isAnonymous();
    }

    /**
     * Treats the first three keys in list order as ranks one to three. A missing or empty rank
     * removes its preference; for example, a list of two sets first and second place and removes
     * third. All three properties are then pushed.
     */
    public void pushCropUserProperties(@NonNull List<TagCount> crops) {
        Budgie.t();
        int size = crops.size();
        String firstPlace = "";
        String secondPlace = "";
        String thirdPlace = "";
        if (size > 0) {
            firstPlace = crops.get(0).getKey();
        }
        if (size > 1) {
            secondPlace = crops.get(1).getKey();
        }
        if (size > 2) {
            thirdPlace = crops.get(2).getKey();
        }

        if (firstPlace.isEmpty()) {
            PeatPreferences.USER_PROP_PROFILE_CROP_FIRST_PLACE.remove();
        } else {
            PeatPreferences.USER_PROP_PROFILE_CROP_FIRST_PLACE.set(firstPlace);
        }
        if (secondPlace.isEmpty()) {
            PeatPreferences.USER_PROP_PROFILE_CROP_SEC_PLACE.remove();
        } else {
            PeatPreferences.USER_PROP_PROFILE_CROP_SEC_PLACE.set(secondPlace);
        }
        if (thirdPlace.isEmpty()) {
            PeatPreferences.USER_PROP_PROFILE_CROP_THIRD_PLACE.remove();
        } else {
            PeatPreferences.USER_PROP_PROFILE_CROP_THIRD_PLACE.set(thirdPlace);
        }

        UserPropertyManager.getInstance().push(
                UserPropertyManager.Values.USER_PROFILE_CROPS_FIRST_PLACE,
                UserPropertyManager.Values.USER_PROFILE_CROPS_SEC_PLACE,
                UserPropertyManager.Values.USER_PROFILE_CROPS_THIRD_PLACE);
    }

    /**
     * Stores at most four crop keys in preferences and, for a non-anonymous profile, on the
     * server. A larger collection is reported, and keys beyond the first four distinct ones are
     * dropped in iteration order. A null or empty collection deletes the focus crops instead. The
     * crop filter is reset in every case.
     */
    public void storeUsersFocusCrops(Collection<Hosts> focusCrops) {
        // store focus crops in preferences
        if (focusCrops != null && !focusCrops.isEmpty()) {
            if (focusCrops.size() > 4) {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException(getClass().getSimpleName() + "#storeUsersFocusCrops called with " + focusCrops.size() + " crops. Should not be greater than 4!"));
            }
            // For example, six crops a to f are reported, store {a,b,c,d}, and log e and f as
            // ignored. A duplicate key does not grow the set, so it does not use up one of the
            // four places.
            Set<String> focusCropsKeys = new HashSet<>(Math.min(4, focusCrops.size()));
            for (Hosts focusCrop : focusCrops) {
                if (focusCropsKeys.size() >= 4) {
                    Budgie.w("Ignore: " + focusCrop.key);
                    continue;
                }
                focusCropsKeys.add(focusCrop.key);
            }
            PeatPreferences.USER_FOCUS_CROPS.set(focusCropsKeys);
            new UserFocusCrops().push(UserPropertyManager.getInstance());

            // store focus crops in user profile
            if (hasProfile()) {
                Repositories.getProfileRepo().update(getUserId(), builder -> builder.setFocusCrops(focusCropsKeys));
            }
        } else {
            deleteUsersFocusCrops();
        }
        Repositories.getFilterRepo().resetCropFilter();
    }

    /**
     * The local preference is always removed; the server profile is only cleared for a
     * non-anonymous user.
     */
    private void deleteUsersFocusCrops() {
        PeatPreferences.USER_FOCUS_CROPS.remove();
        new UserFocusCrops().push(UserPropertyManager.getInstance());
        if (hasProfile()) {
            Repositories.getProfileRepo().update(getUserId(), builder -> builder.setFocusCrops(Collections.emptySet()));
        }
    }

    /**
     * An empty preference returns an immutable empty list at once; otherwise the stored keys are
     * mapped through Hosts.getActiveFrom.
     */
    public List<Hosts> getUsersFocusCrops() {
        List<String> asList = new ArrayList<>(PeatPreferences.USER_FOCUS_CROPS.get(Collections.emptySet()));
        if (asList.isEmpty()) {
            return Collections.emptyList();
        }
        return Hosts.getActiveFrom(asList);
    }

    public void addOrReplaceProfileImage(@NonNull Uri imageUri, @Nullable final OnResultListener<UserProfileResponse> listener) {
        // null is passed as the second argument of the picture repository call; the result is
        // reported only through the listener, which may itself be null.
        PictureRepository.getInstance().addOrReplaceProfileImage(imageUri, null, listener);
    }

    public void addOrReplaceProfileTitleImage(@NonNull Uri imageUri, @Nullable final OnResultListener<UserProfileResponse> listener) {
        PictureRepository.getInstance().addOrReplaceProfileTitleImage(imageUri, null, listener);
    }

    public void storeUserSelectedFarmerType(FarmerType farmerType) {
        PeatPreferences.USER_FARMER_TYPE.set(farmerType.id);
    }

    /**
     * -1 marks that no farmer type was stored, in which case null is returned; any other id is
     * resolved through FarmerType.getById.
     */
    public FarmerType getUserSelectedFarmerType() {
        int defaultType = -1;
        int farmerTypeId = PeatPreferences.USER_FARMER_TYPE.get(defaultType);
        if (farmerTypeId != defaultType) {
            return FarmerType.getById(farmerTypeId);
        } else {
            return null;
        }
    }

    /**
     * Holds the user ID in memory and mirrors every change into the USER_ID preference. On first
     * access the ID is loaded from preferences, or a random UUID is generated when none is stored.
     */
    public static class PlantixUID {
        private static PlantixUID instance;
        /**
         * In-memory copy returned by get, so reads do not go through preferences.
         */
        private String uid;

        public static PlantixUID getInstance() {
            if (instance == null) {
                synchronized (PlantixUID.class) {
                    if (instance == null) {
                        // An empty string means no ID is stored. The generated UUID is persisted
                        // by the constructor's set call, so later process starts reuse it.
                        String uid = PeatPreferences.USER_ID.get("");
                        if ("".equals(uid)) {
                            Budgie.i("No userID found. Create new.");
                            instance = new PlantixUID(UUID.randomUUID().toString());
                        } else {
                            instance = new PlantixUID(uid);
                        }
                    }
                }
            }
            return instance;
        }

        private PlantixUID(String uid) {
            set(uid);
        }

        /**
         * Rejects null or empty values with IllegalArgumentException; a valid ID is stored in both
         * memory and preferences.
         */
        public void overrideUID(String newUID) {
            Budgie.i(newUID);
            if (newUID != null && !newUID.isEmpty()) {
                set(newUID);
            } else {
                throw new IllegalArgumentException("Can't set PlantixUID with null|empty UID: " + newUID);
            }
        }

        @SuppressLint("ApplySharedPref")
        private void createNewUser() {
            // A fresh random UUID replaces the current ID through overrideUID, which also persists
            // it.
            final String uid = UUID.randomUUID().toString();
            overrideUID(uid);
        }

        public String get() {
            return uid;
        }

        @Keep
        public LiveData<String> getAsLiveData() {
            // Backed by the USER_ID preference with the current ID as its default, so it emits
            // again whenever set writes a new ID.
            return PeatPreferences.USER_ID.getLiveData(get());
        }

        /**
         * The field and the preference are written together, so get and getAsLiveData report the
         * same ID.
         */
        private void set(String uid) {
            this.uid = uid;
            PeatPreferences.USER_ID.set(this.uid);
        }

        @Override
        @NonNull
        public String toString() {
            return "PlantixUID{" +
                    "uid='" + uid + '\'' +
                    '}';
        }
    }
}
