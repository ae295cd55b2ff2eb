package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pathogen.PathogenCommunityTagEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenCropEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenMinimalData;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class PathogenDao {
    public abstract LiveData<List<PathogenData>> getAllNonMinimalsByCrop(String cropId);

    public abstract LiveData<List<PathogenData>> getNonMinimalPathogensByIdsAndCrop(
            List<Integer> pathogenIds, String cropId);

    public abstract LiveData<List<Integer>> getAllNonMinimalsForIds(List<Integer> pathogenIds);

    public abstract LiveData<PathogenData> getPathogenById(int id);

    public abstract LiveData<List<PathogenData>> getAllPathogensById(int[] ids);

    public abstract LiveData<List<PathogenMinimalData>> getPathogensMinimalByCrop(String cropId);

    public abstract List<Integer> getAllNonMinimalsForIdsSync(List<Integer> pathogenIds);
    public abstract List<Integer> getAllMinimalsForIdsSync(List<Integer> pathogenIds);

    public abstract LiveData<List<PathogenCommunityTagEntity>> getCommunityTags();

    public abstract void deleteCommunityTags();

    /**
     * Builds the query against the generated implementation, so this throws ClassCastException
     * unless the instance is a PathogenDao_Impl.
     */
    public LiveData<PathogenData> getPathogenById(Integer pathogenId, String cropId) {
        // Substring match: cropId "12" also matches a crop_ids value containing "123", and a null
        // cropId becomes the pattern "%null%".
        final String _cropIdPattern = "%" + cropId + "%";
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        // Only pathogens with a non-empty alternative_treatment are returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pathogen WHERE id == ? AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE ?",
                2);
        if (pathogenId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, pathogenId.intValue());
        }
        if (_cropIdPattern == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, _cropIdPattern);
        }
        // Re-runs on changes to pathogen or pathogen_image; true runs the query inside a
        // transaction.
        return impl.__db.getInvalidationTracker()
                .createLiveData(new String[]{"pathogen_image", "pathogen"}, true, new PathogenDao_Impl.PathogenByIdCallable(impl, _statement));
    }

    public abstract void insertMinimalPathogens(List<PathogenEntity> pathogenEntities);

    /**
     * Three steps, each committed on its own: delete this crop's pathogen_crop rows, insert the
     * pathogens, then insert the links. If a later step throws, the earlier deletes stay
     * committed.
     */
    public void insertPathogenMinimalsByCrop(List<PathogenCropEntity> pathogensCrop,
                                             List<PathogenEntity> pathogens,
                                             String cropId) {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = impl.__preparedStmtOfDeletePathogenCropsFor.acquire();
        if (cropId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, cropId);
        }
        impl.__db.beginTransaction();
        try {
            // Clears the crop's existing links so that ones absent from pathogensCrop don't
            // survive.
            _stmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeletePathogenCropsFor.release(_stmt);
        }
        insertMinimalPathogens(pathogens);
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfPathogenCropEntity.insert(pathogensCrop);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    public LiveData<List<PathogenMinimalData>> getPathogensMinimalByCropAndStage(String cropId, String stage) {
        // Stages match as quoted substrings: stage "flowering" matches an entry "\"flowering\""
        // but not "\"pre-flowering\"".
        final String _stagePattern = "%\"" + stage + "\"%";
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        // crop_id is bound twice: once to pick the pathogens, and once to pick which pathogen_crop
        // row supplies default_image, relevance and synced_at.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = ?) AND pc.pathogen_id = p.id AND pc.crop_id = ?  AND p.crop_stages LIKE ? ORDER BY pc.relevance DESC",
                3);
        if (cropId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cropId);
        }
        if (cropId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, cropId);
        }
        if (_stagePattern == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, _stagePattern);
        }
        return impl.__db.getInvalidationTracker()
                .createLiveData(new String[]{"pathogen", "pathogen_crop"}, true, new PathogenDao_Impl.PathogensMinimalByCropAndStageCallable(impl, _statement));
    }

    /**
     * Delete and insert run in separate transactions, so observers can briefly see an empty tag
     * list.
     */
    public void upsertCommunityTags(List<PathogenCommunityTagEntity> communityTagEntity) {
        deleteCommunityTags();
        ((PathogenDao_Impl) this).__db.assertNotSuspendingTransaction();
        ((PathogenDao_Impl) this).__db.beginTransaction();
        try {
            ((PathogenDao_Impl) this).__insertionAdapterOfPathogenCommunityTagEntity.insert(communityTagEntity);
            ((PathogenDao_Impl) this).__db.setTransactionSuccessful();
        } finally {
            ((PathogenDao_Impl) this).__db.endTransaction();
        }
    }

    /**
     * Clears pathogens, images, crop links and community tags in that order, each in its own
     * transaction; an exception stops the deletes that follow.
     */
    public void deleteAll() {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = impl.__preparedStmtOfDeleteAllPathogens.acquire();
        impl.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeleteAllPathogens.release(_stmt);
        }
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt_1 = impl.__preparedStmtOfDeleteAllPathogenImages.acquire();
        impl.__db.beginTransaction();
        try {
            _stmt_1.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeleteAllPathogenImages.release(_stmt_1);
        }
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt_2 = impl.__preparedStmtOfDeleteAllPathogenCrops.acquire();
        impl.__db.beginTransaction();
        try {
            _stmt_2.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeleteAllPathogenCrops.release(_stmt_2);
        }
        deleteCommunityTags();
    }

}
