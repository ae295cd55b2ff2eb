/*
 * Shows one forum post's detail header: title and body text, a translate toggle with a progress
 * indicator, a share button, and the user's up/down vote state. The constructor binds the views
 * and then observes voteLiveData for the item's lifecycle. bindText and bindVoteCounts render a
 * PostModel, whose state field picks the text shown: 0 for the original, 2 while a translation is
 * pending, 1 for the translation. Clicks and votes go to the ActionListener, which the casts
 * require to be a PostDetailsActivity. A vote sets animateVoting, so the vote result that follows
 * is shown with animation.
 */
package com.lanrotro.plantix.forum.post.details.view_holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.post.details.activity.PostDetailsActivity;
import com.lanrotro.plantix.forum.post.details.adapter.ActionListener;
import com.lanrotro.plantix.forum.post.details.model.PostModel;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.repositories.util.SwitchLiveData;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.ui.view.ShareButton;

import java.util.HashSet;
import java.util.Set;

public class PostViewHolder extends LifeCycleViewHolder {
    public static Set<String> postsSeen = new HashSet<>(201);
    @BindView(R.id.post_details_item_title)
    public CommunityTextSwitcher title;
    @BindView(R.id.post_details_item_text)
    public CommunityTextSwitcher text;
    @BindView(R.id.post_details_item_statesView)
    public StatesView voteStatesView;
    @BindView(R.id.post_details_item_translateBtn)
    public MaterialButton translateBtn;
    @BindView(R.id.post_details_item_progress)
    public View progress;
    @BindView(R.id.post_details_item_share)
    public ShareButton share;
    public ActionListener actionListener;
    public final PostRepository postRepository = InjectorUtils.getPostRepository();
    /**
     * Set by the vote callback and cleared after one vote update, so only the update that follows
     * a user's vote animates.
     */
    public boolean animateVoting;
    /**
     * Carries the current user's vote for the bound post; the observer added in the constructor
     * hands each value to onVotesLoaded.
     */
    public final SwitchLiveData<NetworkBoundResource<MyVote>> voteLiveData = new SwitchLiveData<>();
    public String currentPostKey;
    public CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();

    public PostViewHolder(View root) {
        super(root);
        // Binding comes before observing, so the view fields are set before onVotesLoaded can run.
        ButterKnife.bind(this, root);
        voteLiveData.observe(lifecycleOwner, this::onVotesLoaded);
    }

    /**
     * State 0 shows the original text and enables the button as Translate. State 2 shows the
     * original text, makes the progress visible and disables the button. State 1 shows the
     * translation and labels the button Back. Any other state value leaves the views unchanged.
     */
    public final void bindText(PostModel post, boolean animate) {
        switch (post.state) {
            case 0:
                title.setText(post.title, 0, animate, true);
                text.setText(post.styledPostText, 0, animate, true);
                translateBtn.setEnabled(true);
                translateBtn.setText(R.string.action_translate);
                progress.setVisibility(View.GONE);
                break;
            case 2:
                title.setText(post.title, 0, animate, true);
                text.setText(post.styledPostText, 0, animate, true);
                progress.setVisibility(View.VISIBLE);
                translateBtn.setEnabled(false);
                translateBtn.setText(R.string.action_translate);
                break;
            case 1:
                if (post.translation != null) {
                    title.setText(post.translation.title, 1, animate, true);
                    text.setText(post.translation.text, 1, animate, true);
                    progress.setVisibility(View.GONE);
                    translateBtn.setEnabled(true);
                    translateBtn.setText(R.string.action_back);
                } else {
                    //Something went wrong -> reset
                    post.state = 0;
                    // For example, in state 1 with a null translation and animate true, the state
                    // becomes 0 and the original text is bound again with animate false.
                    bindText(post, !animate);
                }
                break;
        }
    }

    /**
     * Copies only the post's counts; the user's own up/down marks are set in onVotesLoaded.
     */
    public final void bindVoteCounts(PostModel post) {
        voteStatesView.setUpVotes(post.post.getUpvoteCount());
        voteStatesView.setDownVotes(post.post.getDownvoteCount());
    }

    // Requests a translation, or switches back to the original text when already translated
    public void onTranslateClick(PostModel post, ActionListener listener, View view) {
        // Any state other than 1, including 2 while a request is pending, asks the activity to
        // translate the post's title and text.
        if (post.state != 1) {
            String title = post.post.getTitle();
            String text = post.post.getText();
            ((PostDetailsActivity) listener).translate(post, title, text);
        } else if (post.state == 1) {
            // Going back needs no request, because the original text is still in the model.
            post.state = 0;
            bindText(post, true);
        }
    }

    public final void onShareClick(ActionListener listener, View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not bound to an
        // adapter item; the activity receives that value unchanged.
        final int position = getAdapterPosition();
        ((PostDetailsActivity) listener).onSharePost(position);
    }

    public final void onVotesLoaded(NetworkBoundResource<MyVote> voteResource) {
        // While the vote is loading or absent, the vote callback is removed until a loaded vote
        // arrives.
        if (voteResource == null || voteResource.isLoading()) {
            voteStatesView.removeVoteCallback();
            return;
        } else if (voteResource.isFailure()) {
            voteStatesView.removeVoteCallback();
            ((CaughtExceptionHandlerImpl) exceptionHandler).report(new IllegalStateException(
                    "Failed to load user vote state.",
                    voteResource.getThrowable()
            ));
            return;
        } else if (voteResource.isEmpty()) {
            // An empty result keeps whatever callback and marks are already set.
            return;
        }
        final MyVote votes = voteResource.getData();
        // votePost's boolean is stored in animateVoting. When the updated vote returns through
        // voteLiveData, the next call passes that flag to the two setters below.
        voteStatesView.setVoteCallback(updatedVote -> animateVoting = ((PostDetailsActivity) actionListener).votePost(votes, updatedVote));
        voteStatesView.setUpVoted(votes.isUpvoted(), animateVoting);
        voteStatesView.setDownVoted(votes.isDownvoted(), animateVoting);
        // Cleared once used, so later loads set the marks without animation.
        animateVoting = false;

    }
}
