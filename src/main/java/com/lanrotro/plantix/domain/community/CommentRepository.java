/*
 * Declares the comment operations the community domain codes against, with no implementation here.
 * Reads come back as LiveData wrapping NetworkBoundResource, and the create, update, delete and
 * vote writes come back as LiveData wrapping UpdateInfo. isCommentExists and fetchCommentSync
 * return their result directly instead, so callers choose the thread themselves.
 */
package com.lanrotro.plantix.domain.community;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;

import java.util.List;

public interface CommentRepository {

    LiveData<NetworkBoundResource<List<Comment>>> getComments(List<String> commentKeys);

    boolean isCommentExists(String parentKey);

    void rollBackCommentVote(@NonNull String userId, @NonNull String commentKey, int currentVote, int newVote);

    LiveData<NetworkBoundResource<MyVote>> getVoteFor(@NonNull String commentKey);

    void setCommentSeen(@NonNull Comment comment);

    void preFetchComment(@NonNull String commentKey);

    /**
     * Unlike getComments, this returns a single Comment directly, and it takes a lastSeen value
     * that the LiveData reads do not.
     */
    Comment fetchCommentSync(@NonNull String commentKey, long lastSeen);

    /**
     * Returns a non-null key of the kind that createComment, deleteAllPlaceholderImages and
     * deleteComment take as commentKey.
     */
    @NonNull String createNewCommentKey();

    LiveData<UpdateInfo<Comment>> createComment(String parentKey, @NonNull String commentKey, @NonNull String text,
                                                @NonNull String languageCode, @NonNull List<TextReplacement> textReplacements,
                                                @NonNull List<Uri> imagePaths);

    LiveData<UpdateInfo<Comment>> updateComment(@NonNull Comment comment, @NonNull String newValue, @NonNull List<TextReplacement> textReplacements, @NonNull List<Uri> imagePaths, @NonNull List<Image> imageDeleteList);

    LiveData<UpdateInfo<Comment>> deleteComment(@NonNull String commentKey);

    void cancelAllPendingWork();

    void deleteAllPlaceholderImages(@NonNull String commentKey);

    /**
     * newVoteValue is not annotated, and VoteValueHelper.getVoteValue produces the 1, -1 or 0 form
     * it matches.
     */
    LiveData<UpdateInfo<MyVote>> voteComment(String commentKey, int newVoteValue);
}
