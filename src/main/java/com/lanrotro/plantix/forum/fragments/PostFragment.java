/*
 * Shows the community post list in a RecyclerView fed by PostListViewModel LiveData, with a
 * toolbar search box, swipe refresh and a floating button that opens post composition. Search,
 * refresh and tab reselection all ask the view model to reload. Every non-null result goes through
 * onLoadDone, which chooses the adapter state, resets the lazy-loading counter when the list is
 * replaced, and updates the button. The toolbar, button and options menu may be built before or
 * after the first results or unread count arrive. Because of this, the latest values are cached in
 * fields and applied again by both sides.
 */
package com.lanrotro.plantix.forum.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.MainScreenFragment;
import com.lanrotro.plantix.domain.Image;
import com.lanrotro.plantix.domain.PostTranslation;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity;
import com.lanrotro.plantix.forum.post.details.activity.PostDetailsActivity;
import com.lanrotro.plantix.forum.post.filter.activities.CommunityFilterActivity;
import com.lanrotro.plantix.forum.post.postlist.adapter.PostListChanges;
import com.lanrotro.plantix.forum.post.postlist.adapter.PostListDelegateAdapter;
import com.lanrotro.plantix.forum.post.postlist.delegate.ActionListener;
import com.lanrotro.plantix.forum.post.postlist.model.PostItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.PostListItem;
import com.lanrotro.plantix.notifications.activities.NotificationActivity;
import com.lanrotro.plantix.notifications.ui.ActionbarNoteIcon;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;
import com.lanrotro.plantix.ui.actionbar.SearchEditText;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fragment.OnBackPressListener;
import com.lanrotro.plantix.ui.listener.LazyLoadingScrollListener;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;

public class PostFragment extends MainScreenFragment implements ActionListener, OnBackPressListener {

