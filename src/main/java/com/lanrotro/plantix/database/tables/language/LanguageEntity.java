/*
 * Describes a language by its ISO code, its name and the crop ids linked to it. equals and
 * hashCode use only languageIso. ENTITY_DISTINCT_CALLBACK also compares the name and the crop
 * list, so two entries can be equal yet still report changed contents.
 */
package com.lanrotro.plantix.database.tables.language;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.repositories.language.Language;

import java.util.List;
import java.util.Objects;

public class LanguageEntity implements Language {

    /**
     * Calls equals on oldItem's ISO code and name, so both must be non-null. The crop id lists are
     * compared through EntityDistinctUtil.isEqualList.
     */
    public static final EntityDistinctUtil.Callback<LanguageEntity> ENTITY_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<LanguageEntity>() {
        @Override
        public boolean areContentsTheSame(LanguageEntity oldItem, LanguageEntity newItem) {
            return  oldItem.languageIso.equals(newItem.languageIso) &&
                    oldItem.languageName.equals(newItem.languageName) &&
                    EntityDistinctUtil.isEqualList(oldItem.cropIds, newItem.cropIds);
        }
    };

    public String languageIso;
    public String languageName;

    public List<String> cropIds;

    public LanguageEntity(String languageIso, String languageName, List<String> cropIds) {
        this.languageIso = languageIso;
        this.languageName = languageName;
        this.cropIds = cropIds;
    }

    @Override
    public String getLanguageName() {
        return languageName;
    }

    @Override
    public String getLanguageIso() {
        return languageIso;
    }

    @Override
    public List<String> getCropIds() {
        return cropIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LanguageEntity that = (LanguageEntity) o;
        return Objects.equals(languageIso, that.languageIso);
    }

    @Override
    public int hashCode() {
        return Objects.hash(languageIso);
    }
}
