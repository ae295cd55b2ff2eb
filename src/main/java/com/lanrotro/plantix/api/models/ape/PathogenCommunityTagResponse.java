/*
 * Gson binds a pathogen tag: an integer id, a name and an English name, its class and a default
 * image name.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

public class PathogenCommunityTagResponse {

    /**
     * The JSON key is id; it lands in pathogenId.
     */
    @SerializedName("id")
    public int pathogenId;

    @SerializedName("name")
    public String name;

    @SerializedName("name_en")
    public String nameEn;

    @SerializedName("pathogen_class")
    public String pathogenClass;

    @SerializedName("default_image")
    public String defaultImage;
}
