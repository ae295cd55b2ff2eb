package com.lanrotro.plantix.repositories.community.api_converter;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.data.database.room.entities.UserProfileEntity;
import com.lanrotro.plantix.data.firebase.UserProfileResponse;

import java.util.ArrayList;

/**
 * Maps a profile as the community database holds it to the local profile row, stamped as synced at
 * the time of conversion. Additional languages are the values of their map, focus crops its keys.
 */
public class UserProfileApiConverter {
    private final UserProfileResponse response;

    public UserProfileApiConverter(@NonNull UserProfileResponse response) {
        this.response = response;
    }

    @NonNull
    public UserProfileEntity getProfileEntity() {
        return new UserProfileEntity(response.uid,
                response.name,
                response.description,
                response.imageUrl,
                response.titleImageUrl,
                response.country,
                response.language,
                response.type,
                response.appVersion,
                response.deleted,
                response.registeredAt,
                response._rank != null ? response._rank : 0D,
                response.viewCount,
                response.reputation,
                new ArrayList<>(response.additionalLanguages.values()),
                response.mostRelatedTags,
                new ArrayList<>(response.focusCrops.keySet()),
                response.adminArea,
                response.latitude,
                response.longitude,
                System.currentTimeMillis());
    }
}
