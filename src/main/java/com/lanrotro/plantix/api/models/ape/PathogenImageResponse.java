/*
 * Gson binds one image set for a crop and pathogen pair: a string image id, the host id stored as
 * cropId, an integer pathogen id and the image names.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathogenImageResponse {

    @SerializedName("id")
    public String pathogenImageId;

    @SerializedName("host_id")
    public String cropId;

    @SerializedName("pathogen_id")
    public int pathogenId;

    @SerializedName("image_names")
    public List<String> imageNames;
}
