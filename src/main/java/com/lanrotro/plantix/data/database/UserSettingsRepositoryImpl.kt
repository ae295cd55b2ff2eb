package com.lanrotro.plantix.data.database

import com.lanrotro.plantix.data.database.room.RoomDataSource
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository

/**
 * Language and country come from [AppSettings]. Invalidating drops the cached server content that
 * carries texts in the user's language (pathogen crops, images and tags, pesticides); it is
 * fetched again in the current language on next use.
 */
class UserSettingsRepositoryImpl(
    private val appSettings: AppSettings,
    private val database: RoomDataSource
) : UserSettingsRepository {

    override fun getLanguage(): String = appSettings.language

    override fun getCountry(): String = appSettings.userCountryCode

    override fun setCountry(countryCode: String) {
        appSettings.userCountryCode = countryCode
    }

    override fun invalidateLocalizedUserContent() {
        database.runInTransaction {
            LOCALIZED_TABLES.forEach { table ->
                database.clearTable(table)
            }
        }
    }

    private companion object {
        val LOCALIZED_TABLES = listOf(
            "pathogen_image",
            "pathogen_crop",
            "pathogen_community_tag",
            "pesticide_pathogen",
            "pesticide"
        )
    }
}
