/*
 * Room DAO for the result a user picked for an image: a lookup by image id and an insert.
 */
package com.lanrotro.plantix.data.database.room.daos;

import com.lanrotro.plantix.data.database.room.entities.UserSelectedResultEntity;

public abstract class UserSelectedResultDao {

    public abstract UserSelectedResultEntity getResultById(int imageId);

    public abstract void insert(UserSelectedResultEntity userSelectedResultEntity);
}
