/*
 * Declares pathogen reads and writes, and adds concrete methods that cast this DAO to
 * PathogenDao_Impl and work directly on its RoomDatabase, shared statements and insertion
 * adapters, so those methods require that runtime class. Writes follow the begin, mark successful,
 * end transaction pattern, and the multi-step methods run each step in its own transaction, so
 * they are not atomic as a whole. Reads either return LiveData from the invalidation tracker,
 * which re-runs when the listed tables change, or block on the calling thread. Rows read through
 * executeRawQuery hold only the columns the query returns.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pathogen.PathogenCommunityTagEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenCropEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenImageEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenMinimalData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenVersionsData;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.io.IOException;
import java.util.ArrayList;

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

    /**
     * These return plain lists, so they block the calling thread instead of observing changes.
     */
    public abstract List<Integer> getAllNonMinimalsForIdsSync(List<Integer> pathogenIds);
    public abstract List<Integer> getAllMinimalsForIdsSync(List<Integer> pathogenIds);

    public abstract LiveData<List<PathogenCommunityTagEntity>> getCommunityTags();

    public abstract void deleteCommunityTags();

    public LiveData<PathogenData> getPathogenById(Integer pathogenId, String cropId) {
        // Crop ids are stored as one text column, so LIKE with this pattern matches any row whose
        // crop_ids text contains the given id; cropId tomato gives %tomato%.
        final String _cropIdPattern = "%" + cropId + "%";
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        // A pathogen qualifies only if its alternative_treatment is present and non-empty, even
        // when the id and crop match.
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
        // Watches both pathogen_image and pathogen, and the true flag makes the tracker run the
        // query inside a transaction so both tables are read consistently.
        return impl.__db.getInvalidationTracker()
                .createLiveData(new String[]{"pathogen_image", "pathogen"}, true, new PathogenDao_Impl.PathogenByIdCallable(impl, _statement));
    }

    public abstract void insertMinimalPathogens(List<PathogenEntity> pathogenEntities);

    public void insertPathogenMinimalsByCrop(List<PathogenCropEntity> pathogensCrop,
                                             List<PathogenEntity> pathogens,
                                             String cropId) {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        // The shared statement is bound with cropId before the transaction starts and is returned
        // to its pool in the finally block, even if the delete throws.
        final SupportSQLiteStatement _stmt = impl.__preparedStmtOfDeletePathogenCropsFor.acquire();
        if (cropId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, cropId);
        }
        impl.__db.beginTransaction();
        try {
            // The crop-scoped delete runs before anything is inserted for the crop.
            _stmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeletePathogenCropsFor.release(_stmt);
        }
        // Each of the three steps commits on its own; if a later step throws, the earlier delete
        // stays committed.
        insertMinimalPathogens(pathogens);
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            // Crop links are inserted only after the pathogens they refer to.
            impl.__insertionAdapterOfPathogenCropEntity.insert(pathogensCrop);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    public LiveData<List<PathogenMinimalData>> getPathogensMinimalByCropAndStage(String cropId, String stage) {
        // Quoting the stage makes it match only a whole quoted value inside crop_stages: stage
        // seedling gives %"seedling"%, which matches a stored "seedling" but not "seedlings".
        final String _stagePattern = "%\"" + stage + "\"%";
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        // cropId fills the first two placeholders: the subquery keeps pathogens linked to the
        // crop, and pc.crop_id = ? joins that crop's link row, so default_image and relevance come
        // from that crop; the highest relevance comes first.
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
        // Watches both joined tables and reads them inside one transaction.
        return impl.__db.getInvalidationTracker()
                .createLiveData(new String[]{"pathogen", "pathogen_crop"}, true, new PathogenDao_Impl.PathogensMinimalByCropAndStageCallable(impl, _statement));
    }

    public void upsertCommunityTags(List<PathogenCommunityTagEntity> communityTagEntity) {
        // deleteCommunityTags runs first and outside the transaction below, so a failed insert
        // does not bring back what it removed.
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
     * Runs the impl's three shared delete statements in turn, each in its own transaction, then
     * deleteCommunityTags; if a step throws, the remaining steps are skipped while earlier ones
     * stay committed.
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

    /**
     * Writes full pathogens and their images in one transaction, replacing stored rows.
     */
    public void insertPathogens(List<PathogenEntity> pathogens, List<PathogenImageEntity> images) {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfPathogenEntity.insert(pathogens);
            impl.__insertionAdapterOfPathogenImageEntity.insert(images);
            // Reached only when both inserts succeed; otherwise endTransaction rolls back both
            // lists together.
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    /**
     * Wraps the single pathogen in a one-element list so that it and its images share
     * insertPathogens' transaction.
     */
    public void insertPathogen(PathogenEntity pathogen, List<PathogenImageEntity> images) {
        List<PathogenEntity> pathogens = new ArrayList<>(1);
        pathogens.add(pathogen);
        insertPathogens(pathogens, images);
    }

    public void deleteById(int pathogenId) {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        // Compiles a new statement on each call instead of using a shared one, so it is closed
        // below rather than released to a pool.
        final SupportSQLiteStatement _stmt = impl.__db.compileStatement("DELETE FROM pathogen WHERE id = ?");
        _stmt.bindLong(1, pathogenId);
        impl.__db.beginTransaction();
        try {
            // An id with no row deletes nothing and raises no error.
            _stmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            // Close failures are swallowed, so the caller sees only the outcome of the delete
            // itself.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Blocking read of the version number of every stored pathogen.
     */
    public List<PathogenVersionsData> getPathogenVersions() {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        // Runs on the calling thread and reads columns by position, 0 for id and 1 for
        // version_number, matching the SELECT order; an empty table returns an empty list.
        final Cursor cursor = impl.__db.query(new SimpleSQLiteQuery("SELECT id, version_number FROM pathogen"));
        try {
            List<PathogenVersionsData> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PathogenVersionsData versions = new PathogenVersionsData();
                versions.id = cursor.getInt(0);
                versions.versionNumber = cursor.getInt(1);
                result.add(versions);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every stored pathogen in its minimal columns.
     */
    public LiveData<List<PathogenEntity>> getAllPathogensMinimal() {
        // Selects seven columns; executeRawQuery leaves every other constructor argument null, or
        // 0 for the last one.
        return executeRawQuery(new SimpleSQLiteQuery(
                "SELECT id, is_translated, name, scientific_name, pathogen_class, default_image, crop_ids FROM pathogen"));
    }

    /**
     * Runs a SELECT on the pathogen table and reads the columns it returns into pathogen rows;
     * columns the query leaves out stay unset. Re-runs whenever the pathogen table changes.
     */
    public LiveData<List<PathogenEntity>> executeRawQuery(final SupportSQLiteQuery query) {
        final PathogenDao_Impl impl = (PathogenDao_Impl) this;
        // Only the pathogen table is watched, so a query that also reads other tables does not
        // refresh when only those tables change; the same query object is run again on each
        // refresh.
        return impl.__db.getInvalidationTracker().createLiveData(new String[]{"pathogen"}, false, () -> {
            final Cursor cursor = impl.__db.query(query);
            try {
                // getColumnIndex returns -1 for a column the query did not select, and the
                // constructor call below tests that for each field.
                final int id = cursor.getColumnIndex("id");
                final int translated = cursor.getColumnIndex("is_translated");
                final int name = cursor.getColumnIndex("name");
                final int scientificName = cursor.getColumnIndex("scientific_name");
                final int pathogenClass = cursor.getColumnIndex("pathogen_class");
                final int defaultImage = cursor.getColumnIndex("default_image");
                final int cropIds = cursor.getColumnIndex("crop_ids");
                List<PathogenEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Missing columns fall back to 0 for id, null for the strings and the crop
                    // list, and false for is_translated, where any nonzero stored value counts as
                    // true.
                    result.add(new PathogenEntity(
                            id == -1 ? 0 : cursor.getInt(id),
                            name == -1 ? null : cursor.getString(name),
                            null,
                            defaultImage == -1 ? null : cursor.getString(defaultImage),
                            scientificName == -1 ? null : cursor.getString(scientificName),
                            pathogenClass == -1 ? null : cursor.getString(pathogenClass),
                            null,
                            translated != -1 && cursor.getInt(translated) != 0,
                            cropIds == -1 ? null : StringListConverter.fromString(cursor.getString(cropIds)),
                            null, null, null, null, null, null, null, null, 0));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

}
