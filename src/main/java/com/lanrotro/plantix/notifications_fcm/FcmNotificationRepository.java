/*
 * Stores incoming FCM message data as notification entities in the database and exposes read, mark
 * and remove operations that delegate to the DAO. The shared instance is built lazily. On first
 * creation it also hands the FCM token to FcmNotificationRepositoryImpl, subscribes to the "all"
 * topic and trims the stored notifications to 100. Each stored message goes through createEntity,
 * which picks a factory from its event and sub-event ids, and then triggers the same one-shot
 * trim. markNote and storeDataAsFcmEntity write on the disk executor, while the other mark and
 * remove methods call the DAO on the caller's thread.
 */
package com.lanrotro.plantix.notifications_fcm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;
import com.lanrotro.plantix.notifications_fcm.factories.FcmEvent;
import com.lanrotro.plantix.util.StringMapData;

import java.util.Collections;
import java.util.List;

public class FcmNotificationRepository {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed repository.
     */
    public static volatile FcmNotificationRepository instance;

    public final FcmNotificationDao dao;
    public final AppExecutors executors;

    public FcmNotificationRepository(FcmNotificationDao dao, AppExecutors executors) {
        this.dao = dao;
        this.executors = executors;
    }

    public static FcmNotificationRepository getInstance() {
        if (instance == null) {
            synchronized (FcmNotificationRepository.class) {
                // Checked again inside the lock so two racing threads build only one repository
                // and run the setup below only once.
                if (instance == null) {
                    App app = App.get();
                    PeatDatabase db = app.getPeatDatabase();
                    instance = new FcmNotificationRepository(db.fcmNotificationDao(), app.getAppExecutors());
                    // observeForever has to be called on the main thread, hence the hop. The task
                    // reads instance, which is already assigned before the task is queued.
                    instance.executors.mainThread().execute(() -> {
                        // observe only once and trim if there are too many items
                        LiveData<List<FcmNotificationEntity>> liveData = instance.dao.getAllDescending();
                        Observer<List<FcmNotificationEntity>> observer = new Observer<List<FcmNotificationEntity>>() {
                            @Override
                            public void onChanged(List<FcmNotificationEntity> entities) {
                                // remove the observer after the first value
                                liveData.removeObserver(this);

                                // Trim example: with 130 entries, the list is reversed and indices
                                // 0 to 29 are removed. Those are the last 30 in getAllDescending's
                                // order, so the first 100 in that order stay. With 100 or fewer
                                // entries, nothing is removed.
                                if (entities != null && entities.size() > 100) {
                                    instance.executors.diskIO().execute(() -> {
                                        Collections.reverse(entities);
                                        FcmNotificationEntity[] entities1 = entities.subList(0, entities.size() - 100).
                                                toArray(new FcmNotificationEntity[entities.size() - 100]);
                                        instance.dao.remove(entities1);
                                    });
                                }
                            }
                        };
                        liveData.observeForever(observer);
                    });

                    // The token arrives asynchronously. A failed task, a null result or an empty
                    // token is dropped without retry; otherwise the token is passed on for
                    // storage.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task2 -> {
                        if (!task2.isSuccessful() || task2.getResult() == null) {
                            return;
                        }

                        String token = task2.getResult().getToken();
                        if (token.isEmpty()) {
                            return;
                        }
                        FcmNotificationRepositoryImpl.getInstance().setFcmToken(token);
                    });

                    FirebaseMessaging.getInstance().subscribeToTopic("all");
                }
            }
        }
        return instance;
    }

    public static FcmNotificationEntity createEntity(StringMapData messageData) throws NoSuchNotificationException, FcmMessageDataNotParsableException {
        // Missing ids default to 0. The id pair selects the factory, and the checked exceptions
        // declared here propagate to the caller unhandled.
        Integer eventId = messageData.getInt("eventId", 0);
        Integer subEventId = messageData.getInt("subEventId", 0);
        FcmNotificationEntity entity = FcmEvent.getDataFactoryById(eventId, subEventId).createDatabaseEntity(messageData.data);
        entity.setEventId(eventId);
        entity.setSubEventId(subEventId);
        // The creation time is the device clock at parse time, not any time carried in the
        // message.
        entity.setCreatedAt(System.currentTimeMillis());
        return entity;
    }

    public LiveData<Integer> getNotReadCount() {
        return dao.getNotReadCount();
    }
    public final void doMarkAllAsRead() {
        dao.markAllAs(2);
    }

    public final void markAllAsReadForPost(String postId) {
        dao.markAllForPostAs(postId, 2);
    }

    public final void markAllAsSeen() {
        dao.markAllAsWhereStateIs(1, 0);
    }

    /**
     * The update is queued on the disk executor, so it may not have happened when this method
     * returns.
     */
    public void markNote(int messageId, int state) {
        executors.diskIO().execute(() -> {
            dao.markNotificationAs(messageId, state);
        });
    }

    public final void removeAll() {
        dao.removeAll();
    }

    public final void removeAllForComment(String commentId) {
        dao.removeAllForComment(commentId);
    }

    public final void removeAllForPost(String postId) {
        dao.removeAllForPost(postId);
    }

    public final void removeAllForUser(String userId) {
        dao.removeAllForUser(userId);
    }

    /**
     * A message that cannot be turned into an entity is reported and dropped, and no trim runs for
     * it.
     */
    public void storeDataAsFcmEntity(StringMapData messageData) {
        Budgie.t();
        executors.diskIO().execute(() -> {
            try {
                FcmNotificationEntity entity = createEntity(messageData);
                dao.insert(entity);

                // After every successful insert the same one-shot trim runs, so the table is cut
                // back to 100 rows as soon as a new notification pushes it past that.
                executors.mainThread().execute(() -> {
                    // observe only once and trim if there are too many items
                    LiveData<List<FcmNotificationEntity>> liveData = dao.getAllDescending();
                    Observer<List<FcmNotificationEntity>> observer = new Observer<List<FcmNotificationEntity>>() {
                        @Override
                        public void onChanged(List<FcmNotificationEntity> entities) {
                            // remove the observer after the first value
                            liveData.removeObserver(this);

                            if (entities != null && entities.size() > 100) {
                                executors.diskIO().execute(() -> {
                                    Collections.reverse(entities);
                                    // With 101 entries, only index 0 after reversal is removed,
                                    // which is the last entry of the query's order.
                                    FcmNotificationEntity[] entities1 = entities.subList(0, entities.size() - 100).
                                            toArray(new FcmNotificationEntity[entities.size() - 100]);
                                    dao.remove(entities1);
                                });
                            }
                        }
                    };
                    liveData.observeForever(observer);
                });
            } catch (FcmMessageDataNotParsableException | NoSuchNotificationException e) {
                CaughtExceptionHandlerImpl.printAndReport(e);
            }
        });
    }
}
