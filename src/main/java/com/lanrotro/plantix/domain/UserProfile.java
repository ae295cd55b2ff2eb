/*
 * Read-only view of a user's profile: name, languages, id, place and coordinates, type, rank,
 * reputation, focus crops, description and image.
 */
package com.lanrotro.plantix.domain;

import java.util.List;

public interface UserProfile {

    String getName();

    String getLanguage();

    String getUid();

    String getAdminArea();

     List<String> getAdditionalLanguages();

     String getCountry();

     String getAppVersion();

     double get_rank();

     double getLatitude();

     double getLongitude();

     String getType();

     int getReputation();

     List<String>  getFocusCrops();

     String getDescription();

     AdaptiveUrl getImage();
}
