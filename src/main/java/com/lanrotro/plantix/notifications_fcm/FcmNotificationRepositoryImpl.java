/*
 * Stores incoming push message data as local notification rows and keeps the device's messaging
 * token in step with settings and the community backend. Incoming data is mapped to an entity
 * stamped with the current time, dropped if its sender is blocked, inserted, and then the table is
 * trimmed on the disk executor. State changes and deletions are posted to the same executor, so
 * they return before the write is done. A new token is saved to settings first, then may schedule
 * a worker and be uploaded to the community API.
 */
package com.lanrotro.plantix.notifications_fcm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.data.repositories.mapper.FcmNotificationRemoteMessageDataMapper;
import com.lanrotro.plantix.data.repositories.worker.CommunityNotificationsWorker;
import com.lanrotro.plantix.data.repositories.worker.CreateFarmerEntryWorker;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.domain.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import timber.log.Timber;

public class FcmNotificationRepositoryImpl implements FcmNotificationRepository {

    /**
     * Set once by the constructor and shared by every method; the DAOs are used both on the
     * calling thread (the Sync methods) and on the disk executor.
     */
    public final Application application;
    public final FcmNotificationDao fcmNotificationDao;
    public final CommunityBlockDao communityBlockDao;
    public final CommunityApi communityApi;
    public final AppSettings appSettings;
    public final AppExecutors executors;

    /**
     * The repository Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface FcmNotificationRepositoryImplEntryPoint {
        FcmNotificationRepository fcmNotificationRepository();
    }

    /**
     * Looks the repository up through the Hilt entry point on the app object; the cast holds only
     * while the binding for the interface supplies this class, otherwise it throws
     * ClassCastException.
     */
    public static FcmNotificationRepositoryImpl getInstance() {
        return (FcmNotificationRepositoryImpl) EntryPointAccessors.fromApplication(App.get(), FcmNotificationRepositoryImplEntryPoint.class).fcmNotificationRepository();
    }

    @Inject
    public FcmNotificationRepositoryImpl(
            @NonNull Application application,
            @NonNull FcmNotificationDao fcmNotificationDao,
            @NonNull CommunityBlockDao communityBlockDao,
            @NonNull CommunityApi communityApi,
            @NonNull AppSettings appSettings,
            @NonNull AppExecutors executors
    ) {
        this.application = application;
        this.fcmNotificationDao = fcmNotificationDao;
        this.communityBlockDao = communityBlockDao;
        this.communityApi = communityApi;
        this.appSettings = appSettings;
        this.executors = executors;
    }

    @Override
    public boolean tryStoreNotificationSync(@NonNull Map<String, String> data) {
        try {
            // Mapping throws on data that cannot be parsed or that names an unknown notification;
            // both cases end in the catch below and return false, so nothing is stored.
            FcmNotificationEntity fcmNotificationEntity = FcmNotificationRemoteMessageDataMapper.map(data, System.currentTimeMillis());
            String userId = fcmNotificationEntity.getUserId();
            // The blocked check and the insert both run on the calling thread; a notification from
            // a blocked user is discarded and reported as not stored.
            if (communityBlockDao.isUserBlockedSync(userId)) {
                return false;
            } else {
                fcmNotificationDao.insert(fcmNotificationEntity);
                // Cleanup only enqueues work on the disk executor, so the table can briefly hold
                // more than 100 rows after this returns true.
                cleanUpOldNotifications();
                return true;
            }
        } catch (FcmMessageDataNotParsableException | NoSuchNotificationException exception) {
            Timber.e(exception);
            return false;
        }
    }

    @Override
    public void scheduleCommunityNotifications() {
        CommunityNotificationsWorker.schedule(application);
    }

    @Override
    @NonNull
    public LiveData<Integer> getNotReadNotificationsCount() {
        return fcmNotificationDao.getNotReadCount();
    }

    @NonNull
    @Override
    public List<? extends NotificationHolder> getAllNotSeenNotificationsSync() {
        // Takes the rows whose state is 0 and sorts that returned list in place with the holder
        // time comparator before handing it out.
        List<FcmNotificationEntity> all = fcmNotificationDao.getAllSyncMarkedWith(0);
        Collections.sort(all, NotificationHolder.TIME_COMPARATOR);
        return all;
    }

    @NonNull
    @Override
    public LiveData<List<NotificationHolder>> getAllNotificationsDescendingOrdered() {
        // The entities are copied into a new list because a List of entities is not a List of
        // NotificationHolder under Java generics; the copy is made again on every emission of the
        // DAO LiveData.
        return Transformations.map(fcmNotificationDao.getAllDescending(), entities -> (List<NotificationHolder>) new ArrayList<NotificationHolder>(entities));
    }

