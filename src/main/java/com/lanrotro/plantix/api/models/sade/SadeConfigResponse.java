/*
 * Gson reads the sade config into a float rollOut and a list of crop–pathogen pairings.
 */
package com.lanrotro.plantix.api.models.sade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SadeConfigResponse {

    @SerializedName(Sade.ROLL_OUT)
    public float rollOut;

    @SerializedName(Sade.CROP_PATHOGENS_PAIRING)
    public List<CropPathogensPairing> cropPathogensPairings;

    /**
     * Each pairing reads host_id into cropKey and pathogen_ids into a list of integers.
     */
    public class CropPathogensPairing {

        @SerializedName(Sade.HOST_ID)
        public String cropKey;

        @SerializedName(Sade.PATHOGEN_IDS)
        public List<Integer> pathogenIds;

    }
}
