package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * The image file names of one pathogen for one crop id.
 */
public interface PathogenImage {

    String getCropId();

    List<String> getImageNames();
}
