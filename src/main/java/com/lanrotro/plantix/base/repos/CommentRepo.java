/*
 * Contract for reading and changing comments on posts. Reads come back as LiveData wrapping a
 * NetworkBoundResource. Creating, updating, deleting and voting return LiveData of UpdateInfo,
 * which callers observe for the outcome.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.TextReplacement;
import androidx.lifecycle.LiveData;
import android.net.Uri;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;

import java.util.List;

public interface CommentRepo {
    LiveData<NetworkBoundResource<List<Comment>>> getCommentsForPost(String postKey);

    void preFetchComment(String commentKey);

    void setCommentSeen(Comment comment);

    LiveData<NetworkBoundResource<Comment>> getComment(String commentKey, long createdAt);

    String createNewCommentKey();

    /**
     * The caller passes in the comment key; createNewCommentKey is this repo's own source of new
     * String keys.
     */
    LiveData<UpdateInfo<Comment>> createComment(String postKey, String key, UserProfile profileMinimal, String text, List<TextReplacement> textReplacements, List<Uri> imageUris);

    /**
     * Images are given as two lists: new URIs to upload and existing Image entries to keep.
     */
    LiveData<UpdateInfo<Comment>> updateComment(Comment comment, String newText, List<TextReplacement> replacements, List<Uri> newImages, List<Image> retainedImages);

    LiveData<UpdateInfo<Comment>> deleteComment(String commentKey);

    LiveData<NetworkBoundResource<MyVote>> getVoteFor(String itemKey);

    LiveData<UpdateInfo<MyVote>> voteComment(String commentKey, int vote);

    void cancelAllPendingWork();
}
