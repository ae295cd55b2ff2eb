/*
 * Fills a newly created database with the language list read from the lang.json asset, turning
 * each parsed LanguagesResponse into a LanguageEntity and writing them all through languageDao in
 * a single insertLanguages call.
 */
package com.lanrotro.plantix.database;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.data.database.room.DatabaseInitializer;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.util.AssetsLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrePopulationHandlerImpl implements DatabaseInitializer.PrePopulationHandler {
    @Override
    public void prepopulate(@NonNull PeatDatabase peatDatabase) {
        // An anonymous TypeToken subclass keeps the generic List<LanguagesResponse> type that
        // erasure would otherwise drop, so the JSON loader knows the element type.
        Type languagesType = new TypeToken<List<LanguagesResponse>>() {}.getType();
        List<LanguagesResponse> languagesResponses = AssetsLoader.loadJson(App.get(), "lang.json", languagesType);
        // A null result skips the insert entirely, while an empty list still reaches
        // insertLanguages with no rows.
        if (languagesResponses != null) {
            List<LanguageEntity> languages = new ArrayList<>(languagesResponses.size());
            for (LanguagesResponse response : languagesResponses) {
                languages.add(new LanguageEntity(response.languageIso, response.languageName, response.cropIds));
            }
            peatDatabase.languageDao().insertLanguages(languages);
        }
    }
}
