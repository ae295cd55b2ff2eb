/*
 * Shows one post on the details screen and keeps it in step with data that loads while the row is
 * visible. bind chooses blocked or normal content. Normal content either binds fully, which also
 * starts loading the user's vote and any linked product, or updates only the parts named in the
 * change set. The vote and the product arrive through LiveData observed with a lifecycle owner
 * built on the item view, and onVotesLoaded and onProductLoaded write them into the views.
 * currentPostKey, dukaanProductLiveData and animateVoting carry state between binds and these
 * callbacks.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.CommunityDependenciesProvider;
import com.lanrotro.plantix.community.CommunityDukaanProductLoader;
import com.lanrotro.plantix.community.adapter.PostDetailsActionListener;
import com.lanrotro.plantix.community.databinding.PostDetailsItemBinding;
import com.lanrotro.plantix.community.model.PostModel;
import com.lanrotro.plantix.community.ui.ViewLifecycleOwner;
import com.lanrotro.plantix.database.util.SwitchLiveData;
import com.lanrotro.plantix.domain.Failure;
import com.lanrotro.plantix.domain.Loading;
import com.lanrotro.plantix.domain.Resource;
import com.lanrotro.plantix.domain.Success;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.MyVote;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.domain.community.PostTranslation;
import com.lanrotro.plantix.domain.dukaan.DukaanProduct;
import com.lanrotro.plantix.image_ui.CoilJavaHelper;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;
import java.util.Set;

import timber.log.Timber;

public class PostViewHolder extends RecyclerView.ViewHolder {
    public final PostDetailsItemBinding binding;
    public final ViewLifecycleOwner viewLifecycleOwner;
    public final PostRepository postRepository;
    public final CommunityDukaanProductLoader dukaanProductLoader;
    /**
     * Observed only once, in the constructor; a new post swaps the source through replaceSource,
     * so the holder registers a single vote observer.
     */
    public final SwitchLiveData<NetworkBoundResource<MyVote>> voteLiveData = new SwitchLiveData<>();
    /**
     * Key of the post whose vote is loaded; null until the first full bind. It lets a rebind of
     * the same post skip reloading.
     */
    public String currentPostKey;
    /**
     * The product request currently observed, kept so that the next bindDukaanProduct can detach
     * from it.
     */
    public LiveData<Resource<DukaanProduct>> dukaanProductLiveData;
    /**
     * Set by the vote callback to the result of votePost. The next bindUserVoteState reads it and
     * resets it, so only the vote state that follows a tap is animated.
     */
    public boolean animateVoting;
    public PostDetailsActionListener actionListener;

    public PostViewHolder(@NonNull PostDetailsItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Both dependencies are looked up through a Hilt entry point on the application context
        // when the holder is created.
        postRepository = EntryPointAccessors.fromApplication(binding.getRoot().getContext().getApplicationContext(), CommunityDependenciesProvider.class)
                .getPostRepository();
        dukaanProductLoader = EntryPointAccessors.fromApplication(binding.getRoot().getContext().getApplicationContext(), CommunityDependenciesProvider.class)
                .getCommunityDukaanProductLoader();
        // Wraps the item root view; every LiveData in this holder is observed with this owner, so
        // it must exist before the observe call below.
        viewLifecycleOwner = new ViewLifecycleOwner(binding.getRoot());

        voteLiveData.observe(viewLifecycleOwner, this::onVotesLoaded);
    }

    public void bind(@NonNull PostModel post, @NonNull PostDetailsActionListener actionListener, @NonNull Set<PostDetailsChanges> changes) {
        // Stored for the click and vote callbacks, which read this field when they run, not when
        // they were set.
        this.actionListener = actionListener;
        // A blocked post ignores the change set and shows only the block layout; onPostSeen is not
        // called for it.
        if (post.isUserBlocked) {
            showPostBlockContent();
        } else {
            showPostContent(post, changes);
        }
    }

    public final void showPostBlockContent() {
        binding.postContent.getRoot().setVisibility(View.GONE);
        binding.blockPostContent.getRoot().setVisibility(View.VISIBLE);
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.lanrotro.plantix.ui.R.color.neutrals_grey_100));
    }

    public final void showPostContent(PostModel post, Set<PostDetailsChanges> changes) {
        binding.postContent.getRoot().setVisibility(View.VISIBLE);
        binding.blockPostContent.getRoot().setVisibility(View.GONE);
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.lanrotro.plantix.ui.R.color.white));
        // State 1 shows the translation, so the button switches back to the original text.
        binding.postContent.postDetailsItemTranslateBtn.setOnClickListener(view -> {
            // States 0 and 2 ask the listener to translate, but bindText disables the button in
            // state 2, so in practice this branch runs from state 0.
            if (post.getState() != 1) {
                actionListener.translate(post, post.post.getTitle(), post.post.getText());
            } else if (post.getState() == 1) {
                // Switching back stays local: the model goes to state 0 and the text is rendered
                // again with animation, without calling the listener.
                post.setState(0);
                bindText(post, true);
            }
        });

        // The position is read at click time, so it matches where the row is then, not where it
        // was bound.
        binding.postContent.postDetailsItemShare.setOnClickListener(view -> actionListener.onSharePost(getAdapterPosition()));
        binding.postContent.postDetailsItemShare.setShareInProgress(post.isShareInProgress());
        binding.postContent.postDetailsItemShare.applyUserCountryIso(post.userCountry);

        // An empty set means a bind without payloads and triggers a full bind. Other changes, such
        // as USER_AVATAR or IMAGES, rebind nothing here beyond the listeners above.
        if (changes.isEmpty()) {
            bind(post);
        } else {
            // Both cases animate the text; e.g. moving from state 2 to state 1 shows the
            // translated text with animation.
            if (changes.contains(PostDetailsChanges.TEXT) || changes.contains(PostDetailsChanges.STATE)) {
                bindText(post, true);
            }
            if (changes.contains(PostDetailsChanges.VOTE_COUNT)) {
                bindVoteCounts(post);
            }
            if (changes.contains(PostDetailsChanges.PRODUCT_CHANGE)) {
                bindDukaanProduct(post);
            }
        }
        // Called on every bind of a post that is not blocked, whether full or partial.
        actionListener.onPostSeen(post.post);
    }

    public final void bind(PostModel post) {
        // A full bind does not animate the text, unlike partial text or state updates.
        bindText(post, false);
        bindVoteCounts(post);
        bindDukaanProduct(post);
        loadAdditionalData(post);
    }

    public final void bindDukaanProduct(@NonNull PostModel post) {
        // Detaching first keeps a late result for the previous post from filling in this row.
        if (dukaanProductLiveData != null) {
            dukaanProductLiveData.removeObservers(viewLifecycleOwner);
        }
        String productId = post.getDukaanProductId();
        if (productId != null) {
            binding.postContent.dukaanProductView.getRoot().setVisibility(View.VISIBLE);
            // The content is made invisible rather than gone, so it keeps its space while loading;
            // the progress stays until onProductLoaded receives a Success.
            binding.postContent.dukaanProductView.contentGroup.setVisibility(View.INVISIBLE);
            binding.postContent.dukaanProductView.productLoadProgress.setVisibility(View.VISIBLE);
            dukaanProductLiveData = dukaanProductLoader.loadProduct(viewLifecycleOwner, productId);
            dukaanProductLiveData.observe(viewLifecycleOwner, this::onProductLoaded);
        } else {
            binding.postContent.dukaanProductView.getRoot().setVisibility(View.GONE);
        }
    }

    public final void loadAdditionalData(PostModel post) {
        // Runs only when the post key changes. Rebinding the same key keeps the current vote state
        // and its source. A new key resets both vote icons without animation before its vote
        // loads.
        if (currentPostKey == null || !currentPostKey.equals(post.post.getKey())) {
            currentPostKey = post.post.getKey();
            binding.postContent.postDetailsItemStatesView.setUpVoted(false, false);
            binding.postContent.postDetailsItemStatesView.setDownVoted(false, false);

            voteLiveData.replaceSource(postRepository.getVoteFor(currentPostKey));
        }
    }

    public final void onProductLoaded(@NonNull Resource<DukaanProduct> it) {
        // Loading keeps the progress set by bindDukaanProduct and blocks taps until the product is
        // known.
        if (it instanceof Loading) {
            binding.postContent.dukaanProductView.productContent.setClickable(false);
        } else if (it instanceof Failure) {
            binding.postContent.dukaanProductView.getRoot().setVisibility(View.GONE);
        } else if (it instanceof Success) {
            DukaanProduct dukaanProduct = ((Success<DukaanProduct>) it).getData();
            // setOnClickListener makes the content clickable again after a Loading result turned
            // that off.
            binding.postContent.dukaanProductView.productContent.setOnClickListener(view -> actionListener.onOpenProduct(dukaanProduct.getId()));
            CoilJavaHelper.loadInto(binding.postContent.dukaanProductView.productImage, dukaanProduct.getImageThumbnailUrl());
            binding.postContent.dukaanProductView.productName.setText(dukaanProduct.getName());
            binding.postContent.dukaanProductView.productDescription.setText(dukaanProduct.getCompanyName());
            binding.postContent.dukaanProductView.contentGroup.setVisibility(View.VISIBLE);
            binding.postContent.dukaanProductView.productLoadProgress.setVisibility(View.GONE);
        } else {
            // Only Loading, Failure and Success are handled; any other Resource throws.
            throw new IllegalStateException("Unknown resource: " + it);
        }
    }

    private void onVotesLoaded(NetworkBoundResource<MyVote> myVoteResource) {
        // Until a vote is known, the callback set by bindUserVoteState is removed, so this row
        // sends no vote.
        if (myVoteResource == null || myVoteResource.isLoading()) {
            binding.postContent.postDetailsItemStatesView.removeVoteCallback();
        } else if (myVoteResource.isFailure()) {
            binding.postContent.postDetailsItemStatesView.removeVoteCallback();
            Throwable throwable = myVoteResource.getThrowable();
            // Network failures are expected and not reported.
            if (throwable instanceof IOException
                    || throwable.getCause() instanceof IOException) {
                return;
            }
            Timber.e(new IllegalStateException("Failed to load user vote state.", throwable));
        } else if (!myVoteResource.isEmpty()) {
            MyVote myVote = myVoteResource.getData();
            bindUserVoteState(myVote);
        }
    }

    public final void bindUserVoteState(MyVote myVote) {
        // The callback captures this MyVote, so a tap votes against the state that was shown when
        // the callback was set.
        binding.postContent.postDetailsItemStatesView.setVoteCallback(upVote -> {
            animateVoting = actionListener.votePost(myVote, upVote);
        });
        // animateVoting is true only right after a tap whose votePost returned true. E.g. the user
        // taps up and votePost returns true; the next vote state animates the icons, then the flag
        // goes back to false.
        binding.postContent.postDetailsItemStatesView.setUpVoted(myVote.isUpvoted(), animateVoting);
        binding.postContent.postDetailsItemStatesView.setDownVoted(myVote.isDownvoted(), animateVoting);
        animateVoting = false;
    }

    public final void bindVoteCounts(PostModel post) {
        binding.postContent.postDetailsItemStatesView.setUpVotes(post.post.getUpvoteCount());
        binding.postContent.postDetailsItemStatesView.setDownVotes(post.post.getDownvoteCount());
    }

    public final void bindText(PostModel post, boolean animate) {
        // Any other state value leaves the text, the progress and the button untouched.
        switch (post.getState()) {
            case 0: {
                // State 0 shows the original text, with the translate action enabled and no
                // progress.
                binding.postContent.postDetailsItemTitle.setText(post.getTitle(), 0, animate, true);
                binding.postContent.postDetailsItemText.setText(post.getStyledPostText(), 0, animate, true);
                binding.postContent.postDetailsItemTranslateBtn.setEnabled(true);
                binding.postContent.postDetailsItemTranslateBtn.setText(com.lanrotro.plantix.res.R.string.action_translate);
                binding.postContent.postDetailsItemProgress.setVisibility(View.GONE);
                break;
            }
            case 1: {
                PostTranslation translation = post.getTranslation();
                // State 1 without a translation falls back to state 0 and stores that on the
                // model. The fallback keeps the animate flag of the original bind.
                if (translation != null) {
                    binding.postContent.postDetailsItemTitle.setText(translation.title, 1, animate, true);
                    binding.postContent.postDetailsItemText.setText(translation.text, 1, animate, true);
                    binding.postContent.postDetailsItemProgress.setVisibility(View.GONE);
                    binding.postContent.postDetailsItemTranslateBtn.setEnabled(true);
                    binding.postContent.postDetailsItemTranslateBtn.setText(com.lanrotro.plantix.res.R.string.action_back);
                    return;
                } else {
                    post.setState(0);
                    bindText(post, animate);
                    return;
                }
            }
            case 2: {
                // State 2 keeps the original text, shows the progress and disables the button
                // until a later bind changes the state.
                binding.postContent.postDetailsItemTitle.setText(post.getTitle(), 0, animate, true);
                binding.postContent.postDetailsItemText.setText(post.getStyledPostText(), 0, animate, true);
                binding.postContent.postDetailsItemProgress.setVisibility(View.VISIBLE);
                binding.postContent.postDetailsItemTranslateBtn.setEnabled(false);
                binding.postContent.postDetailsItemTranslateBtn.setText(com.lanrotro.plantix.res.R.string.action_translate);
                break;
            }
        }

    }


}
