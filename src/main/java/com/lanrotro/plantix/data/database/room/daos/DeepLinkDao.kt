package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.DeepLinkEntity

@Dao
abstract class DeepLinkDao {

    @Insert
    abstract fun insert(entity: DeepLinkEntity): Long

    @Delete
    abstract fun delete(entity: DeepLinkEntity)

    /** Marks every stored row with this link as handled. */
    @Query("UPDATE deep_link SET done = 1 WHERE link = :link")
    abstract fun setDone(link: String)

    /** The newest not handled link of any type, null when there is none. */
    @Query("SELECT * FROM deep_link WHERE done == 0 ORDER BY created_at DESC LIMIT 1")
    abstract fun getNotDone(): LiveData<DeepLinkEntity?>

    /** The newest not handled link of this type, null when there is none. */
    @Query("SELECT * FROM deep_link WHERE done == 0 AND type = :type ORDER BY created_at DESC LIMIT 1")
    abstract fun getNotHandledDeepLinkOfType(type: Int): LiveData<DeepLinkEntity?>
}
