/*
 * Declares the queries over the fcm_notification table that Room implements: two LiveData reads
 * (the unread count and all rows newest first), two synchronous reads, a replacing insert, a
 * varargs delete, and updates and deletes scoped by id, state, post key, comment key or user id.
 * The mark methods move rows between states, and the remove methods delete by scope.
 */
package com.lanrotro.plantix.data.database.room.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;

import java.util.List;

/**
 * Stored community notifications. State: 0 not seen, 1 seen, 2 read. LiveData queries follow table
 * changes, the other calls run on the calling thread.
 */
@Dao
public abstract class FcmNotificationDao {
    /**
     * Any state other than 2 counts, so seen but unopened rows still add to it: rows with states
     * 0, 1 and 2 give a count of 2.
     */
    @Query("SELECT count(*) FROM fcm_notification WHERE state != 2")
    abstract public LiveData<Integer> getNotReadCount();

    @Query("SELECT * FROM fcm_notification ORDER BY created_at DESC")
    abstract public LiveData<List<FcmNotificationEntity>> getAllDescending();

    @Query("SELECT * FROM fcm_notification ORDER BY created_at DESC")
    abstract public List<FcmNotificationEntity> getAllDescendingSync();

    @Query("SELECT * FROM fcm_notification WHERE state = :state")
    abstract public List<FcmNotificationEntity> getAllSyncMarkedWith(int state);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public long insert(FcmNotificationEntity fcmNotificationEntity);

    @Delete
    abstract public void remove(FcmNotificationEntity... entities);

    @Query("UPDATE fcm_notification SET state = :state WHERE id = :id")
    abstract public void markNotificationAs(int id, int state);

    /**
     * Only rows holding oldState change: markAllAsWhereStateIs(1, 0) turns not seen into seen and
     * leaves read rows at 2.
     */
    @Query("UPDATE fcm_notification SET state = :newState WHERE state == :oldState")
    abstract public void markAllAsWhereStateIs(int newState, int oldState);

    /**
     * Touches every row, read ones included.
     */
    @Query("UPDATE fcm_notification SET state = :state")
    abstract public void markAllAs(int state);

    /**
     * Only rows whose post_key equals postKey change; a null key matches none.
     */
    @Query("UPDATE fcm_notification SET state = :state WHERE post_key = :postKey")
    abstract public void markAllForPostAs(String postKey, int state);

    @Query("DELETE FROM fcm_notification WHERE post_key = :postKey")
    abstract public void removeAllForPost(String postKey);

    @Query("DELETE FROM fcm_notification WHERE comment_key = :commentKey")
    abstract public void removeAllForComment(String commentKey);

    @Query("DELETE FROM fcm_notification WHERE user_id = :userId")
    abstract public void removeAllForUser(String userId);

    @Query("DELETE FROM fcm_notification")
    abstract public void removeAll();
}
