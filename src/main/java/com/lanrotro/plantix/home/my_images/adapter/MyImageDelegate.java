/*
 * Renders one gallery row per MyImageItemModel and handles its taps. onBindViewHolder loads the
 * thumbnail and chooses the icon, caption and click behaviour from the item's DiagnosisState. It
 * also wires the more button to a popup menu whose entries open the debug dump, share, open or
 * create a community post, or delete the image. Deleting and opening a post go to the
 * MyImagesActionListener passed at construction; the other actions start their screens or work
 * directly.
 */
package com.lanrotro.plantix.home.my_images.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.diagnosis.activities.ResultActivity;
import com.lanrotro.plantix.diagnosis.workers.ImageUploadWorker;
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity;
import com.lanrotro.plantix.home.my_images.MyImagesMenu;
import com.lanrotro.plantix.home.my_images.activities.DebugResultActivity;
import com.lanrotro.plantix.home.my_images.models.MyImageItem;
import com.lanrotro.plantix.home.my_images.models.MyImageItemModel;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.share.PeatShareIntent;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.lanrotro.plantix.util.Toaster;

import java.util.List;

public class MyImageDelegate extends AbsListItemAdapterDelegate<MyImageItemModel, MyImageItem,
        MyImageDelegate.ViewHolder> {

    /**
     * May be null, in which case the post and delete menu actions do nothing.
     */
    private final MyImagesActionListener actionListener;

    MyImageDelegate(MyImagesActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull MyImageItem item, @NonNull List<MyImageItem> items,
                                    int position) {
        // Items that are not MyImageItemModel are left to other delegates registered in the
        // adapter.
        return item instanceof MyImageItemModel;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still used for layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_diagnosis_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyImageItemModel item, @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        holder.dateTv.setText(item.getDateString());
        PicassoWrapper.get().load(item.getUri()).into(holder.image);

        DiagnosisState state = item.getState();
        final String postKey = item.getPostKey();
        // Rows that are still syncing are drawn at half opacity (0.5); all other rows are fully
        // opaque.
        holder.image.setAlpha(state == DiagnosisState.IN_SYNC ? 0.5f : 1f);
        // Uses the state captured at bind time. IN_SYNC only shows a toast, FAILED re-runs the
        // upload worker for this item, and any other state opens the result screen. That last
        // branch needs the row's context to be an Activity for the cast.
        holder.itemView.setOnClickListener(view -> {
            if (state == DiagnosisState.IN_SYNC) {
                Toaster.showShortText(R.string.my_images_pending);
            } else if (state == DiagnosisState.FAILED) {
                ImageUploadWorker.run(item.getItemId());
            } else {
                ResultActivity.start((Activity) view.getContext(), item.getItemId());
            }
        });

        int icon;
        String diagnosis;
        // All three crop states mean the user still has to act, so they share the primary circle
        // and the input-required caption.
        if (state == DiagnosisState.CROP_GROUP_DETECTED
                || state == DiagnosisState.CROP_DETECTED
                || state == DiagnosisState.CROP_SELECTED) {
            icon = com.lanrotro.plantix.R.drawable.circle_primary;
            diagnosis = holder.itemView.getResources().getString(R.string.action_input_required);
        } else if (state == DiagnosisState.HEALTHY_SELECTED|| state == DiagnosisState.HEALTHY_DETECTED) {
            Pathogen pathogen = item.getPathogen();
            diagnosis = pathogen == null ? "" : pathogen.getName();
            icon = com.lanrotro.plantix.R.drawable.ic_check_circle_accent;
        } else if (state == DiagnosisState.IN_SYNC) {
            icon = com.lanrotro.plantix.R.drawable.circle_medium_grey;
            diagnosis = holder.itemView.getResources().getString(R.string.my_images_pending);
        } else if (state == DiagnosisState.FAILED) {
            icon = com.lanrotro.plantix.R.drawable.ic_sync_problem;
            diagnosis = holder.itemView.getResources().getString(R.string.diagnosis_upload_error_failed);
        } else {
            Pathogen pathogen = item.getPathogen();
            diagnosis = pathogen == null ? "" : pathogen.getName();
            icon = com.lanrotro.plantix.R.drawable.ic_error;
        }

        holder.icon.setImageResource(icon);
        holder.diagnosisTv.setText(diagnosis);
        // The menu listener is rebound on each bind, so a recycled holder always acts on its
        // current item.
        handleMenuView(holder, item, postKey);

        // Holders are recycled, so the transition name is cleared when there is no post; otherwise
        // a previous row's shared-element name could linger.
        if (postKey != null) {
            ViewCompat.setTransitionName(holder.image, ImagePagerView.createTransitionName(postKey));
        } else {
            ViewCompat.setTransitionName(holder.image, null);
        }
    }

    private void handleMenuView(final ViewHolder holder, final MyImageItemModel item, final String postKey) {
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // An empty post key counts as no post, so the go-to-post entry is offered only for
                // a non-empty key.
                boolean hasPost = postKey != null && !postKey.isEmpty();
                final boolean canShare = canShowShare(item);
                new MyImagesMenu(holder.moreBtn)
                        .build(canShare, hasPost, true, this::onItemSelect)
                        .show();
            }

            private void onItemSelect(MenuItem i) {
                // Any menu id without a case here throws, so a new entry in the menu needs a
                // matching case.
                switch (i.getItemId()) {
                    case R.id.action_debug_response:
                        DebugResultActivity.start(holder.moreBtn.getContext(), item.getItemId());
                        break;
                    case R.id.action_share_result:
                        UnifiedAnalytics.onGalleryItemShare();
                        share(item, holder.moreBtn.getContext());
                        break;
                    case R.id.action_go_to_post:
                        UnifiedAnalytics.onGalleryItemPostGoTo();
                        showPost(postKey);
                        break;
                    case R.id.action_post_to_community:
                        UnifiedAnalytics.onGalleryItemPostCreate();
                        onCreatePost(holder.moreBtn.getContext(), holder.image, item);
                        break;
                    case R.id.action_delete_image:
                        UnifiedAnalytics.onGalleryItemDelete();
                        deleteImage(item);
                        break;
                    default:
                        throw new IllegalStateException("Can't handle menu entry : "
                                + i.getItemId() + " in myImages menu for item!");

                }
            }

        });
    }

    private void share(MyImageItemModel item, Context context) {
        // The crop label is the translated host name for the item's crop key, or an empty string
        // when no host matches.
        Hosts host = Hosts.getByKey(item.getCropKey());
        String crop = "";
        if (host != null) {
            crop = host.getTranslation(context.getResources());
        }

        Uri uri = item.getUri();

        // Only crop, pathogen and healthy states build a share intent; any other state falls to
        // default and nothing is shared.
        switch (item.getState()) {
            case CROP_SELECTED:
            case CROP_DETECTED:
                PeatShareIntent.Factory.getIntentForCrop(crop, uri, PeatShareIntent.Origin.MY_IMAGES).share();
                break;
            case PATHOGEN_DETECTED:
            case PATHOGEN_SELECTED:
                PeatShareIntent.Factory.getIntentForPathogen(crop, uri, PeatShareIntent.Origin.MY_IMAGES).share();
                break;
            case HEALTHY_DETECTED:
            case HEALTHY_SELECTED:
                PeatShareIntent.Factory.getIntentForHealthy(crop, uri, PeatShareIntent.Origin.MY_IMAGES).share();
                break;
            default:
                break;
        }
    }

    /**
     * Admits the same six states that share handles. CROP_GROUP_DETECTED, IN_SYNC and FAILED are
     * left out, so their menus offer no share entry.
     */
    private boolean canShowShare(MyImageItemModel item) {
        DiagnosisState state = item.getState();
        return state == DiagnosisState.HEALTHY_DETECTED
                || state == DiagnosisState.HEALTHY_SELECTED
                || state == DiagnosisState.PATHOGEN_SELECTED
                || state == DiagnosisState.PATHOGEN_DETECTED
                || state == DiagnosisState.CROP_SELECTED
                || state == DiagnosisState.CROP_DETECTED;
    }

    private void onCreatePost(Context context, AppCompatImageView image, MyImageItemModel item) {
        // A new post key is created first and also used for the image's transition name, so the
        // compose screen can animate the thumbnail.
        String postKey = Repositories.getCommunityApi().createPostKey();
        String cropKey = item.getCropKey();
        Pathogen pathogen = item.getPathogen();
        ComposePostActivity.IntentBuilder intentBuilder = new ComposePostActivity.IntentBuilder(context)
                .setPostKey(postKey)
                .setImageId(item.getItemId())
                .addImageUri(item.getUri());
        // A crop key "tomato" with a pathogen whose id is 42 gives the tags "tomato" and "42". An
        // empty crop key or a missing pathogen adds no tag.
        if (cropKey != null && !cropKey.isEmpty()) {
            intentBuilder.addTag(cropKey);
        }
        if (pathogen != null) {
            intentBuilder.addTag(String.valueOf(pathogen.getId()));
        }
        ViewCompat.setTransitionName(image, ImagePagerView.createTransitionName(postKey));
        intentBuilder.show();
    }

    private void showPost(String postKey) {
        // Does nothing for a null or empty key or a missing listener.
        if (postKey != null
                && !postKey.isEmpty()
                && actionListener != null) {
            actionListener.showPost(postKey);
        }
    }

    private void deleteImage(MyImageItem item) {
        if (actionListener != null) {
            actionListener.onDeleteImage(item.getItemId());
        }
    }

    /**
     * Inner class whose fields are bound by ButterKnife.bind in the constructor, so they are set
     * as soon as the holder exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_diagnosis_item_time)
        TextView dateTv;

        @BindView(R.id.image_diagnosis_item_diagnosis)
        TextView diagnosisTv;

        @BindView(R.id.image_diagnosis_item_icon)
        AppCompatImageView icon;

        @BindView(R.id.image_diagnosis_item_more)
        View moreBtn;

        @BindView(R.id.image_diagnosis_item_image)
        AppCompatImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
