/*
 * Tracks the signed-in state of the app's user on top of FirebaseAuth and keeps the locally stored
 * user id, tracking ids and community data in step with it. Authentication starts in the Unknown
 * state, and the first FirebaseAuth callback sorts the user into NoAccount, Anonymous or SignedIn,
 * then schedules background workers for anonymous sign-in, id synchronization or installation
 * linking. Registration resolves the backend id for the Firebase UID, then fetches and updates the
 * profile, returning LiveData that goes from loading to success or error. Sign-out and account
 * deletion share signOut, which refuses to run while the state is still Unknown.
 */
package com.lanrotro.plantix.repositories;

import android.app.Application;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import androidx.lifecycle.FlowLiveDataConversions;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import java.util.Locale;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.lanrotro.plantix.core.community.UserNameValidator;
import com.lanrotro.plantix.util.ConnectivityUtils;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao;
import com.lanrotro.plantix.data.exceptions.ZombieFirebaseAuthStateException;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.data.repositories.worker.AnonymousSignInWorker;
import com.lanrotro.plantix.data.repositories.worker.DukaanCancelAllPendingProductRequestsWorker;
import com.lanrotro.plantix.data.repositories.worker.LinkUserInstallationIdWorker;
import com.lanrotro.plantix.data.repositories.worker.LinkUserPhoneNumberWorker;
import com.lanrotro.plantix.data.repositories.worker.SynchronizePlantixIdWorker;
import com.lanrotro.plantix.domain.account.Anonymous;
import com.lanrotro.plantix.domain.account.AuthenticationState;
import com.lanrotro.plantix.domain.account.NoAccount;
import com.lanrotro.plantix.domain.account.SignedIn;
import com.lanrotro.plantix.domain.account.Unknown;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommunitySettings;
import com.lanrotro.plantix.domain.community.CommunityUserRank;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.domain.community.UserFollowRepository;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserProfileUpdate;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.domain.sign_in.SignInSettings;
import com.lanrotro.plantix.repositories.community.FetchCommunityBlockDataWorker;
import com.lanrotro.plantix.tasks.community.UserImageDownloadTask;
import com.lanrotro.plantix.tracking.AnalyticsService;
import com.lanrotro.plantix.tracking.util.HashUtil;
import com.lanrotro.plantix.uxcam.UXCamTracking;

import dagger.Lazy;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One instance per app component; the mutable authenticationState field is shared by every caller
 * of this repository.
 */
@Singleton
public class UserRepositoryImpl implements UserRepository {

    /**
     * The three Lazy repositories are created only on their first get() and are reused after that;
     * every use in this class goes through get(), so nothing is resolved during construction.
     */
    @NonNull
    public final Lazy<CommentRepository> commentRepository;
    @NonNull
    public final FcmNotificationRepository fcmNotificationRepository;
    @NonNull
    public final FirebaseAuth firebaseAuth;
    @NonNull
    public final FocusCropRepository focusCropRepo;
    @NonNull
    public final AppSettings appSettings;
    @NonNull
    public final CommunityBlockDao communityBlockDao;
    @NonNull
    public final CommunitySettings communitySettings;
    @NonNull
    public final SignInSettings signInSettings;
    @NonNull
    public final AnalyticsService analyticsService;
    @NonNull
    public final UXCamTracking uxCamTracking;
    @NonNull
    public final AppExecutors appExecutors;
    @NonNull
    public final CommunityApi communityApi;
    @NonNull
    public final Application application;
    @NonNull
    public final Lazy<PostRepository> postRepository;
    /**
     * Unlike the Lazy repositories, this one is injected directly and used only to cancel pending
     * work on sign-out.
     */
    public final UserFollowRepository userFollowRepository;
    public final Lazy<UserProfileRepository> userProfileRepository;
    /**
     * Stays Unknown until the first FirebaseAuth callback arrives; signOut and deleteUserProfile
     * check for this value and refuse to act while it is set.
     */
    public AuthenticationState authenticationState = Unknown.INSTANCE;

