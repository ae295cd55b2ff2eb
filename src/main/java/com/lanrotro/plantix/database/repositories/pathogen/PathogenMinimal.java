/*
 * A summary subset of a pathogen's getters; its seven values match the columns selected by
 * PathogenQueryHelper's minimal query.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import java.util.List;

public interface PathogenMinimal {

    int getId();

    boolean isTranslated();

    List<String> getCropIds();

    String getName();

    String getDefaultImageName();

    String getScientificName();

    String getPathogenClass();

}
