package com.lanrotro.plantix.domain.community.usecase

import android.app.Application
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray

/**
 * The languages offered for community posts, most spoken first (assets/most_used_languages.json).
 * Codes that are no ISO language are left out. The file is read once.
 */
@Singleton
class GetCommunityLanguagesUseCase @Inject constructor(
    private val application: Application
) {
    private val languages: List<String> by lazy {
        val isoLanguages = Locale.getISOLanguages().toSet()
        val json = application.assets.open(ASSET_NAME).bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        (0 until array.length())
            .map { index -> array.getJSONObject(index).optString("code") }
            .filter { it in isoLanguages }
    }

    operator fun invoke(): List<String> = languages

    private companion object {
        const val ASSET_NAME = "most_used_languages.json"
    }
}
