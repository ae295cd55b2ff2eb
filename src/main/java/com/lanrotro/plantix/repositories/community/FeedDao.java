/*
 * Declares storage for feed post keys, each tied to a ten-part filter of crop, pathogen, locale,
 * feed type and extra keys. Post keys are read as observable LiveData and deleted by the same
 * filter or by sync time.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.daos.BaseDao;

import java.util.List;

public abstract class FeedDao extends BaseDao<FeedPostKeyEntity> {

    @Keep
    public abstract List<FeedPostKeyEntity> getAll();

    public abstract void insertEntities(List<FeedPostKeyEntity> entities);

    /**
     * Takes the same ten filter arguments, in the same order, as deletePostKeysWhere. It returns
     * only the post key strings, not the entities.
     */
    public abstract LiveData<List<String>> getPostKeys(int cropType, int pathogenType, String cropKey,
                                                       String pathogenKey, String countryCode,
                                                       String languageCode,
                                                       String locale, int feedType, String extraKey1, String extraKey2);

    public abstract void deletePostKeysWhere(int cropType, int pathogenType, String cropKey,
                                             String pathogenKey, String countryCode,
                                             String languageCode,
                                             String locale, int feedType, String extraKey1, String extraKey2);

    /**
     * Removes rows by sync time alone, across all filter combinations.
     */
    public abstract void deletePostKeysNotSyncedSince(long syncedAt);
}
