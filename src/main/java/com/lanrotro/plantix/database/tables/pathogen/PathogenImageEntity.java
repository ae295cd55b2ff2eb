/*
 * Lists the image names for one pathogen and crop pair under a string id. It exposes the crop id
 * and the image names through the repository PathogenImage interface.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import com.lanrotro.plantix.domain.PathogenImage;

import java.util.List;

public class PathogenImageEntity implements com.lanrotro.plantix.database.repositories.pathogen.PathogenImage {

    public String id;
    public int pathogenId;
    public String cropId;
    public List<String> imageNames;

    public PathogenImageEntity(String id, int pathogenId, String cropId, List<String> imageNames) {
        this.id = id;
        this.pathogenId = pathogenId;
        this.cropId = cropId;
        this.imageNames = imageNames;
    }

    @Override
    public String getCropId() {
        return cropId;
    }

    @Override
    public List<String> getImageNames() {
        return imageNames;
    }
}
