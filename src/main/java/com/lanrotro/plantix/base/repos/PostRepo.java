/*
 * Contract for reading and changing community posts, extending the domain PostRepo. Reads come as
 * LiveData of NetworkBoundResource and writes as LiveData of UpdateInfo, the same split
 * CommentRepo uses. Voting, flagging and solving-comment changes each act on a single post key or
 * post.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.TextReplacement;
import androidx.lifecycle.LiveData;
import android.net.Uri;

import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;

import java.util.List;

public interface PostRepo extends com.lanrotro.plantix.domain.PostRepo {

    LiveData<NetworkBoundResource<Post>> getPost(String postKey);

    void setPostSeen(Post post);

    /**
     * Overload that also takes the post's creation time, as CommentRepo.getComment does for
     * comments.
     */
    LiveData<NetworkBoundResource<Post>> getPost(String postKey, long createdAt);

    LiveData<UpdateInfo<Post>> addOrRemoveSolvingComment(Post post, Comment comment);

    LiveData<NetworkBoundResource<List<RichPost>>> getRichPosts(List<String> richPostKeys);

    /**
     * The first String, named post, is supplied by the caller, the same way createComment receives
     * its key.
     */
    LiveData<UpdateInfo<Post>> createPost(String post,
                                          UserProfile userProfile,
                                          String title,
                                          String mainText,
                                          List<TextReplacement> textReplacements,
                                          List<String> cropIds,
                                          List<Uri> uri);

    /**
     * Images are given as new URIs to upload plus the post's original Image list, so both lists
     * are needed to describe the edited image set.
     */
    LiveData<UpdateInfo<Post>> updatePost(Post oldPost,
                                          String title,
                                          String mainText,
                                          List<TextReplacement> textReplacements,
                                          List<String> cropIds,
                                          List<Uri> toUpload,
                                          List<Image> originalImages);

    LiveData<UpdateInfo<Post>> deletePost(String postKey);

    LiveData<NetworkBoundResource<MyVote>> getVoteFor(String itemKey);

    LiveData<UpdateInfo<MyVote>> votePost(String postKey, int vote);

    void cancelAllPendingWork();

    void flagPost(String postKey, int reason);

    LiveData<List<String>> getCommentKeysForPost(String postKey);
}
