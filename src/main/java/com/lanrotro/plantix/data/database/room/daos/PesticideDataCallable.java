/*
 * Runs a query over link rows and returns one PesticideData per row, pairing the link entity with
 * the pesticides its pesticide_id refers to. Inside one transaction it makes three passes: it
 * collects the distinct pesticide ids, loads their pesticides through the batched fetch in
 * PesticideDao_Impl, then rewinds the cursor and builds the results. The callable owns the query
 * and returns it to Room's pool in finalize.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lanrotro.plantix.data.database.room.entities.PesticideData;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;
import com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class PesticideDataCallable implements Callable<List<PesticideData>> {
    public final PesticideDao_Impl dao;

    // Query whose rows must include id, pesticide_id, crop_id, pathogen_id and synced_at, or call
    // throws.
    public final RoomSQLiteQuery statement;

    public PesticideDataCallable(PesticideDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // The query is released only when the callable is garbage collected, so call can run more than
    // once before that.
    public void finalize() {
        this.statement.release();
    }

    public List<PesticideData> call() throws Exception {
        // One transaction spans the link query and the pesticide fetch so both read the same data;
        // it commits only after every result row is built.
        this.dao.__db.beginTransaction();

        List<PesticideData> result;
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, true, null);

            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int pesticideIdIndex = CursorUtil.getColumnIndexOrThrow(query, "pesticide_id");
                int cropIdIndex = CursorUtil.getColumnIndexOrThrow(query, "crop_id");
                int pathogenIdIndex = CursorUtil.getColumnIndexOrThrow(query, "pathogen_id");
                int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(query,
                        "synced_at");
                // Keys are distinct pesticide ids, each with an empty list for the fetch to fill;
                // rows with ids A, A, B give two keys.
                ArrayMap<String, ArrayList<PesticideEntity>> pesticidesById = new ArrayMap<>();

                while (query.moveToNext()) {
                    if (!query.isNull(pesticideIdIndex)) {
                        String pesticideId = query.getString(pesticideIdIndex);
                        if (pesticidesById.get(pesticideId) == null) {
                            pesticidesById.put(pesticideId, new ArrayList<>());
                        }
                    }
                }

                // Rewinds to before the first row so the second loop sees every row again.
                query.moveToPosition(-1);
                this.dao.__fetchRelationshippesticideAscomRobPlantixDataDatabaseRoomEntitiesPesticideEntity(pesticidesById);
                ArrayList<PesticideData> list = new ArrayList<>(query.getCount());

                while (query.moveToNext()) {
                    PesticidePathogenEntity entity;
                    // A row whose link columns are all NULL yields a null entity instead of one
                    // built from default values.
                    if (query.isNull(idIndex) && query.isNull(pesticideIdIndex) && query.isNull(cropIdIndex) && query.isNull(pathogenIdIndex) && query.isNull(syncedAtIndex)) {
                        entity = null;
                    } else {
                        entity = new PesticidePathogenEntity(
                                query.getString(pesticideIdIndex),
                                query.getInt(pathogenIdIndex),
                                query.getString(cropIdIndex),
                                query.getLong(syncedAtIndex));
                        entity.id = query.getInt(idIndex);
                    }

                    ArrayList<PesticideEntity> pesticides;
                    // Rows sharing a pesticide_id get the same list object, so changing one
                    // result's list changes the others.
                    if (!query.isNull(pesticideIdIndex)) {
                        pesticides = pesticidesById.get(query.getString(pesticideIdIndex));
                    } else {
                        pesticides = null;
                    }

                    // A NULL id, or an id without a list, gets a fresh empty list, so
                    // pesticideEntities is never null.
                    if (pesticides == null) {
                        pesticides = new ArrayList<>();
                    }

                    PesticideData data = new PesticideData();
                    data.entity = entity;
                    data.pesticideEntities = pesticides;
                    list.add(data);
                }

                this.dao.__db.setTransactionSuccessful();
                result = list;
            } finally {
                query.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }

        return result;
    }
}
