/*
 * Gson binds a full event record: the fields of EventMinimalResponse plus event type, nutshell and
 * description texts, host ids, two flags, importance, a video link and several farmer and farm
 * string lists. Its image list uses EventImageResponse, which adds an id, a translation flag and
 * captions to the image names.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponse {

    @SerializedName("id")
    public int id;

    @SerializedName("start_day")
    public int startDay;

    @SerializedName("end_day")
    public int endDay;

    @SerializedName("identifier")
    public String identifier;

    @SerializedName("event_type")
    public String eventType;

    @SerializedName("event_category")
    public String eventCategory;

    @SerializedName("prevent_pathogens")
    public List<Integer> preventPathogens;

    @SerializedName("title")
    public String title;

    @SerializedName("image_list")
    public EventImageResponse eventImageList;

    @SerializedName("nutshell")
    public String nutshell;

    @SerializedName("description")
    public String description;

    @SerializedName("host_ids")
    public List<String> hostIds;

    /**
     * mandatory and translated are primitive booleans, so a missing key and an explicit false both
     * read as false.
     */
    @SerializedName("mandatory")
    public boolean mandatory;

    @SerializedName("translated")
    public boolean translated;

    /**
     * importance is an int; a missing key reads as 0.
     */
    @SerializedName("importance")
    public int importance;

    @SerializedName("video_url")
    public String videoUrl;

    /**
     * These five string lists stay null when their keys are absent, so check them before
     * iterating.
     */
    @SerializedName("farmer_experiences")
    public List<String> farmerExperiences;

    @SerializedName("farmer_groups")
    public List<String> farmerGroups;

    @SerializedName("farm_assets")
    public List<String> farmAssets;

    @SerializedName("farm_classes")
    public List<String> farmClasses;

    @SerializedName("farm_soils")
    public List<String> farmSoils;
}