    @Override
    public void setNotificationState(int notificationId, int state) {
        // Posted to the disk executor, so this returns at once and a read made right after may
        // still see the old state; the other setters below behave the same way.
        executors.diskIO().execute(() -> fcmNotificationDao.markNotificationAs(notificationId, state));
    }

    @Override
    public void setAllNotificationAsReadForPost(@NonNull String postId) {
        executors.diskIO().execute(() -> fcmNotificationDao.markAllForPostAs(postId, 2));
    }

    @Override
    public void setAllNotificationAsRead() {
        executors.diskIO().execute(() -> fcmNotificationDao.markAllAs(2));
    }

    @Override
    public void setAllNotificationsAsSeen() {
        executors.diskIO().execute(() -> fcmNotificationDao.markAllAsWhereStateIs(1, 0));
    }

    @Override
    public void removeAllNotifications() {
        // Deletes every stored row asynchronously, like the state setters above.
        executors.diskIO().execute(fcmNotificationDao::removeAll);
    }

    @Override
    public void updateFcmToken(boolean isUserIdUpdate) {
        Timber.i("FcmRepo.updateFcmToken(isUserIdUpdate=" + isUserIdUpdate + ")");
        if(isUserIdUpdate) {
            // The stored token is read before the asynchronous request, so the comparison in the
            // callback uses the value saved when this method was called.
            final String formerToken = appSettings.getFcmToken();
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        // A failed task or a null result leaves settings and the backend
                        // untouched.
                        if(task.isSuccessful() && task.getResult() != null) {
                            final String newToken = task.getResult();
                            if(newToken.equals(formerToken)) {
                                setFcmToken(newToken);
                            }
                        }
                    });
        } else {
            FirebaseMessaging.getInstance()
                    .getToken();
        }
    }

    @Override
    public void setFcmToken(@NonNull String token) {
        // An empty token is ignored entirely: nothing is saved, no worker is scheduled and nothing
        // is uploaded.
        if (!token.isEmpty()) {
            appSettings.setFcmToken(token);
            boolean isUserIdSetByFirebase = appSettings.isUserIdSetByFirebase();
            boolean isRegistered = FirebaseAuth.getInstance().getCurrentUser() != null;
            boolean isTermsAccepted = appSettings.isTermsAccepted();
            Timber.i("FcmRepo.setFcmToken(), isUserIdSetByFirebase=" + isUserIdSetByFirebase + ", isRegistered=" + isRegistered + ", isTermsAccepted=" + isTermsAccepted);
            // The worker is scheduled only when the settings flag, a current Firebase user and
            // accepted terms all hold; this check is independent of the upload below.
            if (
                    isUserIdSetByFirebase
                            &&  isRegistered
                            &  isTermsAccepted
            ) {
                Timber.i("CreateFarmerEntryWorker.schedule by FcmRepo");
                CreateFarmerEntryWorker.schedule(application, token);
            }

            // The upload needs a signed-in, non-anonymous user, but the user ID comes from
            // settings rather than from the Firebase user; both listeners only log, so a failed
            // upload is not retried here.
            if (hasProfile()) {
                String userId = appSettings.getUserIdSync();
                Task<Void> tokenTask = communityApi.storeFcmToken(userId, token);
                tokenTask.addOnCompleteListener(task -> Timber.i("Update fcm token finished."));
                tokenTask.addOnFailureListener(exception -> Timber.i("Token Error: %s", exception.getMessage()));
            }
        }
    }

    /**
     * True only for a current Firebase user that is not anonymous; a null user gives false.
     */
    public final boolean hasProfile() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && !user.isAnonymous();
    }

    @Override
    public void deleteFcmToken() {
        FirebaseMessaging.getInstance().deleteToken();
    }

    // Keeps only the 100 newest notifications and removes the older ones.
    @Override
    public void cleanUpOldNotifications() {
        executors.diskIO().execute(() -> {
            // Example: with 130 rows, the descending list is reversed so its last 30 rows come
            // first, deleteCount is 130 - 100 = 30, and those 30 are removed in one call; with 100
            // or fewer rows, or a null list, nothing is removed.
            List<FcmNotificationEntity> allNotifications = fcmNotificationDao.getAllDescendingSync();
            if (allNotifications != null && allNotifications.size() > 100) {
                Collections.reverse(allNotifications);
                int deleteCount = allNotifications.size() - 100;
                FcmNotificationEntity[] notIntersting = allNotifications.subList(0, deleteCount).toArray(new FcmNotificationEntity[deleteCount]);
                fcmNotificationDao.remove(notIntersting);
            }
        });
    }

}
