/*
 * Holds one span in a comment's text that links to another item, with its display text, target
 * item id and type, and start and end values. It exposes these through TextReplacement getters and
 * a content-comparison callback.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.TextReplacement;

public class CommentTextLinkEntity implements TextReplacement {

    public static final EntityDistinctUtil.Callback<CommentTextLinkEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CommentTextLinkEntity>() {
        @Override
        public boolean areContentsTheSame(CommentTextLinkEntity oldItem, CommentTextLinkEntity newItem) {
            // Every field except commentKey takes part. The key, text and itemId of the old item
            // must be non-null or equals throws.
            return oldItem.getKey().equals(newItem.getKey()) &&
                    oldItem.getText().equals(newItem.getText()) &&
                    oldItem.getItemId().equals(newItem.getItemId()) &&
                    oldItem.getItemType() == newItem.getItemType() &&
                    oldItem.getStart() == newItem.getStart() &&
                    oldItem.getEnd() == newItem.getEnd();
        }
    };

    public String key;

    public String commentKey;

    public String text;

    public String itemId;

    public int itemType;

    public int start;

    public int end;

    /**
     * The constructor checks no argument, unlike CommentEntity's, so nulls are accepted here and
     * only fail later in the callback.
     */
    public CommentTextLinkEntity(String key, String commentKey, String text,
                                 String itemId, int itemType, int start, int end) {
        this.key = key;
        this.commentKey = commentKey;
        this.text = text;
        this.itemId = itemId;
        this.itemType = itemType;
        this.start = start;
        this.end = end;
    }

    public String getKey() {
        return key;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public String getText() {
        return text;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
