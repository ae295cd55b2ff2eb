/*
 * Rebuilds focus_crop and fills it from the crop keys stored under PREF_USER_CROP_SELECTION in
 * shared preferences. Each key gets one row with zero plot size, nutrient values and flags. Where
 * a crop_cycle table exists, that row's sowing_date is copied from the cycle whose host_id equals
 * the key. The preference is removed after all rows are written.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.database.util.RawQueryHelper;

import java.util.Collections;
import java.util.Set;

public class Migration_51_52 extends Migration {

    public Migration_51_52() {
        super(51, 52);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.dropTable(database, "focus_crop");

        // Checked once before the loop; without crop_cycle the UPDATE below would fail on the
        // missing table, so its rows keep a NULL sowing_date instead.
        boolean cropCycleExists = FcmExecutors.isTableExists(database, "crop_cycle");

        database.execSQL("CREATE TABLE IF NOT EXISTS `focus_crop` (" +
                "`crop_key` TEXT NOT NULL, " +
                "`sowing_date` INTEGER, " +
                "`crop_advisory_uid` TEXT, " +
                "`plot_size_ha` REAL NOT NULL, " +
                "`nitrogen_value` INTEGER NOT NULL, " +
                "`phosphorus_value` INTEGER NOT NULL, " +
                "`potassium_value` INTEGER NOT NULL, " +
                "`is_selected` INTEGER NOT NULL, " +
                "`is_advisory_requested` INTEGER NOT NULL, " +
                "PRIMARY KEY(`crop_key`))");

        Set<String> oldRawCropSelection = PeatPreferences.preferences.getStringSet("PREF_USER_CROP_SELECTION", Collections.emptySet());
        // Keys come from a Set, so the crop_key primary key never meets a duplicate; a missing or
        // empty preference inserts no rows.
        for (String cropKey : oldRawCropSelection) {
            RawQueryHelper.InsertIntoBuilder builder = new RawQueryHelper.InsertIntoBuilder("focus_crop");
            builder.insert("crop_key", cropKey);
            builder.insert("plot_size_ha", 0.0);
            builder.insert("nitrogen_value", 0);
            builder.insert("phosphorus_value", 0);
            builder.insert("potassium_value", 0);
            builder.insert("is_selected", 0);
            builder.insert("is_advisory_requested", 0);
            String sqlString = builder.build();
            database.execSQL(sqlString);

            if (cropCycleExists) {
                // Get possible sowing date from old crop cycle
                StringBuilder sql = new StringBuilder()
                        .append("UPDATE focus_crop ")
                        .append("SET sowing_date = (SELECT sowing_date FROM crop_cycle WHERE host_id == ?) ")
                        .append("WHERE focus_crop.crop_key == ? ")
                        .append("AND ? IN (SELECT host_id FROM crop_cycle);");
                // Example: for key "rice" and a crop_cycle row with host_id "rice", sowing_date
                // takes that row's value; with no matching row the IN test is false and the NULL
                // stays.
                database.execSQL(sql.toString(), new Object[]{cropKey, cropKey, cropKey});
            }
        }

        PeatPreferences.preferences.edit().remove("PREF_USER_CROP_SELECTION").apply();
    }
}
