package com.lanrotro.plantix.data.api.models.translation;

import com.lanrotro.plantix.api.models.translation.Translation;
import com.squareup.moshi.Json;

/**
 * Request body for a translation, serialized by Moshi under the keys "lang" and "text".
 */
public class TranslationRequest {
    @Json(name = Translation.LANGUAGE)
    public final String languageIso;
    @Json(name = Translation.TEXT)
    public final String text;

    public TranslationRequest(String languageIso, String text) {
        this.languageIso = languageIso;
        this.text = text;
    }
}
