/*
 * Declares notification storage with two observed reads, a count and a list, plus blocking calls
 * to fetch by an int mark, insert one entity and remove all.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;

import java.util.List;

public abstract class FcmNotificationDao {
    abstract public LiveData<Integer> getNotReadCount();

    abstract public LiveData<List<FcmNotificationEntity>> getAllDescending();

    abstract public List<FcmNotificationEntity> getAllSyncMarkedWith(int mark);

    abstract public long insert(FcmNotificationEntity fcmNotificationEntity);

    abstract public void removeAll();
}
