package com.lanrotro.plantix.database.repositories.pathogen;

import java.util.List;

/**
 * The image file names of one pathogen for a single crop id.
 */
public interface PathogenImage {

    String getCropId();

    List<String> getImageNames();

}
