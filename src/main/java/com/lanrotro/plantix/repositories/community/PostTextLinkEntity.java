/*
 * Room row for a span of a post's text that links to another item, stored in post_text_link and
 * removed along with its post by a cascading foreign key. As a TextReplacement it gives the span's
 * start and end offsets, its text, and the id and type of the linked item. The constructor checks
 * every field, and DISTINCT_CALLBACK compares every field except the post key.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.TextReplacement;

@Entity(
        tableName = "post_text_link",
        primaryKeys = {"key"},
        foreignKeys = {@ForeignKey(
                entity = PostEntity.class,
                parentColumns = "key",
                childColumns = "post_key",
                onDelete = ForeignKey.CASCADE
        )},
        indices = {
                @Index(value = "key", unique = true),
                @Index("post_key")
        }
)
public class PostTextLinkEntity implements TextReplacement {

    // postKey is not compared; PostData only compares lists that were loaded for the same post
    // key.
    public static final EntityDistinctUtil.Callback<PostTextLinkEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PostTextLinkEntity>() {
        @Override
        public boolean areContentsTheSame(PostTextLinkEntity oldItem, PostTextLinkEntity newItem) {
            return oldItem.key.equals(newItem.key)
                    && oldItem.text.equals(newItem.text)
                    && oldItem.itemId.equals(newItem.itemId)
                    && oldItem.itemType == newItem.itemType
                    && oldItem.start == newItem.start
                    && oldItem.end == newItem.end;
        }
    };

    @NonNull
    @ColumnInfo(name = "key")
    public String key;

    @NonNull
    @ColumnInfo(name = "post_key")
    public String postKey;

    @NonNull
    @ColumnInfo(name = "text")
    public String text;

    @NonNull
    @ColumnInfo(name = "item_id")
    public String itemId;

    // Plain int code for the kind of linked item, stored and compared as is.
    @ColumnInfo(name = "item_type")
    public int itemType;

    // Offset where the span begins inside the post text.
    @ColumnInfo(name = "start")
    public int start;

    @ColumnInfo(name = "end")
    public int end;

    // The four strings go through notEmpty, and start and end are each checked against the range 0
    // to Integer.MAX_VALUE.
    public PostTextLinkEntity(@NonNull String key, @NonNull String postKey, @NonNull String text, @NonNull String itemId, int itemType, int start, int end) {
        FcmExecutors.notEmpty(key, "String must not be empty!");
        this.key = key;
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        this.postKey = postKey;
        FcmExecutors.notEmpty(text, "String must not be empty!");
        this.text = text;
        FcmExecutors.notEmpty(itemId, "String must not be empty!");
        this.itemId = itemId;
        this.itemType = itemType;
        FcmExecutors.interval(start, 0, Integer.MAX_VALUE);
        this.start = start;
        FcmExecutors.interval(end, 0, Integer.MAX_VALUE);
        this.end = end;
    }

    @NonNull
    @Override
    public String getKey() {
        return key;
    }

    @NonNull
    @Override
    public String getText() {
        return text;
    }

    @NonNull
    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }
}
