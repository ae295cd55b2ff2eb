/*
 * Gson binds a short pathogen record with an id, name, default image, class, stage names and a
 * list of per-host relevance values.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathogenMinimalResponse {

    @SerializedName("id")
    public int pathogenId;

    @SerializedName("name")
    public String name;

    @SerializedName("default_image")
    public String defaultImage;

    @SerializedName("pathogen_class")
    public String pathogenClass;

    @SerializedName("stages")
    public List<String> stages;

    /**
     * Each Relevance pairs a host id with an integer value; the JSON key is relevance, singular,
     * while the field is relevances.
     */
    @SerializedName("relevance")
    public List<Relevance> relevances;

    public class Relevance {
        @SerializedName("host_id")
        public String hostId;

        @SerializedName("value")
        public int value;
    }
}
