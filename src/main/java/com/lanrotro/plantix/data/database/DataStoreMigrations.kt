/*
 * Builds DataStore migrations: two copy single keys out of the SharedPreferences file named by the
 * string literal, and one returns a RemoveLastIdentifiedCropKeyMigration instance.
 */
package com.lanrotro.plantix.data.database

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

object DataStoreMigrations {
    fun getPlantixUserIdMigration(context: Context): SharedPreferencesMigration<Preferences> {
        // Passing a key set limits the migration to the user_id entry alone, so other entries in
        // that file are not migrated.
        return SharedPreferencesMigration(context, "GartenBank", setOf("user_id"))
    }

    fun getAccountPageBadgeMigration(context: Context): SharedPreferencesMigration<Preferences> {
        return SharedPreferencesMigration(
            context, "GartenBank",
            setOf("show_account_tab_red_dot")
        )
    }

    fun getRemoveLastIdentifiedCropKeyMigration(): DataMigration<Preferences> {
        return RemoveLastIdentifiedCropKeyMigration()
    }
}
