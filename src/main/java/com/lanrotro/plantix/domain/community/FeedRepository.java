package com.lanrotro.plantix.domain.community;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Feeds of community posts: the community feed as the filter sets it, and posts about a pathogen.
 */
public interface FeedRepository {

    FeedPostFilter getCommunityPostsByFilter(@NonNull Location location);

    FeedPostFilter getByPathogen(@NonNull CommunityFeedType feedType, int pathogenId, @NonNull List<String> filterCrops,
                                 int preloadPageSize, @NonNull Location location);
}
