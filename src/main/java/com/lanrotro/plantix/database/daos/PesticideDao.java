/*
 * Declares pesticide inserts and LiveData reads by pathogen and crop or by pesticide id. deleteAll
 * clears the stored pesticide data by casting this DAO to PesticideDao_Impl and running its shared
 * delete statements, so it requires that runtime class.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pesticides.PesticideData;
import com.lanrotro.plantix.database.tables.pesticides.PesticideEntity;
import com.lanrotro.plantix.database.tables.pesticides.PesticidePathogenEntity;

import java.util.List;

public abstract class PesticideDao {
    public abstract void insert(List<PesticidePathogenEntity> pesticidePathogens, List<PesticideEntity> pesticides);

    abstract public LiveData<List<PesticideData>> getPesticidesBy(final int pathogenId, final String cropId);

    abstract public LiveData<PesticideEntity> getPesticide(String pesticideId);

    /**
     * Runs the pesticide-pathogen delete before the pesticide delete, each in its own transaction;
     * if the second throws, the first stays committed.
     */
    public void deleteAll() {
        final PesticideDao_Impl impl = (PesticideDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = impl.__preparedStmtOfDeleteAllPesticidesPathogen.acquire();
        impl.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            // Releasing in finally returns the shared statement to its pool even when the delete
            // throws.
            impl.__preparedStmtOfDeleteAllPesticidesPathogen.release(_stmt);
        }
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt_1 = impl.__preparedStmtOfDeleteAllPesticides.acquire();
        impl.__db.beginTransaction();
        try {
            _stmt_1.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeleteAllPesticides.release(_stmt_1);
        }
    }
}
