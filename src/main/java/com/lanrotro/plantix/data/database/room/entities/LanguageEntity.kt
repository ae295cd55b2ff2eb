/*
 * Holds a language's ISO code, display name and crop ids, and a distinct callback that reports
 * equal content only when all three match.
 */
package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.languages.Language

data class LanguageEntity(
    override val languageIso: String,
    override val languageName: String,
    override val cropIds: List<String>
) : Language {
    companion object {
        @JvmField
        val ENTITY_DISTINCT_CALLBACK = object : EntityDistinctUtil.Callback<LanguageEntity>() {
            override fun areContentsTheSame(
                oldItem: LanguageEntity,
                newItem: LanguageEntity
            ): Boolean {
                // The crop lists are compared through EntityDistinctUtil.isEqualList, not with ==.
                return oldItem.languageIso == newItem.languageIso
                        && oldItem.languageName == newItem.languageName
                        && EntityDistinctUtil.isEqualList(oldItem.cropIds, newItem.cropIds)
            }
        }
    }
}
