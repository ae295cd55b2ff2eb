package com.lanrotro.plantix.base.repos;

/**
 * Whether one user follows another, as delivered by UserFollowRepo.getUserFollow.
 */
public interface UserFollow {
    boolean isFollowing();
}
