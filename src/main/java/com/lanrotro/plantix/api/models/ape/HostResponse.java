/*
 * Gson binds a crop host: its id from the id key, its cultivation types, an integer importance and
 * the ids of pathogens linked to it.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostResponse {

    @SerializedName("id")
    public String cropId;

    @SerializedName("cultivation_types")
    public List<String> cultivationTypes;

    @SerializedName("importance")
    public int importance;

    @SerializedName("pathogen_ids")
    public List<Integer> pathogenIds;
}
