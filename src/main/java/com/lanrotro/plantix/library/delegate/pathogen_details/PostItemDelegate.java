/*
 * Builds a community post row for the pathogen details list, with an optional thumbnail, title,
 * styled body text and creation date. bindViewHolder reads the post from the item, loads its first
 * image with Picasso, asks the item's CommunityText for styled text, and fades image and text in
 * once each is ready. A tap anywhere on the row passes the post key to the ActionListener.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.adaptive_image.AdaptiveSize;
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsPostItem;
import com.lanrotro.plantix.util.DateUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

public class PostItemDelegate extends AbsDelegate<PathogenDetailsPostItem, PostItemDelegate.ViewHolder> {

    public final ActionListener onActionListener;

    public PostItemDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_post_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position) {
        return item instanceof PathogenDetailsPostItem;
    }

    @Override
    public String getItemIdentifier(PathogenDetailsPostItem item) {
        // All post items return the same identifier.
        return PathogenDetailsPostItem.class.getSimpleName();
    }

    @Override
    public void bindViewHolder(PathogenDetailsPostItem item, final ViewHolder viewHolder, Set<Object> payloads) {
        final PostData post = (PostData) item.richPost.getPost();
        List<? extends Image> postImages = post.getImages();
        if (!postImages.isEmpty()) {
            // The image starts fully transparent but is made visible at once, so it shows only
            // after Picasso reports success and the fade to alpha 1 runs.
            viewHolder.imageView.setAlpha(0);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Only the first image is shown, using the thumbnail-sized url built through
            // AdaptiveUrl.
            Picasso.get().load(new AdaptiveUrl(postImages.get(0).getUrl()).getUri(AdaptiveSize.THUMB)).into(viewHolder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    ViewCompat.animate(viewHolder.imageView).alpha(1).start();
                }

                @Override
                public void onError(Exception e) {
                    // A failed load is only logged to Crashlytics with the exception message, and
                    // the view keeps alpha 0.
                    Crashlytics.log(Log.ERROR, "Post Item", "Error loading post image: " + e.getMessage());
                }
            });
        } else {
            // A post without images hides the view, which also resets a recycled holder that
            // showed an image.
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // Setting alpha to 0 keeps the old text of a recycled holder invisible until one of the
        // callbacks below sets the new text and fades it in.
        viewHolder.textTV.setAlpha(0);
        // The styled text is made on a background thread and shown on the main thread.
        item.communityText.executeStyledTextCreation(viewHolder.textTV.getContext(), App.get().getAppExecutors().diskIO(),
                ContextCompat.getMainExecutor(viewHolder.textTV.getContext()), new CommunityText.CreateCallback() {
            @Override
            public void onStyledTextCreated(CharSequence styledText) {
                viewHolder.textTV.setText(styledText, TextView.BufferType.SPANNABLE);
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.textTV);
                animator.alpha(1);
                animator.start();
            }

            @Override
            public void onStyledTextCreationError(Throwable throwable) {
                // If styling fails, the error is reported with the post key, and the plain text
                // from the same CommunityText is shown with the same fade-in.
                Crashlytics.logException(new IllegalStateException("Could not create styled text for post with key: " + item.richPost.getPost().getKey(), throwable));
                viewHolder.textTV.setText(item.communityText.getNotStyledText());
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.textTV);
                animator.alpha(1);
                animator.start();
            }
        });

        viewHolder.titleTV.setText(post.getTitle());

        // The row shows the post's creation time, formatted by DateUtil as an absolute date.
        final String formattedAbsolute = DateUtil.getFormattedAbsolute(post.getCreatedAt(), true);
        viewHolder.userTimeTv.setText(formattedAbsolute);

        // The post captured at bind time supplies the key, so a click opens the post of the item
        // last bound to this holder.
        viewHolder.itemView.setOnClickListener(v -> this.onActionListener.openPost(post.getKey()));
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        public ImageView imageView;
        public TextView titleTV;
        public TextView textTV;
        public TextView userTimeTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
