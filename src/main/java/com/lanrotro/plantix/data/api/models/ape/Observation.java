/*
 * Holds one observation's pathogen id, name, default image, severity and count as public fields
 * set from the JSON keys; the getters return them as stored, so an absent number comes back as 0.
 */
package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

/**
 * One pathogen of a {@link PathogenAlertResponse}: how often and how severely it was seen.
 */
public class Observation {

    @Json(name = "name")
    public String name;

    @Json(name = "default_image")
    public String defaultImage;

    @Json(name = "pathogen_id")
    public int pathogenId;

    @Json(name = "severity")
    public int severity;

    @Json(name = "count")
    public int count;

    public String getName() {
        return name;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public int getPathogenId() {
        return pathogenId;
    }

    public int getSeverity() {
        return severity;
    }

    public int getCount() {
        return count;
    }
}
