/*
 * Seeds the language table from a bundled JSON asset. It parses a list of language responses and
 * inserts each one as an entity holding its ISO code, name and crop ids. If parsing yields null,
 * nothing is inserted and no error is reported.
 */
package com.lanrotro.plantix.data.database.room

import android.content.Context
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity
import com.squareup.moshi.Types

class LanguagePrePopulationRunnable(
    val context: Context,
    val appDatabase: AppDatabase) : Runnable {
    override fun run() {
        val languages = FcmExecutors.loadJsonMoshi<List<LanguagesResponse>>(context, "lang.json", Types.newParameterizedType(List::class.java, LanguagesResponse::class.java))
        if (languages != null) {
            appDatabase.languageDao().insertLanguages(languages.map {
                LanguageEntity(it.languageIso, it.languageName, it.cropIds)
            }
            )
        }
    }

}
