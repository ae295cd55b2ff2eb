package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * A pathogen of a crop as the pathogen list shows it: name, class, image, stages and its relevance
 * on each crop.
 */
public class PathogenMinimalResponse {

    @Json(name = Ape.Pathogen.ID)
    public int pathogenId;

    @Json(name = Ape.Pathogen.NAME)
    public String name;

    @Json(name = Ape.Pathogen.PATHOGEN_CLASS)
    public String pathogenClass;

    @Json(name = Ape.Pathogen.DEFAULT_IMAGE)
    public String defaultImage;

    @Json(name = Ape.Pathogen.STAGES)
    public List<String> stages;

    @Json(name = Ape.Pathogen.RELEVANCE)
    public List<Relevance> relevances;

    /** The relevance of the pathogen on one crop. */
    public static class Relevance {

        @Json(name = Ape.Relevance.HOST_ID)
        public String hostId;

        @Json(name = Ape.Relevance.VALUE)
        public int value;
    }
}
