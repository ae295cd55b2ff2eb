/*
 * Shows a user's posts as a scrolling list in a bottom sheet. onFinishInflate binds the views and
 * sets up the list, and onAttachedToWindow wraps the sheet in a BottomSheetWrapper. That wrapper
 * backs expand, collapse, peek height, state listeners and back-press handling, so those calls
 * need the view attached first. bind gives the posts to the inner Adapter, which builds one row
 * per post, and swaps the progress view for the list or the empty text. onStartBehaviorFor tells
 * the sheet's behavior whether the list sits at its top.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.bottomsheet.PeatBottomSheetBehavior;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerItemDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.PicassoWrapper;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ProfilePostsBottomSheet extends ConstraintLayout implements BottomSheetWrapper.BottomSheet, PeatBottomSheetBehavior.BehaviorForViewListener {

    /**
     * Null until onAttachedToWindow runs outside edit mode; the methods that use it throw a
     * NullPointerException before then.
     */
    private BottomSheetWrapper bottomSheet;
    @BindView(R.id.profile_screen_posts_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.profile_screen_posts_list_empty_text)
    View emptyText;
    @BindView(R.id.profile_screen_posts_list_progress)
    View progress;
    private final Adapter adapter = new Adapter();

    public ProfilePostsBottomSheet(Context context) {
        super(context);
    }

    public ProfilePostsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePostsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Nested scrolling is off so the list does not dispatch its scrolls to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Asks the parent not to intercept this gesture so the list keeps it; returning false
        // leaves the event to the RecyclerView itself.
        recyclerView.setOnTouchListener((view, event) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);
        // Top padding of the status bar height keeps the content below the status bar.
        setPadding(0, PhoneDisplayUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Skipped in the layout editor's edit mode; a new wrapper is made on each attach.
            bottomSheet = BottomSheetWrapper.wrap(this);
            bottomSheet.registerBehaviorFor(recyclerView, this);
            bottomSheet.init();
        }
    }

    public void setPeekHeight(int peekHeight) {
        bottomSheet.setPeekHeight(peekHeight);
    }

    public void expand() {
        bottomSheet.show(false);
    }

    @OnClick(R.id.profile_screen_posts_list_close)
    @Override
    public void collapse() {
        bottomSheet.dismiss();
    }

    public void setBottomSheetStateListener(BottomSheetWrapper.BottomSheet.StateListener listener) {
        bottomSheet.addStateListener(listener);
    }

    public boolean isExpanded() {
        return bottomSheet.isShown();
    }

    public int getPeekHeight() {
        return bottomSheet.getPeekHeight();
    }

    /**
     * An expanded sheet is collapsed and the press is reported as handled; otherwise false lets
     * the caller handle it.
     */
    public boolean consumesBackPress() {
        if (isExpanded()) {
            collapse();
            return true;
        }
        return false;
    }

    /**
     * Needs the views bound by onFinishInflate. Example: an empty list gives 0 items, so the empty
     * text shows, while one or more posts hide it. Either way the progress view is hidden and the
     * sheet is shown.
     */
    public void bind(List<RichPost> userPosts) {
        adapter.set(userPosts);

        TransitionManager.beginDelayedTransition(this);
        boolean hasItems = adapter.getItemCount() != 0;
        emptyText.setVisibility(hasItems ? GONE : VISIBLE);

        progress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onStartBehaviorFor(View dependent) {
        if (dependent == recyclerView) {
            // True only when row 0 is fully visible, meaning the list is at its top. If row 2 is
            // the first fully visible row the result is false, and with no rows the call returns
            // NO_POSITION (-1), which is also false. Any other view gets true.
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        }
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    protected class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private final List<RichPost> posts = new ArrayList<>();

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_post_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, int position) {
            // Rows are reused, so the text, image visibility and click target are all set again on
            // every bind.
            Post post = this.posts.get(position).getPost();
            holder.title.setText(post.getTitle());
            // The plain text shows at once; the styled text replaces it when built, unless the
            // holder was bound to another post meanwhile.
            final CommunityText communityText = new CommunityText(post.getText(), post.getTextLinks(), false);
            final TextView textView = holder.text;
            textView.setText(communityText.getNotStyledText());
            textView.setTag(communityText);
            communityText.executeStyledTextCreation(textView.getContext(), App.get().getAppExecutors().diskIO(), new Handler(Looper.getMainLooper())::post, new CommunityText.CreateCallback() {
                @Override
                public void onStyledTextCreated(CharSequence css) {
                    if (textView.getTag() == communityText) {
                        textView.setText(css);
                    }
                }

                @Override
                public void onStyledTextCreationError(Throwable t) {
                    Timber.e(t);
                }
            });

            List<Image> images = post.getImages();
            if (!images.isEmpty()) {
                // Only the first image is shown; its URL goes through AdaptiveUrlImpl.getUri(400,
                // 400) before Picasso loads it.
                Image image = images.get(0);
                Uri uri = new AdaptiveUrlImpl(image.getUrl()).getUri(400, 400);
                PicassoWrapper.get().load(uri).into(holder.image);
                holder.image.setVisibility(VISIBLE);
            } else {
                // Needed because a reused row may still hold the image of its previous post.
                holder.image.setVisibility(GONE);
            }

            // Replaced on each bind so a reused row opens the post it now shows, by that post's
            // key.
            holder.itemView.setOnClickListener(clickedView -> {
                PostDetailsActivity.show(clickedView.getContext(), post.getKey());
            });
        }

        @Override
        public int getItemCount() {
            return this.posts.size();
        }

        /**
         * Replaces rather than appends, copying the caller's list into this one, so later changes
         * to the caller's list show only after another set. A full refresh is signalled because
         * any row may have changed.
         */
        public void set(List<RichPost> items) {
            this.posts.clear();
            this.posts.addAll(items);
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.user_profile_post_item_image)
            ImageView image;
            @BindView(R.id.user_profile_post_item_title)
            TextView title;
            @BindView(R.id.user_profile_post_item_text)
            TextView text;
            @BindView(R.id.user_profile_post_item_replyBtn)
            View replyButton;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
