/*
 * Gson binds a crop stage: an integer id, a name and an integer duration.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

public class StageResponse {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("duration")
    public int duration;
}
