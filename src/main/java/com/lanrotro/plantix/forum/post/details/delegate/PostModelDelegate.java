/*
 * Binds the single post item at the head of the post-details list, either fully or only in the
 * parts named by the payloads. The translate and share clicks are wired on every bind. A full bind
 * resets the vote view and attaches a vote source only when the holder starts showing a different
 * post. Each bind also reports the post as seen through a key set shared on the holder class.
 */
package com.lanrotro.plantix.forum.post.details.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.forum.post.details.adapter.ActionListener;
import com.lanrotro.plantix.forum.post.details.model.PostDetailsModelType;
import com.lanrotro.plantix.forum.post.details.model.PostModel;
import com.lanrotro.plantix.forum.post.details.view_holder.PostDetailsChanges;
import com.lanrotro.plantix.forum.post.details.view_holder.PostViewHolder;
import com.lanrotro.plantix.repositories.community.PostRepository;

import java.util.List;
import java.util.Set;

public class PostModelDelegate extends AbsPostDetailsDelegate {

    public PostModelDelegate() {
        super(PostDetailsModelType.POST);
    }

    @Override
    public void onBindViewHolder(@NonNull Object postDetailsModel, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List payloads) {
        PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
        PostModel postModel = (PostModel) postDetailsModel;
        // Copies the listener into a local so the translate lambda keeps the listener in place at
        // bind time.
        ActionListener actionListener = this.actionListener;
        Set<PostDetailsChanges> changes = PostDetailsChanges.convert(payloads);
        postViewHolder.actionListener = actionListener;
        postViewHolder.translateBtn.setOnClickListener(v -> postViewHolder.onTranslateClicked(postModel, actionListener, v));
        postViewHolder.share.setOnClickListener(v -> PostViewHolder.onShareClicked(postModel, v));
        // Non-empty payloads mean a partial update. TEXT or STATE redraws the text with the flag
        // set to true, and VOTE_COUNT redraws the counts. Nothing else is touched.
        if (!changes.isEmpty()) {
            // Partial rebind: only refresh what changed
            if (changes.contains(PostDetailsChanges.TEXT) || changes.contains(PostDetailsChanges.STATE)) {
                postViewHolder.bindText(postModel, true);
            }
            if (changes.contains(PostDetailsChanges.VOTE_COUNT)) {
                postViewHolder.bindVoteCounts(postModel);
            }
        } else {
            // An empty payload list is a full bind, so the text is drawn with the flag set to
            // false and the counts are drawn as well.
            postViewHolder.bindText(postModel, false);
            postViewHolder.bindVoteCounts(postModel);
            String currentPostKey = postViewHolder.currentPostKey;
            // A fresh holder has no key, so null counts as a new post. Rebinding the same post
            // skips the vote reset and keeps its existing vote source.
            if (currentPostKey == null || !currentPostKey.equals(((PostData) postModel.post).post.key)) {
                postViewHolder.currentPostKey = ((PostData) postModel.post).post.key;
                postViewHolder.voteStatesView.setUpVoted(false, false);
                postViewHolder.voteStatesView.setDownVoted(false, false);
                // For another user's post, the holder's vote live data is pointed at the
                // repository's vote for this key. For the user's own post, vote clicks go to a
                // separate callback instead.
                if (!postModel.isMyPost) {
                    postViewHolder.voteLiveData.replaceSource(((PostRepository) postViewHolder.postRepo).getVoteFor(postViewHolder.currentPostKey));
                } else {
                    postViewHolder.voteStatesView.setVoteCallback(PostViewHolder::onOwnPostVoteClicked);
                }
            }
        }
        PostData postData = (PostData) postModel.post;
        // This uses the same bounded seen-set scheme as comments: over 199 keys the set is cleared
        // before the new key is added. The seen set is held statically on the view holder class.
        if (!PostViewHolder.postsSeen.contains(postData.post.key)) {
            if (PostViewHolder.postsSeen.size() > 199) {
                PostViewHolder.postsSeen.clear();
            }
            PostViewHolder.postsSeen.add(postData.post.key);
            PostRepository.getInstance().setPostSeen(postModel.post);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_details_item, parent, false);
        return new PostViewHolder(view);
    }
}
