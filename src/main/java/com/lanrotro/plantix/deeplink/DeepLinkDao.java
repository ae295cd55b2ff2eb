/*
 * Declares Room queries over the deep_link table that return, as LiveData, the newest row not yet
 * marked done, optionally limited to one type; the write methods come from BaseDao.
 */
package com.lanrotro.plantix.deeplink;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.lanrotro.plantix.data.database.daos.BaseDao;

@Dao
public abstract class DeepLinkDao extends BaseDao<DeepLinkEntity> {

    @Query("SELECT * FROM deep_link WHERE done == 0 ORDER BY created_at DESC LIMIT 1")
    public abstract LiveData<DeepLinkEntity> getNotDone();

    @Query("SELECT * FROM deep_link WHERE done == 0 AND type = :type ORDER BY created_at DESC LIMIT 1")
    public abstract LiveData<DeepLinkEntity> getNotDoneForType(int type);
}
