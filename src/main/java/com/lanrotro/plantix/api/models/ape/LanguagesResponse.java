/*
 * Gson binds a language entry, its ISO code and display name, together with the crop ids listed
 * for that language.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguagesResponse {

    @SerializedName("language_iso")
    public String languageIso;

    @SerializedName("language_name")
    public String languageName;

    @SerializedName("crop_ids")
    public List<String> cropIds;
}
