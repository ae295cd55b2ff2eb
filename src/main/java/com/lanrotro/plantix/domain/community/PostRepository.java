/*
 * Declares the post operations of the community domain: creating, editing, deleting, voting,
 * flagging, marking seen and prefetching posts, plus scheduling a popular-posts worker and
 * remembering which popular posts were shown. Observable reads use NetworkBoundResource and writes
 * use UpdateInfo inside LiveData. The methods named Sync, and the key helpers, return plain
 * values.
 */
package com.lanrotro.plantix.domain.community;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;

import java.util.List;
import java.util.Set;

public interface PostRepository {

    LiveData<UpdateInfo<Post>> createPost(@NonNull String postKey, String locationCode, @NonNull String creator, @NonNull String postTitle,
                                          @NonNull String text, @NonNull List<TextReplacement> textReplacements,
                                          @NonNull List<String> tags, @NonNull List<Uri> imagePaths, Set<String> videoUrls);

    /**
     * Takes the existing post plus only the changes: new title and text, tags, video links, images
     * to add and attachments to remove.
     */
    LiveData<UpdateInfo<Post>> updatePost(@NonNull Post post, @NonNull String newTitle, @NonNull String newValue, @NonNull List<TextReplacement> textReplacements,
                                          @NonNull List<String> tags, @NonNull List<Uri> newImagePaths, @NonNull List<Image> removedAttachmentList, Set<String> videoUrls);

    LiveData<NetworkBoundResource<Post>> getPost(@NonNull String parentKey);

    /**
     * Unlike getPost, this takes a lastVisit value alongside the key and yields a RichPost rather
     * than a Post.
     */
    LiveData<NetworkBoundResource<RichPost>> getRichPost(@NonNull String postKey, long lastVisit);

    LiveData<NetworkBoundResource<List<RichPost>>> getRichPosts(@NonNull List<String> postKeys);

    boolean isPostInDatabaseSync(@NonNull String postKey);

    void flagPost(@NonNull String postKey, int category);

    void rollBackPostVote(@NonNull String userId, @NonNull String postKey, int currentVote, int newVote);

    LiveData<UpdateInfo<MyVote>> votePost(String postKey, int newVoteValue);

    LiveData<NetworkBoundResource<MyVote>> getVoteFor(@NonNull String postKey);

    void setPostSeen(@NonNull Post post);

    void preFetchPosts(@NonNull String postKey);

    LiveData<UpdateInfo<Post>> deletePost(@NonNull String postKey);

    Post fetchPostSync(@NonNull String postKey, long lastSeen);

    String createNewPostKey();

    LiveData<UpdateInfo<Post>> addOrRemoveSolvingComment(@NonNull Post post, Comment comment);

    void cancelAllPendingWork();

    void deleteAllPlaceholderImages(@NonNull String postKey);

    /**
     * schedulePopularPostsWorker and cancelPopularPostsWorker form a start and stop pair for the
     * same worker.
     */
    void schedulePopularPostsWorker();

    void cancelPopularPostsWorker();

    /**
     * Stores one key per call, while getLastShownPopularPostKeys hands back a non-null list of
     * keys.
     */
    void storeLastShownPopularPostKey(@NonNull String postkey);

    @NonNull List<String> getLastShownPopularPostKeys();
}
