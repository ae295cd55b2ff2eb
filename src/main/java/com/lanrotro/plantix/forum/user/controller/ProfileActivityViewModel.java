/*
 * Exposes everything the profile screen shows as LiveData streams that all hang off one user id.
 * setUserId pushes the id into userIdLiveData, and each switchMap asks a repository or the
 * community API for fresh data whenever the id changes. Observers get nothing until the first id
 * arrives. The crop tag list is built on top of the profile stream: for each profile it receives,
 * it maps the profile's tag map to known Hosts entries, sorts them, and, on the viewer's own
 * profile, pushes them as user properties. Follow and unfollow calls go straight to the follow
 * repository, and their results come back as separate LiveData.
 */
package com.lanrotro.plantix.forum.user.controller;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.content.res.Resources;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.FeedRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserFollow;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileRepo;
import com.lanrotro.plantix.database.util.CustomTransformations;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.backend.user.TagCount;
import com.lanrotro.plantix.forum.backend.user.UserReputation;
import com.lanrotro.plantix.forum.backend.user.UserStatistics;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.util.Require;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProfileActivityViewModel extends ViewModel {

    private final UserProfileRepo profileRepo = Repositories.getProfileRepo();
    private final FeedRepo feedRepo = Repositories.getFeedRepo();
    private LiveData<UserFollow> isUserFollowingLiveData;
    private LiveData<NetworkBoundResource<List<TagCount>>> tagCountLiveData;
    private final LiveData<NetworkBoundResource<UserProfile>> profileLiveData;
    /**
     * Single source for every derived stream below; until setUserId gives it a value, none of the
     * switchMap functions run.
     */
    private final MutableLiveData<String> userIdLiveData = new MutableLiveData<>();
    private final LiveData<NetworkBoundResource<UserReputation>> reputationLiveData;
    private final LiveData<NetworkBoundResource<UserStatistics>> userStatsLiveData;
    private final LiveData<NetworkBoundResource<List<RichPost>>> userPostLiveData;
    private final LiveData<NetworkBoundResource<List<UserProfile>>> followingsLiveData;
    private final LiveData<NetworkBoundResource<List<UserProfile>>> followersLiveData;

    public ProfileActivityViewModel() {
        // switchMap drops the LiveData it built for the previous id when a new id arrives, so late
        // results for an old user never reach observers.
        profileLiveData = Transformations.switchMap(userIdLiveData, (String userId) ->
                Repositories.getProfileRepo().getProfile(userId));
        reputationLiveData = Transformations.switchMap(userIdLiveData, (String userId) ->
                Repositories.getCommunityApi().getReputationOf(userId));
        userStatsLiveData = Transformations.switchMap(userIdLiveData, (String userId) ->
                Repositories.getCommunityApi().getStatisticsOf(userId));
        // The 30 is passed to getOutreach as it stands, and the list LiveData of the returned
        // object is what observers see.
        userPostLiveData = Transformations.switchMap(userIdLiveData, (String userId) ->
                feedRepo.getOutreach(userId, 30).getList());
        followingsLiveData = Transformations.switchMap(userIdLiveData, profileRepo::getUsersThisUserIsFollowing);
        followersLiveData = Transformations.switchMap(userIdLiveData, profileRepo::getFollowersOf);
        // The signed-in user id is read each time the profile id changes, so the pair looked up is
        // always (current viewer, shown profile).
        isUserFollowingLiveData = Transformations.switchMap(userIdLiveData, (String profileUserId) -> {
            String myUserId = UserRepository.getInstance().getUserId();
            return Repositories.getFollowRepo().getUserFollow(myUserId, profileUserId);
        });
        // Built from profileLiveData rather than userIdLiveData, so tags are recomputed for each
        // profile CustomTransformations.switchMapOnSuccess hands to this lambda.
        tagCountLiveData = CustomTransformations.switchMapOnSuccess(profileLiveData, (UserProfile profile) -> {
            // Capacity is the size of the tag map, but skipped and unknown keys mean the list can
            // end up shorter.
            List<TagCount> tagList = new ArrayList<>(profile.getMostRelatedTags().size());
            Resources localizedResources = App.getLocalizedResources();
            for (Map.Entry<String, Integer> tagEntry : profile.getMostRelatedTags().entrySet()) {
                // The ADDITIONAL host key is excluded before matching, so it never shows up as a
                // tag.
                if(tagEntry.getKey().equals(Hosts.ADDITIONAL.key)) {
                    continue;
                }
                // Each key is compared with every Hosts value; a key that matches none is dropped.
                // Example: {hostA.key: 3, ADDITIONAL.key: 5, "other": 2} yields one TagCount
                // (hostA, its translation, 3).
                for (Hosts hosts : Hosts.values()) {
                    if (tagEntry.getKey().equals(hosts.key)) {
                        TagCount tagCount = new TagCount(hosts.key, hosts.getTranslation(localizedResources),
                                tagEntry.getValue());
                        tagList.add(tagCount);
                    }
                }
            }
            // Order comes from TagCount's own compareTo.
            Collections.sort(tagList);

            // Push the crop tags as user properties when viewing the own profile.
            if (UserRepository.getInstance().isMyProfile(profile.getUid())) {
                UserRepository.getInstance().pushCropUserProperties(tagList);
            }
            // The result is already finished and wrapped as a success, so observers of
            // getCropTagCounts get the list at once.
            return FinishedLiveData.forResult(NetworkBoundResource.success(tagList));
        });
    }

    public LiveData<NetworkBoundResource<UserProfile>> getProfile() {
        return profileLiveData;
    }

    /**
     * Rejects an empty id before it reaches the source; setValue needs the main thread, and
     * setting the same id again still emits, so every switchMap function runs again.
     */
    public void setUserId(String userId) {
        Require.notEmpty(userId);
        userIdLiveData.setValue(userId);
    }

    /**
     * Decides ownership by comparing the profile uid with the signed-in user.
     */
    public boolean isOwnProfile(UserProfile profile) {
        return UserRepository.getInstance().isMyProfile(profile.getUid());
    }

    public LiveData<NetworkBoundResource<List<TagCount>>> getCropTagCounts() {
        return tagCountLiveData;
    }

    public LiveData<NetworkBoundResource<List<UserProfile>>> getFollowers() {
        return followersLiveData;
    }

    public LiveData<NetworkBoundResource<List<UserProfile>>> getFollowings() {
        return followingsLiveData;
    }

    public LiveData<NetworkBoundResource<List<RichPost>>> getUserPosts() {
        return userPostLiveData;
    }

    public LiveData<NetworkBoundResource<UserStatistics>> getUserStats() {
        return userStatsLiveData;
    }

    public LiveData<NetworkBoundResource<UserReputation>> getReputation() {
        return reputationLiveData;
    }

    /**
     * Returns the repository's update stream; isUserFollowingLiveData is not touched here.
     */
    public LiveData<UpdateInfo<Boolean>> follow(String userId) {
        return Repositories.getFollowRepo().follow(userId);
    }

    public LiveData<UpdateInfo<Boolean>> unfollow(String userId) {
        return Repositories.getFollowRepo().unfollow(userId);
    }

    public LiveData<UserFollow> getIsUserFollowing() {
        return isUserFollowingLiveData;
    }

    public boolean userHasProfile() {
        return UserRepository.getInstance().hasProfile();
    }
}
