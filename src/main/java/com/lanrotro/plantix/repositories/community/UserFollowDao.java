/*
 * Room access to the user_follow table, whose rows link a follower id to a followed id.
 * upsertFollower and upsertFollowings reconcile one user's stored rows with a freshly fetched list
 * inside one transaction. New pairs are inserted, known pairs get the new synced_at, and stored
 * pairs absent from the fetched list are deleted. Queries return either blocking lists, which the
 * reconciliation uses, or LiveData for observers.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.daos.BaseDao;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class UserFollowDao extends BaseDao<UserFollowEntity> {

    /**
     * Example: stored followers A and B with fetched followers B and C gives C inserted, B updated
     * and A deleted. Matching uses UserFollowEntity.equals through indexOf. Each matched row is
     * removed from storedFollowers, so whatever remains at the end is exactly the stale set. A
     * follow repeated in currentFollowers finds no match the second time and goes to the insert
     * list.
     */
    @Transaction
    public void upsertFollower(@NonNull String followedId, @NonNull List<UserFollowEntity> currentFollowers, long syncedAt) {
        List<UserFollowEntity> storedFollowers = getFollowersOfSync(followedId);

        List<UserFollowEntity> followsToInsert = new ArrayList<>();
        List<UserFollowEntity> followsToUpdate = new ArrayList<>();
        for (UserFollowEntity follow : currentFollowers) {
            int index = storedFollowers.indexOf(follow);
            if (index == -1) {
                // A new follower!
                follow.setSyncedAt(syncedAt);
                followsToInsert.add(follow);
            } else {
                // update the stored entity
                UserFollowEntity storedEntity = storedFollowers.remove(index);
                // Setting synced_at on the stored instance rather than the fetched one means the
                // row Room loaded is the one passed to update.
                storedEntity.setSyncedAt(syncedAt);
                followsToUpdate.add(storedEntity);
            }
        }
        insert(followsToInsert);
        update(followsToUpdate);

        delete(storedFollowers);
    }

    /**
     * Same reconciliation as upsertFollower, but keyed by follower_id instead of followed_id.
     */
    @Transaction
    public void upsertFollowings(@NonNull String followerId, @NonNull List<UserFollowEntity> currentFollowings, long syncedAt) {
        List<UserFollowEntity> storedFollowings = getUsersThisUserIsFollowingSync(followerId);

        List<UserFollowEntity> followsToInsert = new ArrayList<>();
        List<UserFollowEntity> followsToUpdate = new ArrayList<>();
        for (UserFollowEntity follow : currentFollowings) {
            int index = storedFollowings.indexOf(follow);
            if (index == -1) {
                // A new follow!
                follow.setSyncedAt(syncedAt);
                followsToInsert.add(follow);
            } else {
                // update the stored entity
                UserFollowEntity storedEntity = storedFollowings.remove(index);
                storedEntity.setSyncedAt(syncedAt);
                followsToUpdate.add(storedEntity);
            }
        }
        insert(followsToInsert);
        update(followsToUpdate);

        delete(storedFollowings);
    }

    @Query("SELECT * FROM user_follow WHERE `follower_id` = :userId")
    public abstract LiveData<List<UserFollowEntity>> getUsersThisUserIsFollowing(String userId);

    @Query("SELECT * FROM user_follow WHERE `follower_id` = :userId")
    public abstract List<UserFollowEntity> getUsersThisUserIsFollowingSync(String userId);

    @Query("SELECT * FROM user_follow WHERE `followed_id` = :userId")
    public abstract List<UserFollowEntity> getFollowersOfSync(String userId);

    @Query("SELECT * FROM user_follow WHERE `followed_id` = :userId")
    public abstract LiveData<List<UserFollowEntity>> getFollowersOf(String userId);

    @Query("SELECT * FROM user_follow WHERE `followed_id` = :followedId AND `follower_id` = :followerId")
    public abstract LiveData<UserFollowEntity> getUserFollowFor(String followedId, String followerId);

    @SuppressWarnings("DeletedField")
    @Keep
    @Query("SELECT * FROM user_follow")
    public abstract List<UserFollowEntity> getAll();

    /**
     * Removes rows where the user is on either side of the follow.
     */
    @Query("DELETE FROM user_follow WHERE `follower_id` = :userId OR `followed_id` = :userId")
    public abstract void deleteForUser(String userId);

    /**
     * The arguments are follower then followed, the reverse of the order in getUserFollowFor.
     */
    @Query("DELETE FROM user_follow WHERE `follower_id` = :followerId AND `followed_id` = :followedId")
    public abstract void delete(String followerId, String followedId);

    @Query("DELETE FROM user_follow WHERE `synced_at` < :maxSyncedAt")
    public abstract void deleteNotSyncedSince(long maxSyncedAt);
}
