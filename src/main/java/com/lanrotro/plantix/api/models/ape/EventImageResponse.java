/*
 * Gson binds an event's image set: an id, the image names, a translated flag and captions.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventImageResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("names")
    public List<String> imageNames;

    @SerializedName("translated")
    public boolean translated;

    /**
     * Captions arrive as a separate list, and nothing here ties each caption to an image name by
     * index.
     */
    @SerializedName("captions")
    public List<String> captions;
}
