/*
 * Holds one pairing of a crop key with a pathogen id as two public fields.
 */
package com.lanrotro.plantix.database.tables.sade;

public class SadeCropPathogenEntity {
    public String cropKey;

    public int pathogenId;

    public SadeCropPathogenEntity(String cropKey, int pathogenId) {
        this.cropKey = cropKey;
        this.pathogenId = pathogenId;
    }
}
