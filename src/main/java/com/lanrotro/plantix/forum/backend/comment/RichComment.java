/*
 * Pairs a Comment with a UserProfile and a MyVote. Two instances are equal whenever their comments
 * are equal, so hash-based sets and maps deduplicate by comment alone.
 */
package com.lanrotro.plantix.forum.backend.comment;

import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.UserProfile;

public class RichComment {

    public final Comment comment;
    public final UserProfile userProfile;

    public final MyVote vote;

    public RichComment(Comment comment, UserProfile userProfile, MyVote vote) {
        this.comment = comment;
        this.userProfile = userProfile;
        this.vote = vote;
    }

    /**
     * Profile and vote are ignored, so an instance with a newer profile or a changed vote still
     * equals the older one. Comment must be non-null, because both this method and hashCode
     * dereference it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RichComment that = (RichComment) o;

        return comment.equals(that.comment);

    }

    @Override
    public int hashCode() {
        return comment.hashCode();
    }

    /**
     * Leaves out the vote field.
     */
    @Override
    public String toString() {
        return "RichComment{" +
                "comment=" + comment +
                ", userProfile=" + userProfile +
                '}';
    }
}
