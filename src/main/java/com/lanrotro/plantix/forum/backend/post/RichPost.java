/*
 * Bundles a post with its creator's profile and the current user's vote; two bundles are equal
 * when their posts are equal, whatever the creator or vote.
 */
package com.lanrotro.plantix.forum.backend.post;

import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.repositories.UserRepository;

public final class RichPost {
    public final Post post;
    public final UserProfile creator;
    public final MyVote postVote;

    public RichPost(Post post, UserProfile creator, MyVote postVote) {
        this.post = post;
        this.creator = creator;
        this.postVote = postVote;
    }

    /**
     * True when the signed-in user's id from UserRepository equals the post's creator id.
     */
    public boolean isMyPost() {
        return UserRepository.getInstance().getUserId().equals(post.getCreator());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RichPost richPost = (RichPost) o;
        return post.equals(richPost.post);
    }

    @Override
    public int hashCode() {
        return post.hashCode();
    }

    @Override
    public String toString() {
        // Appends only the post to the default Object representation.
        return super.toString() + "{post=" + post + '}';
    }
}
