/*
 * Converts a list of language responses into language entities, one for one and in input order.
 * Each entity receives the response's ISO code, name and crop ids.
 */
package com.lanrotro.plantix.database.repositories.language;

import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.database.tables.language.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

public class LanguageMapper {

    private final List<LanguagesResponse> responses;

    public LanguageMapper(List<LanguagesResponse> responses) {
        this.responses = responses;
    }

    public List<LanguageEntity> map() {
        // The list is presized because each response yields exactly one entity. A null input list
        // fails here with a NullPointerException.
        List<LanguageEntity> entities = new ArrayList<>(responses.size());
        for (LanguagesResponse response : responses) {
            LanguageEntity entity = new LanguageEntity(
                    response.getLanguageIso(),
                    response.getLanguageName(),
                    response.getCropIds());
            entities.add(entity);
        }
        return entities;
    }
}
