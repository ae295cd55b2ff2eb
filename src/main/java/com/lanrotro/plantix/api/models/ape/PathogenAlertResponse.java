/*
 * Gson binds a pathogen alert: an Info object with an integer alert quality, and a list of
 * observations, each naming a pathogen with its image, severity and count.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathogenAlertResponse {

    /**
     * info is null when the key is missing, so read alertQuality only after a null check.
     */
    @SerializedName("info")
    public Info info;

    @SerializedName("observations")
    public List<Observation> observations;

    public class Observation {
        @SerializedName("name")
        public String name;

        @SerializedName("default_image")
        public String defaultImage;

        @SerializedName("pathogen_id")
        public int pathogenId;

        /**
         * severity and count are ints with no range check here; absent keys read as 0.
         */
        @SerializedName("severity")
        public int severity;

        @SerializedName("count")
        public int count;
    }

    public class Info {
        @SerializedName("alert_quality")
        public int alertQuality;
    }
}
