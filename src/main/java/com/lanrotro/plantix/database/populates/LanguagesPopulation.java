/*
 * Seeds the language table from the bundled lang.json asset. The parsed LanguagesResponse list is
 * turned into LanguageEntity rows, each keeping its ISO code, name and crop ids, and all rows are
 * inserted in one insertLanguages call.
 */
package com.lanrotro.plantix.database.populates;

import com.google.gson.reflect.TypeToken;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.database.PeatDatabase;
import com.lanrotro.plantix.database.tables.language.LanguageEntity;
import com.lanrotro.plantix.util.AssetsLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LanguagesPopulation implements PrePopulation {
    public void prePopulate(PeatDatabase database) {
        // An anonymous TypeToken subclass keeps the generic List<LanguagesResponse> type for the
        // JSON loader, which a plain class literal would lose.
        Type languageType = new TypeToken<List<LanguagesResponse>>() {
        }.getType();
        List<LanguagesResponse> languagesResponseList = AssetsLoader.loadJson(App.get(), "lang.json", languageType);
        // A null result from the loader leaves the table untouched.
        if (languagesResponseList != null) {
            List<LanguageEntity> languageEntities = new ArrayList<>(languagesResponseList.size());
            for (LanguagesResponse response : languagesResponseList) {
                LanguageEntity languageEntity = new LanguageEntity(response.languageIso, response.languageName, response.cropIds);
                languageEntities.add(languageEntity);
            }
            database.languageDao().insertLanguages(languageEntities);
        }
    }
}
