/*
 * Gson binds a shortened event record, as listed in CropAdvisoryResponse, with a day span,
 * identifier, category, title, the pathogen ids it prevents and a names-only image list.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventMinimalResponse {

    @SerializedName("id")
    public int id;

    /**
     * startDay and endDay are ints; an absent key gives 0, so a missing span looks like one that
     * starts or ends at day 0.
     */
    @SerializedName("start_day")
    public int startDay;

    @SerializedName("end_day")
    public int endDay;

    @SerializedName("identifier")
    public String identifier;

    @SerializedName("event_category")
    public String eventCategory;

    @SerializedName("prevent_pathogens")
    public List<Integer> preventPathogens;

    @SerializedName("title")
    public String title;

    @SerializedName("image_list")
    public EventMinimalImageResponse eventImageList;

}
