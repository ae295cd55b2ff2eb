/*
 * Trimmed image list for an event, carrying only the image names that Gson reads from the names
 * key.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventMinimalImageResponse {

    @SerializedName("names")
    public List<String> imageNames;

}
