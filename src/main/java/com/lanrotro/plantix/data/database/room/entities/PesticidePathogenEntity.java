package com.lanrotro.plantix.data.database.room.entities;

/**
 * Links a pesticide to a pathogen it treats on one crop; a row of pesticide_pathogen, unique per
 * (pesticide, pathogen, crop).
 */
public class PesticidePathogenEntity {
    public int id;
    public String pesticideId;
    public String cropId;
    public int pathogenId;
    public long syncedAt;

    public PesticidePathogenEntity(String pesticideId, int pathogenId, String cropId, long syncedAt) {
        this.pesticideId = pesticideId;
        this.pathogenId = pathogenId;
        this.cropId = cropId;
        this.syncedAt = syncedAt;
    }
}