    /**
     * The repository Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface UserRepositoryEntryPoint {
        UserRepositoryImpl userRepositoryImpl();
    }

    /**
     * Looks up the singleton through the Hilt entry point on the application object, so it returns
     * the same instance that injection hands out; the Hilt component must already exist when this
     * is called.
     */
    public static UserRepositoryImpl getInstance() {
        return EntryPointAccessors.fromApplication(App.get(), UserRepositoryEntryPoint.class).userRepositoryImpl();
    }

    @Inject
    public UserRepositoryImpl(@NonNull Application application,
                              @NonNull FirebaseAuth firebaseAuth,
                              @NonNull AppExecutors appExecutors,
                              @NonNull FocusCropRepository focusCropRepo,
                              @NonNull CommunityBlockDao communityBlockDao,
                              @NonNull CommunityApi communityApi,
                              @NonNull AppSettings appSettings,
                              @NonNull CommunitySettings communitySettings,
                              @NonNull SignInSettings signInSettings,
                              @NonNull AnalyticsService analyticsService,
                              @NonNull UXCamTracking uxCamTracking,
                              @NonNull UserFollowRepository userFollowRepository,
                              @NonNull FcmNotificationRepository fcmNotificationRepository,
                              @NonNull Lazy<UserProfileRepository> userProfileRepository,
                              @NonNull Lazy<PostRepository> postRepository,
                              @NonNull Lazy<CommentRepository> commentRepository) {
        this.application = application;
        this.firebaseAuth = firebaseAuth;
        this.appExecutors = appExecutors;
        this.focusCropRepo = focusCropRepo;
        this.communityBlockDao = communityBlockDao;
        this.communityApi = communityApi;
        this.appSettings = appSettings;
        this.communitySettings = communitySettings;
        this.signInSettings = signInSettings;
        this.analyticsService = analyticsService;
        this.uxCamTracking = uxCamTracking;
        this.userFollowRepository = userFollowRepository;
        this.userProfileRepository = userProfileRepository;
        this.commentRepository = commentRepository;
        this.fcmNotificationRepository = fcmNotificationRepository;
        this.postRepository = postRepository;
    }

