package com.lanrotro.plantix.database.repositories.pathogen;

import java.util.List;

/**
 * The image file names of one pathogen for a single crop id. It is also the library's
 * domain.PathogenImage, so util.PathogenImageHelper can pick from these images.
 */
public interface PathogenImage extends com.lanrotro.plantix.domain.PathogenImage {

    String getCropId();

    List<String> getImageNames();

}
