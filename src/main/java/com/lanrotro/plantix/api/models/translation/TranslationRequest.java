/*
 * An immutable request body pairing a language code with text, serialized by Gson under the keys
 * defined in Translation.
 */
package com.lanrotro.plantix.api.models.translation;

import com.google.gson.annotations.SerializedName;

public class TranslationRequest {

    @SerializedName(Translation.LANGUAGE)
    public final String languageIso;
    @SerializedName(Translation.TEXT)
    public final String text;

    public TranslationRequest(String languageIso, String text) {
        this.languageIso = languageIso;
        this.text = text;
    }
}
