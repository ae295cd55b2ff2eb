/*
 * Converts one CommentResponse from the community backend into entities for the local comment,
 * comment-image and text-link tables. The three getters each read the same response on their own
 * and can be called in any order. Every entity they build carries response.key.
 */
package com.lanrotro.plantix.repositories.community.api_converter;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.data.database.room.entities.CommentEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentImageEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity;
import com.lanrotro.plantix.data.firebase.CommentResponse;
import com.lanrotro.plantix.data.firebase.ImageNode;
import com.lanrotro.plantix.data.firebase.TextLinkResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Maps a comment as the community database holds it to the rows of the local comment tables,
 * stamped as synced at the time of conversion.
 */
public class CommentApiConverter {
    private final CommentResponse response;
    /**
     * The time is taken once at construction, so every call on one converter stamps the same sync
     * time.
     */
    private final long syncedAt = System.currentTimeMillis();

    public CommentApiConverter(@NonNull CommentResponse response) {
        this.response = response;
    }

    @NonNull
    public CommentEntity getComment() {
        return new CommentEntity(response.key,
                response.creator,
                response.parentPost,
                null,
                response.text,
                response.upvoteCount,
                response.downvoteCount,
                response.viewCount,
                0,
                response.isAnswer,
                response.isDeleted,
                response.createdAt,
                syncedAt);
    }

    /**
     * Ordered by their position.
     */
    @NonNull
    public List<CommentImageEntity> getImages() {
        List<CommentImageEntity> images = new ArrayList<>(response.images.size());
        for (Map.Entry<String, ImageNode> entry : response.images.entrySet()) {
            ImageNode image = entry.getValue();
            // Images that have no url yet are left out, so the list can be shorter than the
            // response's image map.
            if (image.getUrl() != null) {
                images.add(new CommentImageEntity(entry.getKey(), response.key, image.getPosition(), image.getUrl(), false));
            }
        }
        // The code does not rely on map order: the list is sorted by position. List.sort is
        // stable, so images with equal positions keep the map's iteration order.
        images.sort(Comparator.comparingDouble(CommentImageEntity::getPosition));
        return images;
    }

    @NonNull
    public List<CommentTextLinkEntity> getTextLinks() {
        List<CommentTextLinkEntity> textLinks = new ArrayList<>(response.textLinks.size());
        for (Map.Entry<String, TextLinkResponse> entry : response.textLinks.entrySet()) {
            TextLinkResponse link = entry.getValue();
            // Every link is kept, unsorted, in the order the response's map yields them.
            textLinks.add(new CommentTextLinkEntity(entry.getKey(), response.key, link.text, link.itemId, link.itemType, link.start, link.end));
        }
        return textLinks;
    }
}