    /**
     * Must be called once at startup before signOut or deleteUserProfile can succeed, because
     * until the listener fires the state stays Unknown.
     */
    @Override
    public void initializeAuthentication() {
        // FirebaseAuth calls a newly registered listener with the current auth state, so this
        // callback always fires at least once, even if the user never changes.
        firebaseAuth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // Only fire this once
                firebaseAuth.removeAuthStateListener(this);
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                Timber.i("FirebaseAuth state initialized.");
                // Hands the user, possibly null, to the overload that chooses the state and the
                // follow-up work.
                initializeAuthentication(currentUser);
            }
        });
    }

    /**
     * Picks exactly one of three branches: no Firebase user, an anonymous Firebase user, or a
     * non-anonymous one. Each branch sets the authentication state first and only then schedules
     * its follow-up work.
     */
    public final void initializeAuthentication(FirebaseUser currentUser) {
        // With no Firebase user there is no community profile, so the rank key is set to the same
        // "no_profile" value that clearDataOnSignOut writes, and an anonymous sign-in is queued.
        if (currentUser == null) {
            setAuthenticationState(NoAccount.INSTANCE);
            communitySettings.setUserRankKey("no_profile");
            scheduleAnonymousSignIn();
        } else if (currentUser.isAnonymous()) {
            // An anonymous user whose stored id still equals the default id has no backend id yet,
            // so synchronization is scheduled; otherwise the id is treated as already set.
            setAuthenticationState(new Anonymous(currentUser));
            if (hasDefaultUserId()) {
                Timber.i("Anonymous user still has default user id. Will synchronize id with database.");
                // Anonymous FirebaseUser with the local default user id,
                // so synchronize to get a valid backend user id
                schedulePlantixIdSynchronization();
            } else {
                onPlantixIdAlreadySynchronized();
            }
        } else {
            // The state is set to SignedIn before the corruption check, so signOut sees a state
            // other than Unknown and can actually run.
            setAuthenticationState(new SignedIn(currentUser));
            // A non-anonymous user with no provider other than "firebase" cannot be repaired in
            // place; signing out puts the app back on the NoAccount path and schedules a new
            // anonymous sign-in.
            if (hasCorruptAccountState(currentUser)) {
                Timber.i("Corrupt account detected in initialization. Sign out in order to fix the account state.");
                Timber.e(new ZombieFirebaseAuthStateException(currentUser));
                signOut();
            } else {
                onPlantixIdAlreadySynchronized();
                // A healthy signed-in user also gets a profile refresh from the profile repository
                // on every start.
                getUserProfileRepo().synchronizeProfile();
            }
        }
    }

    /**
     * Replaces the state without any check; the log line reads the old state's name first, so the
     * current field must never be null.
     */
    @Override
    public void setAuthenticationState(@NonNull AuthenticationState authenticationState) {
        Timber.i("Change authentication state from: " + this.authenticationState.getName() + " to: " + authenticationState.getName());
        this.authenticationState = authenticationState;
    }

    public final boolean hasDefaultUserId() {
        // Compares the stored id with the fixed default id literal; any other stored value,
        // including a backend id set by overrideUID, counts as synchronized.
        return "00000000-0000-0000-0000-000000000000".equals(appSettings.getUserIdSync());
    }

    /**
     * Sign-in runs in a worker instead of inline, so this returns immediately, and the state stays
     * NoAccount until FirebaseAuth reports a user.
     */
    public final void scheduleAnonymousSignIn() {
        Timber.i("Schedule anonymous sign in.");
        AnonymousSignInWorker.schedule(application);
    }

    public final void schedulePlantixIdSynchronization() {
        Timber.i("Schedule plantix id synchronization.");
        SynchronizePlantixIdWorker.schedule(application);
    }

    /**
     * Marks the id as set by Firebase and queues installation linking only when the settings say
     * it is not yet linked, whereas overrideUID queues it on every id change.
     */
    public final void onPlantixIdAlreadySynchronized() {
        Timber.i("Plantix id already synchronized. Id set by firebase == true.");
        appSettings.setUserIdSetByFirebase(true);
        if (!appSettings.isUserInstallationIdLinked()) {
            LinkUserInstallationIdWorker.schedule(application);
        }
    }

    /**
     * Used after the backend returns the user's id. The stored id is written before anything else
     * so that workers and the tracking calls below read the new value.
     */
    @Override
    public void overrideUID(@NonNull String newUserId) {
        Timber.i("Override user id.");
        // Make sure user id sync is persisted at the first place
        appSettings.setUserIdSync(newUserId);
        appSettings.setUserIdSetByFirebase(true);
        // A new id also means no farmer record exists yet for it locally, so the flag is reset.
        appSettings.setFarmerCreated(false);

        // Link the installation id on every user id switch
        LinkUserInstallationIdWorker.schedule(application);
        // Make sure the FCM token is linked in any case
        fcmNotificationRepository.updateFcmToken(true);

        // forward new user id
        analyticsService.setUserId(newUserId);
        // The analytics service receives the raw id, while the uxCamTracking field only ever
        // receives the hashed form, here and in signOut.
        uxCamTracking.setUserId(HashUtil.hashUserId(newUserId));
    }

    /**
     * Returns LiveData that starts as loading and ends in one success or error; every failure path
     * after the id lookup also signs the user out, so a half-registered account never stays signed
     * in.
     */
    @Override
    public LiveData<NetworkBoundResource<UserProfile>> storePlantixUser(String userName, @NonNull Location location, String adminArea) {
        Timber.i("Store new plantix user on registration.");
        MediatorLiveData<NetworkBoundResource<UserProfile>> result = new MediatorLiveData<>();
        result.setValue(NetworkBoundResource.loading());
        FirebaseUser signedInFirebaseUser = firebaseAuth.getCurrentUser();
        // Without a current Firebase user there is nothing to look up, so the error is set
        // synchronously and the LiveData is returned already finished.
        if (signedInFirebaseUser == null) {
            result.setValue(NetworkBoundResource.error(new IllegalStateException("No firebase user found on store plantix user.")));
            return result;
        }

        String uid = signedInFirebaseUser.getUid();
        // Fall back to the name of the linked providers if no name was given
        userName = userName != null && !userName.isEmpty()
                ? validateUserName(userName)
                : validateUserName(getUserNameFromProviderData(signedInFirebaseUser));
        // Taken from the first provider that has a photo URL; null when none does.
        String userImageUri = getUserPhotoUrlFromProviderData(signedInFirebaseUser);
        // The lookup is given a one-minute limit, passed as 60000 milliseconds.
        Task<String> plantixIdForUIDTask = communityApi.getPlantixUIDByAuthUID(uid, TimeUnit.MINUTES.toMillis(1));
        String finalUserName = userName;
        // Task listeners registered without an executor run on the main thread, which is what
        // allows setValue and addSource on the MediatorLiveData inside them.
        plantixIdForUIDTask
                .addOnSuccessListener(plantixId -> {
                    // A null id means the backend has no record for this UID, which is treated as
                    // a failed registration.
                    if (plantixId == null) {
                        Timber.i("Could not find server user id by firebase UID (server probably did not created a profile.) SignOut.");
                        signOut();
                        result.setValue(NetworkBoundResource.error(new IllegalStateException("Could not find server user id by firebase UID (server probably did not created a profile.) SignOut.")));
                    } else {
                        Timber.i("Received serverside user id. Override client user id on registration.");
                        // The backend id replaces the local id before the profile update starts,
                        // so the update and the workers it triggers use the backend id.
                        overrideUID(plantixId);
                        setAuthenticationState(new SignedIn(signedInFirebaseUser));

                        LiveData<UpdateInfo<UserProfile>> profileUpdateSource
                                = updateProfileForRegistration(plantixId, finalUserName, userImageUri, location, adminArea);

                        // Only the first success or failure of the update settles the result; null
                        // values from the source are ignored.
                        result.addSource(profileUpdateSource, new Observer<UpdateInfo<UserProfile>>() {
                            @Override
                            public void onChanged(UpdateInfo<UserProfile> userProfileUpdateInfo) {
                                if (userProfileUpdateInfo != null) {
                                    userProfileUpdateInfo.get(new UpdateInfo.StatusListener<UserProfile>() {
                                        @Override
                                        public void onSuccess(@NonNull UserProfile userProfile) {
                                            // Converts the numeric rank from the profile into its
                                            // rank key before saving it, so community screens
                                            // start with the right rank.
                                            communitySettings.setUserRankKey(CommunityUserRank.getRankByValue(userProfile.getRank()).getKey());
                                            // Fetch initial block data
                                            FetchCommunityBlockDataWorker.schedule(application);
                                            result.setValue(NetworkBoundResource.success(userProfile));
                                        }

                                        @Override
                                        public void onFailure(@NonNull Throwable throwable) {
                                            Timber.i("Could not update profile for registration. SignOut.");
                                            signOut();
                                            result.setValue(NetworkBoundResource.error(throwable));
                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .addOnFailureListener(throwable -> {
                    // A failed or timed-out id lookup also signs out, so the user is never left
                    // signed in without a backend id.
                    signOut();
                    result.setValue(NetworkBoundResource.error(throwable));
                });
        return result;
    }

    /**
     * Checks the name exactly as given but, when it passes, returns the capitalized form; a name
     * that fails validation is replaced by a random one, so the result is never the rejected
     * input.
     */
    @NonNull
    public final String validateUserName(String userName) {
        String capitalized = StringUtils.capitalize(userName);
        if (UserNameValidator.validate(userName) != UserNameValidator.Result.VALID) {
            Timber.i("User name was invalid. Use random name instead.");
            userName = createRandomUserName();
        } else {
            userName = capitalized;
        }
        return userName;
    }

    @NonNull
    public final String getUserNameFromProviderData(@NonNull FirebaseUser firebaseUser) {
        // The first provider with a non-empty display name wins; the order follows
        // getProviderData.
        for (UserInfo userInfo : firebaseUser.getProviderData()) {
            if (userInfo.getDisplayName() != null && !userInfo.getDisplayName().isEmpty()) {
                return userInfo.getDisplayName();
            }
        }
        // Only when no provider has a display name, the part of the first usable email before its
        // first '@' is used instead.
        for (UserInfo userInfo : firebaseUser.getProviderData()) {
            String email = userInfo.getEmail();
            if (email != null && !email.isEmpty() && email.indexOf('@') >= 0) {
                return email.substring(0, email.indexOf('@'));
            }
        }
        // Reached when no provider has a name or an email containing '@'.
        return createRandomUserName();
    }

    @NonNull
    public static String createRandomUserName() {
        // nextInt(1000) gives 0 to 999, so the suffix is 100 to 1099; for example a draw of 42
        // gives "User142".
        return "User" + (new Random().nextInt(1000) + 100);
    }

    public final String getUserPhotoUrlFromProviderData(@NonNull FirebaseUser firebaseUser) {
        Uri photoUri = null;
        for (UserInfo userInfo : firebaseUser.getProviderData()) {
            if (userInfo.getPhotoUrl() != null) {
                photoUri = userInfo.getPhotoUrl();
                break;
            }
        }
        // Returned as a string so it can be passed to the image download; null tells
        // updateProfileForRegistration to skip the download.
        return photoUri != null ? photoUri.toString() : null;
    }

    /**
     * Fetches the user's profile, builds an update from it, optionally downloads the provider
     * photo first, and forwards the profile repository's update results through the returned
     * LiveData.
     */
    public final LiveData<UpdateInfo<UserProfile>> updateProfileForRegistration(
            @NonNull String userId,
            @NonNull String userName,
            String userImage,
            @NonNull Location location,
            String adminArea) {
        Timber.i("Update UserProfile on registration.");

        MediatorLiveData<UpdateInfo<UserProfile>> result = new MediatorLiveData<>();
        // The fetch must run first because the update depends on the stored profile's name, image
        // and focus crops.
        LiveData<NetworkBoundResource<UserProfile>> profileFetchSource = getUserProfileRepo().getProfile(userId);
        result.addSource(profileFetchSource, new Observer<NetworkBoundResource<UserProfile>>() {
            @Override
            public void onChanged(NetworkBoundResource<UserProfile> userProfileNetworkBoundResource) {
                // The fetch source is dropped after its first non-loading value, so a later
                // refresh of the same profile cannot start a second update.
                if (!userProfileNetworkBoundResource.isLoading()) {
                    result.removeSource(profileFetchSource);
                }

                if (userProfileNetworkBoundResource.isFailure()) {
                    Timber.i("Could not fetch UserProfile for update in registration due to a failure.");
                    result.setValue(UpdateInfo.error(
                            userProfileNetworkBoundResource.getThrowable()
                    ));
                }
                // An empty result becomes an error, because registration needs an existing
                // server-created profile to update.
                if (userProfileNetworkBoundResource.isEmpty()) {
                    Timber.i("Could not fetch UserProfile for update in registration due to an empty profile.");
                    result.setValue(UpdateInfo.error(new IllegalStateException("Could not find profile in DB or Server!")));
                }
                if (userProfileNetworkBoundResource.isSuccess()) {
                    Timber.i("UserProfile fetched. Update profile for registration now.");
                    UserProfile profile = userProfileNetworkBoundResource.getData();
                    // Building the update reads focus crops synchronously, and the download below
                    // blocks, so both run on the network executor instead of the main thread.
                    appExecutors.networkIO().execute(() -> {
                        UserProfileUpdate userUpdate = getProfileUpdateOnRegistration(userId, userName, profile, location, adminArea);
                        // The provider photo is used only when the profile has no image yet; an
                        // existing profile image is never replaced here.
                        if (userImage == null || profile.getImageUrl() != null) {
                            // No image to download or the profile already has an image
                            appExecutors.mainThread().execute(() -> {
                                // addSource has to be called on the main thread, which is why the
                                // update is posted back there.
                                LiveData<UpdateInfo<UserProfile>> updateSource
                                        = getUserProfileRepo().updateMyProfile(userUpdate);
                                result.addSource(updateSource, new Observer<UpdateInfo<UserProfile>>() {
                                    @Override
                                    public void onChanged(UpdateInfo<UserProfile> info) {
                                        result.postValue(info);
                                    }
                                });
                            });
                        } else {
                            // Download the profile image first.
                            try {
                                Task<String> userImageDownloadTask = UserImageDownloadTask.download(application, userImage);
                                // Tasks.await blocks this network thread until the download ends;
                                // it must not be called on the main thread.
                                String downloadedFilePath = Tasks.await(userImageDownloadTask);
                                userUpdate.setUserImage(downloadedFilePath);
                            } catch (ExecutionException e) {
                                // An IOException from the download is expected, for example when
                                // offline, and is not logged as an error; in every case the update
                                // proceeds without the image.
                                if (!(e.getCause() instanceof IOException)) {
                                    Timber.e(e.getCause());
                                }
                            } catch (InterruptedException e) {
                                Timber.e(e);
                            } finally {
                                // Runs in finally, so the profile update is sent whether the
                                // download succeeded, failed or was interrupted; only a successful
                                // download adds the image path.
                                appExecutors.mainThread().execute(() -> {
                                    LiveData<UpdateInfo<UserProfile>> updateSource
                                            = getUserProfileRepo().updateMyProfile(userUpdate);
                                    result.addSource(updateSource, new Observer<UpdateInfo<UserProfile>>() {
                                        @Override
                                        public void onChanged(UpdateInfo<UserProfile> info) {
                                            result.postValue(info);
                                        }
                                    });
                                });
                            }
                        }
                    });
                }
            }
        });
        return result;
    }

    /**
     * Builds the profile fields sent during registration; it must run off the main thread because
     * it reads focus crops synchronously.
     */
    @NonNull
    public final UserProfileUpdate getProfileUpdateOnRegistration(
            @NonNull String userId,
            @NonNull String userName,
            @NonNull UserProfile profile,
            @NonNull Location location,
            String adminArea) {
        UserProfileUpdate update = new UserProfileUpdate(userId);
        // The location is rounded to two decimal places; for example 48.13742 becomes 48.14. A
        // null admin area is sent as an empty string.
        update.setLanguage(appSettings.getLanguage())
                .setAppVersionCode(String.valueOf(364))
                .setAdminArea(adminArea == null ? "" : adminArea)
                .setLocation(round(location.getLatitude(), 2), round(location.getLongitude(), 2))
                .setCountryIso(appSettings.getUserCountryCode());

        // A name already on the profile is kept; the given name is only used to fill an empty one,
        // and must then be non-empty or this throws.
        if (profile.getName() == null || profile.getName().isEmpty()) {
            if (userName.isEmpty()) {
                throw new IllegalArgumentException("Name must not be empty.");
            }
            update.setName(StringUtils.capitalize(userName));
        }
        List<String> profileFocus = profile.getFocusCrops();
        List<String> modelFocusKeys = focusCropRepo.getUserFocusCropKeysSync();
        // Focus crops are sent only when the profile's list differs from the local list; equals
        // compares order too, so the same crops in another order still count as a change.
        if (!profileFocus.equals(modelFocusKeys)) {
            update.setFocusCrops(modelFocusKeys);
        }
        return update;
    }

    /**
     * Returns false without changing anything while the state is Unknown; otherwise clears data,
     * signs out of Firebase and the Facebook login manager, and switches to the local id.
     */
    @Override
    public boolean signOut() {
        Timber.i("Sign out user.");
        if (!(authenticationState instanceof Unknown)) {
            analyticsService.onSignOut();
            // Cleanup runs before the Firebase sign-out, so the pending work and token deletion
            // started inside it begin while the old session still exists.
            clearDataOnSignOut();

            firebaseAuth.signOut();
            LoginManager.getInstance().logOut();

            // The state moves to NoAccount, so a later signOut call is allowed again, unlike in
            // the Unknown state.
            setAuthenticationState(NoAccount.INSTANCE);
            // Switch to local user account
            appSettings.removeUserIdSync();
            appSettings.setUserIdSetByFirebase(false);
            // Read after the stored id is removed, so analytics and tracking switch to whatever id
            // the settings now return for the local account.
            String newUserId = appSettings.getUserIdSync();
            analyticsService.setUserId(newUserId);
            uxCamTracking.setUserId(HashUtil.hashUserId(newUserId));
            // A fresh anonymous sign-in is queued so the app ends up with a Firebase user again.
            AnonymousSignInWorker.schedule(application);
            return true;
        } else {
            Timber.e("User sign out failed, auth is not initialized yet.");
            return false;
        }
    }

    /**
     * Clears all data tied to the signed-out account. The block tables are deleted on the disk
     * executor, so they may still exist when this method returns, while the rest is cleared at
     * once.
     */
    public final void clearDataOnSignOut() {
        appExecutors.diskIO().execute(() -> {
            // Remove blocked user data
            communityBlockDao.deleteBlockedUsersSync();
            communityBlockDao.deleteBlockedByUsersSync();
        });

        // Pending work in each community repository is cancelled so none of it runs under the next
        // account.
        postRepository.get().cancelAllPendingWork();
        getUserProfileRepo().cancelAllPendingWork();
        commentRepository.get().cancelAllPendingWork();
        userFollowRepository.cancelAllPendingWork();
        DukaanCancelAllPendingProductRequestsWorker.schedule(application);

        fcmNotificationRepository.deleteFcmToken();
        fcmNotificationRepository.removeAllNotifications();

        // Remove local notifications
        NotificationManagerCompat.from(application).cancelAll();

        // Reset last saved post draft
        appSettings.removePostDraft();
        // Clear last community rank
        communitySettings.removeUserRankKey();

        // The rank key is removed and then set to "no_profile", so the final value matches the
        // no-account branch of initializeAuthentication.
        signInSettings.removeSignInCredentials();
        appSettings.setFarmerCreated(false);
        communitySettings.setUserRankKey("no_profile");
    }

    /**
     * Deletes only the current user's profile. A foreign id throws, while the other preconditions
     * are reported as an already finished error LiveData.
     */
    @Override
    public LiveData<UpdateInfo<UserProfile>> deleteUserProfile(@NonNull LifecycleOwner lifecycleOwner, @NonNull String userId) {
        Timber.i("Delete UserProfile.");

        // Compared against the stored id, so a caller passing another user's id gets an
        // IllegalArgumentException instead of an error value.
        if (!appSettings.getUserIdSync().equals(userId)) {
            throw new IllegalArgumentException("Can't delete user profile that does not belong to the user.");
        }
        if (authenticationState instanceof Unknown) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalStateException("Can't delete user. UserRepository is not initialized.")));
        }

        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser == null) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalStateException("Can't delete user with NULL FirebaseUser.")));
        }

        // Deletion needs a network connection, and the offline case is reported as an IOException.
        if (!ConnectivityUtils.isNetworkConnected(application)) {
            return new MutableLiveData<>(UpdateInfo.error(new IOException("Can't delete user when offline.")));
        }

        LiveData<UpdateInfo<UserProfile>> deletionSource = getUserProfileRepo().deleteMyProfile(userId);
        // The observer is tied to the given lifecycle owner, so it stops if that owner is
        // destroyed before deletion finishes.
        deletionSource.observe(lifecycleOwner,
                new Observer<UpdateInfo<UserProfile>>() {
                    @Override
                    public void onChanged(UpdateInfo<UserProfile> updateInfo) {
                        if (updateInfo != null) {
                            // A successful deletion signs out and reports the deletion, and the
                            // observer removes itself so it acts only once.
                            updateInfo.onSuccess(userProfile -> {
                                signOut();
                                analyticsService.onAccountDeleted();
                                Timber.i("UserUpdate isDelete: Successful set profile to delete. Will SignOut now.");
                                deletionSource.removeObserver(this);
                            });
                            updateInfo.onFailure(throwable -> {
                                deletionSource.removeObserver(this);
                            });
                        }
                    }
                }
        );
        // The caller gets the same deletion source and sees the same results that drive the
        // sign-out above.
        return deletionSource;
    }

    @Override
    public AuthenticationState getAuthenticationState() {
        return authenticationState;
    }

    @Override
    public void linkUserPhoneNumber() {
        LinkUserPhoneNumberWorker.schedule(application);
    }

    /**
     * A user counts as corrupt only when it is not anonymous and every provider entry has the id
     * "firebase"; a non-anonymous user with no provider entries at all also counts as corrupt.
     */
    public final boolean hasCorruptAccountState(FirebaseUser firebaseUser) {
        // A non anonymous FirebaseUser without any linked provider besides firebase is corrupt
        boolean anonymous = firebaseUser.isAnonymous();
        boolean onlyFirebase = true;
        // Stops at the first provider that is not "firebase", because one real provider is enough
        // to make the account valid.
        for (UserInfo userInfo : firebaseUser.getProviderData()) {
            if (!"firebase".equals(userInfo.getProviderId())) {
                onlyFirebase = false;
                break;
            }
        }
        return !anonymous && onlyFirebase;
    }

    @Override
    public String getUserLanguage() {
        return appSettings.getLanguage();
    }

    @Override
    public String getUserCountry() {
        return appSettings.getUserCountryCode();
    }

    /**
     * The stored country, also after later changes; the country of the settings until one is
     * stored.
     */
    public LiveData<String> getUserCountryLiveData() {
        // The current settings value is passed as the fallback, so observers get a country before
        // one has been stored.
        return PeatPreferences.USER_COUNTRY_ISO.getLiveData(appSettings.getUserCountryCode());
    }

    /**
     * The locale of the user's language and country.
     */
    public Locale getUserLocale() {
        // Combines the stored language and country as they are, without any normalization.
        return new Locale(getUserLanguage(), getUserCountry());
    }

    /**
     * Blocks until the stored user id is read.
     */
    @Override
    public String getUserId() {
        return appSettings.getUserIdSync();
    }

    @Override
    public LiveData<String> getUserIdLiveData() {
        // Converts the settings flow into LiveData, so observers get every later id change, such
        // as the switch made by overrideUID or signOut.
        return FlowLiveDataConversions.asLiveData(appSettings.getUserId());
    }

    @Override
    public boolean isMyProfile(String userId) {
        // A null argument simply gives false, because equals is called on the stored id.
        return getUserId().equals(userId);
    }

    @Override
    public boolean hasProfile() {
        // Anonymous users have no profile, so only a present, non-anonymous Firebase user counts.
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        return firebaseUser != null && !firebaseUser.isAnonymous();
    }

    /**
     * Each call goes through the Lazy, which creates the repository on first use and returns the
     * same instance after that.
     */
    public final UserProfileRepository getUserProfileRepo() {
        return userProfileRepository.get();
    }

    /**
     * Rounds half up at the given number of decimal places; for example round(52.5186, 2) scales
     * by 100 to 5251.86, rounds to 5252 and returns 52.52.
     */
    public static double round(double number, int decimalPlaces) {
        // Zero or negative places round to a whole number; the long result is widened back to
        // double.
        if (decimalPlaces < 1) {
            return Math.round(number);
        }
        // A zero input returns 0 directly, without scaling.
        if (number == 0) {
            return 0;
        }
        double scaleFactor = Math.pow(10, decimalPlaces);
        return Math.round(number * scaleFactor) / scaleFactor;
    }

}
