package com.lanrotro.plantix.repositories.community.api_converter;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity;
import com.lanrotro.plantix.data.database.room.entities.PostEntity;
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity;
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity;
import com.lanrotro.plantix.data.firebase.ImageNode;
import com.lanrotro.plantix.data.firebase.PostResponse;
import com.lanrotro.plantix.data.firebase.TextLinkResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Maps a post as the community database holds it to the rows of the local post tables, stamped as
 * synced at the time of conversion.
 */
public class PostApiConverter {
    private final PostResponse response;
    private final long syncedAt = System.currentTimeMillis();

    public PostApiConverter(@NonNull PostResponse response) {
        this.response = response;
    }

    @NonNull
    public PostEntity getPost() {
        return new PostEntity(response.key,
                response.creator,
                response.title,
                response.text,
                new ArrayList<>(response.tags.values()),
                response.upvoteCount,
                response.downvoteCount,
                response.deleted,
                new ArrayList<>(response.solvingComments.keySet()),
                response.viewCount,
                new ArrayList<>(response.videoUrls),
                response.createdAt,
                syncedAt);
    }

    /**
     * Ordered by their position.
     */
    @NonNull
    public List<PostImageEntity> getImages() {
        List<PostImageEntity> images = new ArrayList<>(response.images.size());
        for (Map.Entry<String, ImageNode> entry : response.images.entrySet()) {
            ImageNode image = entry.getValue();
            if (image.getUrl() != null) {
                images.add(new PostImageEntity(entry.getKey(), response.key, image.getPosition(), image.getUrl(), false));
            }
        }
        images.sort(Comparator.comparingDouble(PostImageEntity::getPosition));
        return images;
    }

    @NonNull
    public List<PostTextLinkEntity> getTextLinks() {
        List<PostTextLinkEntity> textLinks = new ArrayList<>(response.textLinks.size());
        for (Map.Entry<String, TextLinkResponse> entry : response.textLinks.entrySet()) {
            TextLinkResponse link = entry.getValue();
            textLinks.add(new PostTextLinkEntity(entry.getKey(), response.key, link.text, link.itemId, link.itemType, link.start, link.end));
        }
        return textLinks;
    }

    @NonNull
    public List<PostCommentEntity> getComments() {
        List<PostCommentEntity> comments = new ArrayList<>(response.comments.size());
        for (String commentKey : response.comments.keySet()) {
            comments.add(new PostCommentEntity(response.key, commentKey, 0));
        }
        return comments;
    }
}
