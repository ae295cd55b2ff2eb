/*
 * Declares the diagnosis-image DAO. Most methods are abstract queries returning LiveData or
 * synchronous results, and two concrete methods cast the instance to ImageDao_Impl to use its
 * insertion adapters and prepared statements directly. insertUploadResult stores each kind of
 * prediction and the additional info for one upload, then updates the image's base record.
 * updatePostKeyIfImageExists first confirms that the image row exists, then inserts its additional
 * info with the post key, falling back to an update when the insert adds no row.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageEntity;
import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageUploadData;
import com.lanrotro.plantix.database.tables.diagnosis.DiseaseNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.EnvironmentNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.ImageAdditionalInfoEntity;
import com.lanrotro.plantix.database.tables.diagnosis.ObjectNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.PlantNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.UserSelectedResultEntity;

import java.util.List;

public abstract class ImageDao {

    public abstract LiveData<List<DiagnosisImageUploadData>> getAllImages();

    public abstract LiveData<DiagnosisImageUploadData> getImageById(int imageId);

    public abstract DiagnosisImageUploadData getImageByIdSync(int imageId);

    public abstract LiveData<DiagnosisImageUploadData> getImageByUid(String imageUid);

    public abstract LiveData<DiagnosisImageUploadData> getLastForCrop(String cropKey);

    public abstract DiagnosisImageEntity getByIdSync(int imageId);

    public abstract String getImageUidById(int imageId);

    /**
     * Writes each result in its own transaction, in parameter order, and then updates the image's
     * base entity info. imageId is used only by that final update, and the cast below throws
     * ClassCastException if this instance is not an ImageDao_Impl.
     */
    public void insertUploadResult(int imageId, List<DiseaseNetResultEntity> diseasePrediction,
                                   List<PlantNetResultEntity> plantPrediction,
                                   List<EnvironmentNetResultEntity> environmentPrediction,
                                   List<ObjectNetResultEntity> objectPrediction,
                                   List<ProbabilityResultEntity> probabilityOverThreshold,
                                   FeedForwardNetResultEntity feedForwardPrediction,
                                   UserSelectedResultEntity userSelectedPrediction,
                                   ImageAdditionalInfoEntity additionalInfo, long lastUVerificationUpdate) {
        // the generated implementation holds the insertion adapters and prepared statements
        ImageDao_Impl impl = (ImageDao_Impl) this;
        // Each block repeats one pattern: reject a call from inside a suspending transaction, open
        // a transaction, insert, then commit. Because each block commits on its own, an exception
        // in a later insert leaves earlier results saved and skips the final update.
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfDiseaseNetResultEntity.insert(diseasePrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfPlantNetResultEntity.insert(plantPrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfEnvironmentNetResultEntity.insert(environmentPrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfObjectNetResultEntity.insert(objectPrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfProbabilityResultEntity.insert(probabilityOverThreshold);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            // The feed-forward, user-selected and additional-info results are single entities
            // rather than lists.
            impl.__insertionAdapterOfFeedForwardNetResultEntity.insert(feedForwardPrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfUserSelectedResultEntity.insert(userSelectedPrediction);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfImageAdditionalInfoEntity.insert(additionalInfo);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
        impl.__db.assertNotSuspendingTransaction();
        // The shared update takes four parameters: the timestamp twice, a fixed 0, and imageId
        // last. For example, timestamp 500 and image 42 bind (500, 500, 0, 42).
        SupportSQLiteStatement statement = impl.__preparedStmtOfUpdateBaseEntityInfoFor.acquire();
        statement.bindLong(1, lastUVerificationUpdate);
        statement.bindLong(2, lastUVerificationUpdate);
        statement.bindLong(3, 0);
        statement.bindLong(4, imageId);
        impl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            // Released in finally after endTransaction, so the statement returns for reuse even
            // when the update throws.
            impl.__preparedStmtOfUpdateBaseEntityInfoFor.release(statement);
        }
    }

    public abstract LiveData<DiagnosisImageUploadData> getLastIdentifiedImage();

    public abstract LiveData<DiagnosisImageUploadData> getLastImageWithResult(int imageId);

    public abstract LiveData<Integer> getCountOfUploadedImages();

    public abstract LiveData<Integer> getCountOfImagesEligibleForUpload();

    /**
     * Writes only when the image row exists; the post key goes into that image's additional-info
     * row, inserted new or updated in place.
     */
    public void updatePostKeyIfImageExists(int imageId, String postKey) {
        ImageDao_Impl impl = (ImageDao_Impl) this;
        // LIMIT 1 caps result rows, not matches, so count(id) still returns one row holding the
        // number of matching ids.
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT count(id) FROM diagnosis_image WHERE id == ? LIMIT 1",
                1);
        countQuery.bindLong(1, imageId);
        impl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(impl.__db, countQuery, false);
        int count;
        try {
            // An empty cursor counts as 0.
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            countQuery.release();
        }
        // Exactly one match is required. For example, imageId 42 with one row gives count 1 and
        // proceeds, while no row gives 0 and the method returns without writing.
        boolean imageExists = count == 1;
        if(imageExists) {
            // The new entity sets only imageId and forumPostKey; its other fields keep whatever
            // the ImageAdditionalInfoEntity constructor leaves.
            ImageAdditionalInfoEntity imageAdditionalInfoEntity = new ImageAdditionalInfoEntity();
            imageAdditionalInfoEntity.imageId = imageId;
            imageAdditionalInfoEntity.forumPostKey = postKey;
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            long insertedId;
            try {
                // Uses the second insertion adapter for this entity, not the one
                // insertUploadResult uses; its return value decides whether the update below runs.
                insertedId = impl.__insertionAdapterOfImageAdditionalInfoEntity_1.insertAndReturnId(imageAdditionalInfoEntity);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
            // no row was inserted, so update the existing one instead
            if(insertedId < 0) {
                impl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = impl.__preparedStmtOfUpdateSetPostKeyFor.acquire();
                // A null postKey is bound as NULL, clearing the stored key.
                if (postKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, postKey);
                }
                // Parameter 2 selects the row by imageId.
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
