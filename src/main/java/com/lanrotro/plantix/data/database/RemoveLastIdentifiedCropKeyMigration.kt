/*
 * A DataStore migration on Preferences. DataStore passes the stored data to shouldMigrate, calls
 * migrate only when that returns true, and keeps the returned value; cleanUp has nothing to
 * release.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Drops the last identified crop, which the store no longer keeps; runs only while the key is
 * present.
 */
internal class RemoveLastIdentifiedCropKeyMigration : DataMigration<Preferences> {

    private val lastIdentifiedCropKey = stringPreferencesKey(LAST_IDENTIFIED_CROP_KEY_NAME)

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        return currentData.contains(lastIdentifiedCropKey)
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        // Edits a mutable copy and freezes it again; once the key is gone, later startups skip
        // migrate.
        return currentData.toMutablePreferences().apply {
            remove(lastIdentifiedCropKey)
        }.toPreferences()
    }

    override suspend fun cleanUp() = Unit

    companion object {
        private const val LAST_IDENTIFIED_CROP_KEY_NAME = "last_identified_crop"
    }
}
