package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.domain.AdaptiveUrl;

/**
 * Smallest view of a user: uid, display name and profile image.
 */
public interface UserProfileMinimal {
    String getUid();

    String getName();

    AdaptiveUrl getImage();
}
