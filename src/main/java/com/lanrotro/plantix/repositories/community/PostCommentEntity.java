/*
 * Maps one post key to one of its comment keys as a row of post_comment, with an id generated by
 * the database.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.util.FcmExecutors;

@Entity(tableName = "post_comment")
public class PostCommentEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    @ColumnInfo(name = "post_key")
    public String postKey;
    @NonNull
    @ColumnInfo(name = "comment_key")
    public String commentKey;

    /**
     * Each key goes through FcmExecutors.notEmpty before it is stored; id stays 0 until the
     * database assigns it.
     */
    public PostCommentEntity(@NonNull String postKey, @NonNull String commentKey) {
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        this.postKey = postKey;

        FcmExecutors.notEmpty(commentKey, "String must not be empty!");
        this.commentKey = commentKey;
    }

    public int getId() {
        return id;
    }
}
