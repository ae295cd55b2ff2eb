/*
 * Room DAO for diagnosis images and their analysis results. A subclass implements the abstract
 * queries: the LiveData getters serve observers, and the Sync ones return plain values. The two
 * concrete methods cast this to ImageDao_Impl and use that class's database, insertion adapters
 * and shared statements directly, so they work only on that implementation. insertUploadResult
 * stores every result set of an uploaded image and then updates the image row.
 * updatePostKeyIfImageExists attaches a forum post key to an existing image, first by inserting
 * and, failing that, by updating.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageUploadData;
import com.lanrotro.plantix.data.database.room.entities.DiseaseNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.EnvironmentNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ImageAdditionalInfoEntity;
import com.lanrotro.plantix.data.database.room.entities.ObjectNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.PlantNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.data.database.room.entities.UserSelectedResultEntity;

import java.util.List;

public abstract class ImageDao {

    public abstract LiveData<List<DiagnosisImageUploadData>> getAllImages();

    public abstract LiveData<Integer> getCountOfImagesEligibleForUpload();

    public abstract LiveData<Integer> getCountOfUploadedImages();

    /**
     * The Sync lookups return their value directly on the calling thread, unlike the LiveData
     * getters, which deliver values to observers.
     */
    public abstract DiagnosisImageUploadData getImageByIdSync(int id);

    public abstract DiagnosisImageEntity getByIdSync(int id);

    public abstract LiveData<DiagnosisImageUploadData> getImageById(int id);

    public abstract LiveData<DiagnosisImageUploadData> getImageByUid(String uid);

    public abstract String getImageUidById(int id);

    public abstract LiveData<DiagnosisImageUploadData> getLastIdentifiedImage();

    public abstract LiveData<DiagnosisImageUploadData> getLastForCrop(String cropKey);

    public abstract LiveData<DiagnosisImageUploadData> getLastImageWithResult(int id);

    public void insertUploadResult(int id,
                                   List<DiseaseNetResultEntity> diseaseNetResults,
                                   List<PlantNetResultEntity> plantNetResults,
                                   List<EnvironmentNetResultEntity> envNetResults,
                                   List<ObjectNetResultEntity> objectNetResults,
                                   List<ProbabilityResultEntity> probabilityResults,
                                   FeedForwardNetResultEntity feedForwardNetResults,
                                   UserSelectedResultEntity userSelectedResultEntity,
                                   ImageAdditionalInfoEntity imageAdditionalInfo,
                                   long imageId) {
        // This cast throws ClassCastException unless this object is an ImageDao_Impl, whose
        // database and adapters the steps below need.
        ImageDao_Impl impl = (ImageDao_Impl) this;
        // Every step first asserts that it is not running inside a coroutine-based Room
        // transaction, and only then opens a blocking one.
        impl.__db.assertNotSuspendingTransaction();
        // Each insert runs in its own begin and commit pair. If one step throws, the rows from
        // earlier steps stay committed and the later steps never run.
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfDiseaseNetResultEntity.insert(diseaseNetResults);
            // setTransactionSuccessful is reached only if the insert returned normally; otherwise
            // endTransaction in finally rolls that step back.
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfPlantNetResultEntity.insert(plantNetResults);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfEnvironmentNetResultEntity.insert(envNetResults);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfObjectNetResultEntity.insert(objectNetResults);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfProbabilityResultEntity.insert(probabilityResults);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfFeedForwardNetResultEntity.insert(feedForwardNetResults);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfUserSelectedResultEntity.insert(userSelectedResultEntity);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfImageAdditionalInfoEntity.insert(imageAdditionalInfo);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        // The shared statement acquired here must be released in the finally block below, so that
        // later calls can reuse the compiled statement.
        SupportSQLiteStatement statement = impl.__preparedStmtOfUpdateBaseEntityInfoFor.acquire();
        // Placeholders are positional: imageId fills the first two, the literal 0 the third and id
        // the fourth, so a change to the statement's SQL needs the same change to this order.
        statement.bindLong(1, imageId);
        statement.bindLong(2, imageId);
        statement.bindLong(3, 0);
        statement.bindLong(4, id);
        impl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfUpdateBaseEntityInfoFor.release(statement);
        }
    }

    /**
     * Counts rows with this image id and writes postKey only when the count is exactly 1. It first
     * inserts a new ImageAdditionalInfoEntity and, if that insert wrote no row, updates the stored
     * post key for the image instead.
     */
    public void updatePostKeyIfImageExists(int imageId, String postKey) {
        ImageDao_Impl impl = (ImageDao_Impl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(id) FROM diagnosis_image WHERE id == ? LIMIT 1",
                1);
        query.bindLong(1, imageId);
        impl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(impl.__db, query, false);
        int exists;
        try {
            // An empty cursor counts as 0, so for a missing image exists stays 0 and the method
            // returns without writing anything.
            exists = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed and the pooled query released even if reading the count throws.
            cursor.close();
            query.release();
        }
        if (exists == 1) {
            ImageAdditionalInfoEntity item = new ImageAdditionalInfoEntity();
            item.imageId = imageId;
            item.forumPostKey = postKey;
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            long success;
            try {
                // insertAndReturnId returns the new row id, or a negative value such as -1 when
                // SQLite wrote no row, and that negative value triggers the update below.
                success = impl.__insertionAdapterOfImageAdditionalInfoEntity_1.insertAndReturnId(item);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
            // if inserting the post key was successful, skip the update below
            if (success < 0L) {
                impl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = impl.__preparedStmtOfUpdateSetPostKeyFor.acquire();
                // A null postKey is bound as SQL NULL, so the update clears the stored key.
                if (postKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, postKey);
                }
                statement.bindLong(2, imageId);
                impl.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                    impl.__preparedStmtOfUpdateSetPostKeyFor.release(statement);
                }
            }
        }
    }
}
