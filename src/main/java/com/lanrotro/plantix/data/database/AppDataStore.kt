package com.lanrotro.plantix.data.database

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one Preferences DataStore. On first read it takes the user id and the account badge
 * over from the GartenBank SharedPreferences file.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_settings",
    produceMigrations = { context ->
        listOf(
            DataStoreMigrations.getPlantixUserIdMigration(context),
            DataStoreMigrations.getAccountPageBadgeMigration(context),
            DataStoreMigrations.getRemoveLastIdentifiedCropKeyMigration()
        )
    }
)
