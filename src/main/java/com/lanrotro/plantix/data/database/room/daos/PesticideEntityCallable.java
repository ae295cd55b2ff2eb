/*
 * Runs a query for pesticide rows and maps its first row, if there is one, to a PesticideEntity.
 * Column indexes are resolved up front and fail fast if any is missing. The query runs without a
 * transaction and is released only in finalize.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lanrotro.plantix.database.util.StringListConverter;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class PesticideEntityCallable implements Callable<PesticideEntity> {
    public final PesticideDao_Impl dao;

    // Query whose result must contain every pesticide column read below.
    public final RoomSQLiteQuery statement;

    public PesticideEntityCallable(PesticideDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool when the callable is garbage collected; call itself never
    // releases it.
    public void finalize() {
        this.statement.release();
    }

    public PesticideEntity call() throws Exception {
        // Runs as a single read with no transaction, unlike PesticideDataCallable.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);

        PesticideEntity result;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // query lacking any column fails here instead of yielding default values as the
            // relation fetch in PesticideDao_Impl does.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int activeIngredientIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "active_ingredient");
            int applicationMethodIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "application_method");
            int brandNamesIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "brand_names");
            int controlMethodIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "control_method");
            int dilutionIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "dilution");
            int dosageIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "dosage");
            int dosageUnitIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "dosage_unit");
            int intervalDaysIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "interval_days");
            int preHarvestIntervalIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "pre_harvest_interval");
            int productTypeIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "product_type");
            int isBiologicalIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "is_biological");
            int toxicityIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "toxicity");
            int treatmentCountIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "treatment_count");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(query,
                    "synced_at");
            // Only the first row is read and any further rows are ignored; an empty result returns
            // null.
            if (query.moveToFirst()) {
                String id = query.getString(idIndex);
                String activeIngredient = query.getString(activeIngredientIndex);
                String applicationMethod = query.getString(applicationMethodIndex);
                // Brand names are stored as one text value and parsed back into a list by
                // StringListConverter.
                List<String> brandNames = StringListConverter.fromString(query.getString(brandNamesIndex));
                String controlMethod = query.getString(controlMethodIndex);
                int dilution = query.getInt(dilutionIndex);
                int dosage = query.getInt(dosageIndex);
                String dosageUnit = query.getString(dosageUnitIndex);
                int intervalDays = query.getInt(intervalDaysIndex);
                int preHarvestInterval = query.getInt(preHarvestIntervalIndex);
                String productType = query.getString(productTypeIndex);
                // Any nonzero stored value counts as true, matching the 1 or 0 the insert adapter
                // writes.
                boolean isBiological = query.getInt(isBiologicalIndex) != 0;

                // Arguments follow the same order as the insert adapter's column list in
                // PesticideDao_Impl.
                result = new PesticideEntity(id, activeIngredient, applicationMethod, brandNames, controlMethod, dilution, dosage, dosageUnit, intervalDays, preHarvestInterval, productType, isBiological, query.getInt(toxicityIndex), query.getInt(treatmentCountIndex), query.getLong(syncedAtIndex));
            } else {
                result = null;
            }
        } finally {
            // Closed in finally so the cursor is freed even when a column lookup throws.
            query.close();
        }

        return result;
    }
}
