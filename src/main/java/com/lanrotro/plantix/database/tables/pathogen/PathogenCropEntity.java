/*
 * Links one crop id to one pathogen id with a default image, a relevance value and a sync time,
 * all stored as passed.
 */
package com.lanrotro.plantix.database.tables.pathogen;

public class PathogenCropEntity {
    public String cropId;
    public int pathogenId;
    public String defaultImage;
    public int relevance;
    public long syncedAt;

    public PathogenCropEntity(String cropId, int pathogenId, String defaultImage, int relevance, long syncedAt) {
        this.cropId = cropId;
        this.defaultImage = defaultImage;
        this.pathogenId = pathogenId;
        this.relevance = relevance;
        this.syncedAt = syncedAt;
    }

}
