/*
 * Row model for one follow relation: follower uid, followed uid, last sync time, and an id that
 * stays 0 until set. equals and hashCode use only the two uids, so two rows for the same pair are
 * equal whatever their id or sync time.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.Keep;

import com.lanrotro.plantix.base.repos.UserFollow;

import java.util.Objects;

public class UserFollowEntity implements UserFollow {
    public int id;
    public String follower;
    public String followed;
    public long syncedAt;

    public UserFollowEntity(String follower, String followed, long syncedAt) {
        this.follower = follower;
        this.followed = followed;
        this.syncedAt = syncedAt;
    }

    /**
     * Returns true for every instance; the type has no not-following state.
     */
    @Override
    public boolean isFollowing() {
        return true;
    }

    public String getFollowed() {
        return followed;
    }

    public String getFollower() {
        return follower;
    }

    public int getId() {
        return id;
    }

    @Keep
    public long getSyncedAt() {
        return syncedAt;
    }

    public void setSyncedAt(long syncedAt) {
        this.syncedAt = syncedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UserFollowEntity.class != o.getClass()) return false;
        UserFollowEntity that = (UserFollowEntity) o;
        return Objects.equals(follower, that.follower) && Objects.equals(followed, that.followed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(follower, followed);
    }
}
