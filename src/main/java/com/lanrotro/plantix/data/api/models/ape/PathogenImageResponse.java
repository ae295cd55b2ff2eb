/*
 * Ties one image record id to a pathogen id, a crop id and that pair's image names;
 * PathogenResponse keeps a list of these per pathogen.
 */
package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The image names of one pathogen on one crop.
 */
public class PathogenImageResponse {

    @Json(name = Ape.PathogenImage.ID)
    public String pathogenImageId;

    @Json(name = Ape.PathogenImage.PATHOGEN_ID)
    public int pathogenId;

    @Json(name = Ape.PathogenImage.CROP_ID)
    public String cropId;

    @Json(name = Ape.PathogenImage.IMAGE_NAMES)
    public List<String> imageNames;
}
