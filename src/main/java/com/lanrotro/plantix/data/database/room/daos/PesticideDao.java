/*
 * Stores pesticides and their links to crop and pathogen, clears both tables together and serves
 * two LiveData reads. The reads are written out here rather than left abstract: each binds its
 * arguments itself and wraps a callable in LiveData that requeries when its tables change. Because
 * they cast this, the reads work only on PesticideDao_Impl.
 */
package com.lanrotro.plantix.data.database.room.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.room.entities.PesticideData;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;
import com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity;

import java.util.List;

/**
 * Pesticides and their links to crop and pathogen. The two reads build their queries against
 * PesticideDao_Impl and run them through its callables.
 */
@Dao
public abstract class PesticideDao {

    /**
     * Both lists go in with one call under REPLACE; a conflicting row in either table is
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<PesticidePathogenEntity> pesticidePathogenList, List<PesticideEntity> pesticidesList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<PesticideEntity> pesticidesList);

    @Query("DELETE FROM pesticide")
    protected abstract void deleteAllPesticides();

    @Query("DELETE FROM pesticide_pathogen")
    protected abstract void deleteAllPesticidePathogen();

    /**
     * The links go before the pesticides they point at.
     */
    @Transaction
    public void deleteAll() {
        // Both deletes run in one transaction, so if either fails, both tables keep their rows.
        deleteAllPesticidePathogen();
        deleteAllPesticides();
    }

    @Transaction
    @Query("SELECT * FROM pesticide_pathogen WHERE crop_id == :cropId AND pathogen_id == :pathogenId")
    public LiveData<List<PesticideData>> getPesticidesBy(final int pathogenId, final String cropId) {
        // The cast throws ClassCastException on any other subclass; the impl supplies the database
        // and the callable.
        final PesticideDao_Impl impl = (PesticideDao_Impl) this;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pesticide_pathogen WHERE crop_id == ? AND pathogen_id == ?", 2);
        // A null cropId binds SQL NULL, and crop_id == NULL is never true, so that case yields an
        // empty list.
        if (cropId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cropId);
        }
        statement.bindLong(2, pathogenId);
        // Reruns when either pesticide or pesticide_pathogen changes, and true runs each query
        // inside a transaction, in line with the @Transaction on this method.
        return impl.__db.getInvalidationTracker().createLiveData(new String[]{"pesticide", "pesticide_pathogen"}, true, new PesticideDataCallable(impl, statement));
    }

    @Query("SELECT * FROM pesticide WHERE id == :id")
    public LiveData<PesticideEntity> getPesticide(final String id) {
        final PesticideDao_Impl impl = (PesticideDao_Impl) this;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pesticide WHERE id == ?", 1);
        // As above, a null id binds NULL and matches no row.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // Only the pesticide table is tracked, and the query runs outside a transaction.
        return impl.__db.getInvalidationTracker().createLiveData(new String[]{"pesticide"}, false, new PesticideEntityCallable(impl, statement));
    }
}
