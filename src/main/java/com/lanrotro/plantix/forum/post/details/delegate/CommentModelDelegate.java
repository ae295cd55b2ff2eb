/*
 * Binds comment items of the post-details list to their view holders and reports each comment as
 * seen once. On bind, the holder receives the model, the inherited listeners and the change set
 * decoded from the payloads. A static set of comment keys, shared by every instance, stops the
 * repository call from repeating for the same comment.
 */
package com.lanrotro.plantix.forum.post.details.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.CommentData;
import com.lanrotro.plantix.forum.post.details.model.CommentModel;
import com.lanrotro.plantix.forum.post.details.model.PostDetailsModelType;
import com.lanrotro.plantix.forum.post.details.view_holder.CommentViewHolder;
import com.lanrotro.plantix.forum.post.details.view_holder.PostDetailsChanges;
import com.lanrotro.plantix.repositories.community.CommentRepositoryImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentModelDelegate extends AbsPostDetailsDelegate {
    /**
     * Process-wide record of comment keys already reported as seen. It holds at most 200 keys
     * because the bind step clears it before adding a new key once it exceeds 199.
     */
    public static Set<String> commentsSeen = new HashSet<>(201);

    public CommentModelDelegate() {
        super(PostDetailsModelType.COMMENT);
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List payloads) {
        CommentModel commentModel = (CommentModel) model;
        ((CommentViewHolder) viewHolder).bind(commentModel, actionListener, adapterListener, PostDetailsChanges.convert(payloads));
        // A key is reported only the first time it is bound, unless the set has been cleared since
        // then.
        boolean needToSetItemSeen = !commentsSeen.contains(((CommentData) commentModel.comment).comment.key);
        if (needToSetItemSeen) {
            // Example: with 200 keys stored, a new key clears the set and is then added, leaving 1
            // key. Comments seen before the clear can be reported again.
            if (commentsSeen.size() > 199) {
                commentsSeen.clear();
            }
            commentsSeen.add(((CommentData) commentModel.comment).comment.key);
            CommentRepositoryImpl.getInstance().setCommentSeen(commentModel.comment);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_details_comment_item, parent, false);
        return new CommentViewHolder(view);
    }
}