    public ExtendedFloatingActionButton fabMenu;
    public PostListViewModel viewModel;
    public ActionbarSearchBox searchBox;
    public Unbinder unbinder;
    @BindView(R.id.rv_post_list) public RecyclerView postListRecyclerView;
    @BindView(R.id.refreshlayout) public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.query_block) public View queryClickBlock;
    /**
     * Built when the fragment is constructed, before any view exists. Its location click listener
     * opens the community filter screen with request code 4.
     */
    public final PostListDelegateAdapter adapter = new PostListDelegateAdapter(this, onPostLocationClickListener());
    /**
     * Its lastItemCount is reset to 0 whenever the shown list is replaced, so paging counts start
     * again from the new list.
     */
    public final LazyLoadingScrollListener lazyLoadingScrollListener = new PostScrollListener();
    /**
     * Latest non-null result. handleFabMenuState reads it, so a result that arrives before the
     * button exists is still applied later.
     */
    public PostListViewModel.PostsResult lastPostsResult;
    public ActionbarNoteIcon actionbarNoteIcon;
    /**
     * True from a sent query until the search is stopped. It decides whether back press is
     * consumed and whether stopping restores the normal feed.
     */
    public boolean isUsingSearch;
    /**
     * Null until the first count arrives. It is kept so that a menu created later can show the
     * count.
     */
    public Integer unreadNotifications;
    /**
     * Set when the floating button opens the compose screen and consumed in onStop.
     */
    public boolean isCreatingPost = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment through the factory, so it outlives
        // configuration changes.
        viewModel = new ViewModelProvider(this, new PostListViewModel.Factory()).get(PostListViewModel.class);
        PeatPreferences.COMMUNITY_VISITED.set(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_forum, menu);

        actionbarNoteIcon = (ActionbarNoteIcon) menu.findItem(R.id.action_open_notifications).getActionView();
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, hence the check.
        actionbarNoteIcon.setOnClickListener(view -> {
            final Context context = view.getContext();
            Intent intent = NotificationActivity.getShowIntent(context);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        // Applies a count that may have arrived before the menu existed.
        updateNotificationIcon(unreadNotifications);
    }

    @Override
    public View createToolbarContent(@NonNull ViewGroup parent) {
        // Inflated once and reused. The query listener is attached only on that first creation.
        if (searchBox == null) {
            searchBox = (ActionbarSearchBox) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.toolbar_content_community, parent, false);
            searchBox.setQueryListener(new ActionbarSearchBox.QueryListener() {
                @Override
                public void onSendQuery(@NonNull SearchEditText editText, CharSequence query) {
                    // While the query result loads, the click block is shown and only onLoadDone
                    // hides it again. A null query filters by an empty string but is logged as
                    // null.
                    isUsingSearch = true;
                    lazyLoadingScrollListener.lastItemCount = 0;
                    viewModel.filterForFullTextSearch((query == null) ? "" : query.toString());
                    queryClickBlock.setVisibility(View.VISIBLE);
                    editText.clearFocus();
                    Bundle bundle = new Bundle();
                    bundle.putString("query", (query == null) ? null : query.toString());
                    Firebase.firebaseAnalytics.logEvent("community_search", bundle);
                }

                @Override
                public void onStopQuerying(@NonNull SearchEditText editText) {
                    // Only a search that was actually running restarts the normal feed, but the
                    // keyboard is closed in either case.
                    if (isUsingSearch) {
                        isUsingSearch = false;
                        queryClickBlock.setVisibility(View.VISIBLE);
                        lazyLoadingScrollListener.lastItemCount = 0;
                        viewModel.stopFullTextFilter();
                    }
                    KeyboardUtil.closeKeyboard(editText);
                    editText.clearFocus();
                }

                @Override
                public void afterQueryChanged(@NonNull SearchEditText editText, CharSequence query) {
                }
            });
        }
        return searchBox;
    }

    @Override
    public FloatingActionButtonPresenter.Presentable createFabMenu(@NonNull ViewGroup parent) {
        if (fabMenu == null) {
            fabMenu = (ExtendedFloatingActionButton) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fab_menu_forum, parent, false);
        }
        // The listener is set on every call, even when the button is reused.
        fabMenu.getMainButton().setOnClickListener(view -> {
            isCreatingPost = true;
            UnifiedAnalytics.onCommunityOpenCreatePost("feed_fab");
            Context context = view.getContext();
            new ComposePostActivity.IntentBuilder(context).show();
        });
        // Applies a result that may have arrived before the button was created.
        handleFabMenuState();
        return fabMenu;
    }

    /**
     * Does nothing until both the button and a result exist. An enabled button is disabled when
     * posts are not reachable; a disabled one is re-enabled only for STATE_EMPTY or STATE_SUCCESS.
     */
    public final void handleFabMenuState() {
        // Worked case: an enabled button receiving an unreachable result is disabled. A later
        // loading result leaves it disabled, and a following STATE_SUCCESS result enables it
        // again.
        if (fabMenu != null && lastPostsResult != null) {
            if (fabMenu.isEnabled()) {
                fabMenu.setEnabled(!lastPostsResult.isNotReachable());
            } else if (lastPostsResult.state == PostListViewModel.PostsResult.STATE_SUCCESS || lastPostsResult.state == PostListViewModel.PostsResult.STATE_EMPTY) {
                fabMenu.setEnabled(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posts, container, false);
        // Binds the annotated view fields. The Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        postListRecyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        postListRecyclerView.addItemDecoration(new PaddingDecoration(getResources().getDimensionPixelSize(R.dimen.d_8dp), 8));
        postListRecyclerView.setAdapter(adapter);
        // Lets the list request further pages while scrolling.
        lazyLoadingScrollListener.attachTo(postListRecyclerView);

        // The spinner is turned off at once. The null check covers a refresh callback running
        // after unbinding has cleared the bound fields.
        swipeRefresh.setOnRefreshListener(() -> {
            viewModel.refreshFilter();
            lazyLoadingScrollListener.lastItemCount = 0;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        });
        queryClickBlock.setVisibility(View.GONE);
        // Returning true consumes every touch, so the list cannot be touched while the block is
        // visible during a query load.
        queryClickBlock.setOnTouchListener((v, motionEvent) -> true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState, @Nullable Bundle extras) {
        // Observers are bound to the view lifecycle, so they stop at onDestroyView and are not
        // duplicated when the view is recreated.
        viewModel.getPosts().observe(getViewLifecycleOwner(), this::onLoadDone);
        viewModel.getUnreadNotificationsCount().observe(getViewLifecycleOwner(), this::onLoadedUnreadNotificationCount);
    }

    @Override
    public boolean backPressConsumed() {
        // During a search, back ends the search instead of leaving the screen.
        if (isUsingSearch) {
            searchBox.stopQuery();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFragmentReselected() {
        // Only runs while attached with a view. The spinner started here is cleared by the next
        // onLoadDone.
        if (isAdded() && postListRecyclerView != null) {
            postListRecyclerView.smoothScrollToPosition(0);
            swipeRefresh.setRefreshing(true);
            viewModel.refreshFilter();
        }
    }

    @Override
    public void onStop() {
        if (isAdded()) {
            // Opening the compose screen stops this fragment, so the flag is cleared here. The
            // jump to position 0 is posted to run after pending layout.
            if (isCreatingPost) {
                isCreatingPost = false;
                // Scroll top
                postListRecyclerView.post(() -> postListRecyclerView.scrollToPosition(0));
            }

        }
        super.onStop();
    }

    /**
     * Stops any fling before the adapter list is swapped. Empty and success results with hasNext
     * true both show the loading variant. Otherwise an empty result shows the empty list, and a
     * success result is diffed through dispatchChanges without resetting the lazy-loading counter.
     * A state matching none of the branches leaves the adapter untouched.
     */
    public final void onLoadDone(@Nullable PostListViewModel.PostsResult postsResult) {
        if (postsResult == null) {
            return; // Ignore
        }
        postListRecyclerView.stopScroll();
        lastPostsResult = postsResult;
        if (postsResult.isNotReachable()) {
            lazyLoadingScrollListener.lastItemCount = 0;
            adapter.setListNotReachable(postsResult.list);
        } else if (postsResult.isLoading()) {
            lazyLoadingScrollListener.lastItemCount = 0;
            adapter.setLoadingList(postsResult.list);
        } else {
            if (postsResult.state == PostListViewModel.PostsResult.STATE_EMPTY) {
                if (!postsResult.isNotReachable() && postsResult.hasNext) {
                    adapter.setLoadingList(postsResult.list);
                } else {
                    lazyLoadingScrollListener.lastItemCount = 0;
                    adapter.setListEmpty(postsResult.list);
                }
            } else if (postsResult.state == PostListViewModel.PostsResult.STATE_SUCCESS) {
                if (!postsResult.isNotReachable() && postsResult.hasNext) {
                    adapter.setLoadingList(postsResult.list);
                } else {
                    adapter.dispatchChanges(postsResult.list);
                }
            }
        }
        // Every non-null result, whichever branch it took, updates the button, stops the spinner
        // and removes the search click block.
        handleFabMenuState();
        swipeRefresh.setRefreshing(false);
        queryClickBlock.setVisibility(View.GONE);
    }

    public final void onLoadedUnreadNotificationCount(Integer unseenMessageCount) {
        // A null count is dropped, so it never overwrites a cached count.
        if (unseenMessageCount == null) {
            return; // Ignore
        }
        updateNotificationIcon(unseenMessageCount);
    }

    public final void updateNotificationIcon(Integer unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
        // The value is stored even when the icon cannot be updated yet, and is applied once the
        // menu exists.
        if (isAdded() && actionbarNoteIcon != null && this.unreadNotifications != null) {
            actionbarNoteIcon.setNotificationsCount(this.unreadNotifications);
        }
    }

    public final void onTranslateResult(final PostItemModel item, final LiveData ref, final NetworkBoundResource resource) {
        // A null resource is ignored. The item state is set to 2 while loading and back to 0 on
        // failure.
        if (resource != null) {
            if (resource.isLoading()) {
                adapter.updateState(item, 2);
            } else if (resource.isFailure()) {
                // Once a final result arrives the observers are removed, so later emissions from
                // the same LiveData are ignored.
                ref.removeObservers(getViewLifecycleOwner());
                adapter.updateState(item, 0);
                if (isVisible()) {
                    Toaster.showLongText(R.string.error_generic_network);
                }
            } else if (resource.isSuccess()) {
                ref.removeObservers(getViewLifecycleOwner());
                PostTranslation translation = (PostTranslation) resource.getData();
                // The item's current index is looked up again because the list may have changed
                // since the request. Nothing happens if the item is gone or no longer a
                // PostItemModel.
                int index = adapter.items.indexOf(item);
                if (index >= 0) {
                    PostListItem listItem = adapter.items.get(index);
                    if (listItem instanceof PostItemModel) {
                        PostItemModel postItem = (PostItemModel) listItem;
                        postItem.state = 1;
                        postItem.setPostTranslation(translation);
                        // The STATE payload lets the adapter rebind only the state part of the
                        // row.
                        adapter.notifyItemChanged(index, PostListChanges.STATE);
                    }
                }
            }
        }
    }

    public final void onVoteResult(Boolean success) {
        // Unboxing makes a null value throw NullPointerException. A toast appears only on failure
        // while the fragment is visible.
        if (!success) {
            if (isVisible()) {
                // Only show if fragment is visible
                Toaster.showLongText(R.string.error_generic_network);
            }
        }
    }

    private View.OnClickListener onPostLocationClickListener() {
        return v -> CommunityFilterActivity.startForResult(this, 4);
    }

    @Override
    public void onOpenPost(View view, String postId) {
        PostDetailsActivity.show(view.getContext(), postId);
    }

    @SafeVarargs
    @Override
    public final void onOpenPostAnimated(View view, String postId, ArrayList<Image> presetImages, int preSelectPosition, Pair<View, String>... sharedViews) {
        Context context = view.getContext();
        Intent startIntent = PostDetailsActivity.getStartIntent(context, postId);
        startIntent.putExtra(PostDetailsActivity.EXTRA_PRESET_IMAGES, presetImages);
        startIntent.putExtra(PostDetailsActivity.EXTRA_PRESET_IMAGES_PRE_SELECT, preSelectPosition);
        if (context instanceof Activity && sharedViews != null && sharedViews.length > 0) {
            Activity activity = (Activity) context;
            ActivityOptions activityOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                android.util.Pair<View, String>[] sharedViews2 = new android.util.Pair[sharedViews.length];
                for (int i = 0; i < sharedViews.length; i++) {
                    sharedViews2[i] = android.util.Pair.create(sharedViews[i].first, sharedViews[i].second);
                }
                activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, sharedViews2);
            } else {
                activityOptions = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            }
            context.startActivity(startIntent, activityOptions.toBundle());
        } else {
            context.startActivity(startIntent);
        }
    }

    /**
     * Declares no members of its own, so all paging behavior comes from LazyLoadingScrollListener.
     * As an inner class it holds a reference to the fragment.
     */
    public class PostScrollListener extends LazyLoadingScrollListener {
    }
}
