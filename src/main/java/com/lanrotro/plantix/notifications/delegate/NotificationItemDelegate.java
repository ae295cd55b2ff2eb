/*
 * Adapter delegate that claims single NotificationItem entries, inflates their row and binds it. A
 * full bind loads the circular avatar, the relative time with read-state styling, the background,
 * the grouped indent and the star, then takes the icon, title and text from
 * NotificationItemPresentation. Partial updates carrying payload 0 redo only the time label, so
 * the list can refresh "time ago" text without reloading images. A click is forwarded to the
 * listener from the constructor.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.transform.CircleCropTransformation;

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.date_ui.DateHelper;
import com.lanrotro.plantix.image_ui.CoilJavaHelper;
import com.lanrotro.plantix.notifications.databinding.NotificationItemBinding;
import com.lanrotro.plantix.notifications.databinding.TemplateNotificationItemContentBinding;
import com.lanrotro.plantix.notifications.models.NotificationItem;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;
import com.lanrotro.plantix.ui.utils.UiUtils;

import java.util.List;

import kotlin.Unit;

public class NotificationItemDelegate
        extends AbsNotificationAdapterDelegate<NotificationItem, NotificationItemDelegate.ViewHolder> {
    public final NotificationItemActionListener actionListener;

    public NotificationItemDelegate(@NonNull NotificationItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull NotificationItemModel item, @NonNull List<NotificationItemModel> items, int position) {
        // Single items only; groups are handled by the group delegate.
        return item instanceof NotificationItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent is passed for layout params but not attached to, since RecyclerView adds the
        // view.
        NotificationItemBinding binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationItem notificationItem, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. A non-empty one is a partial update: for
        // example [0] only re-renders the time label, while [1] rebinds nothing. contains(0) boxes
        // to Integer, so a Long 0 would not match.
        if (!payloads.isEmpty()) {
            // Payload 0 only refreshes the relative time label
            if (payloads.contains(0)) {
                holder.bindTimeAgo(notificationItem.isRead(), notificationItem.getCreatedAt());
            }
        } else {
            holder.bind(notificationItem);
        }
        // The listener is set on every path, partial binds included, so it always captures the
        // current item.
        holder.itemView.setOnClickListener(v -> actionListener.onNotificationClicked(notificationItem));
    }

    public static class ViewHolder extends AbsNotificationViewHolder {
        public final TextView text;
        public final TextView title;
        public final TextView timeAgo;
        public final ImageView userImage;
        public final ImageView typeIcon;
        public final ImageView starIcon;

        private ViewHolder(NotificationItemBinding binding) {
            super(binding.getRoot());
            timeAgo = binding.notificationItemTimeAgo;
            TemplateNotificationItemContentBinding notificationItemContent = binding.notificationItemContent;
            text = notificationItemContent.notificationItemText;
            title = notificationItemContent.notificationItemTitle;
            userImage = notificationItemContent.notificationItemUserImage;
            typeIcon = notificationItemContent.notificationItemTypeIcon;
            starIcon = notificationItemContent.notificationItemStarIcon;
        }

        public final void bind(@NonNull NotificationItem notificationItem) {
            int imagePx = (int) UiUtils.dpToPx(78);
            Uri imageUri = new AdaptiveUrl(notificationItem.getUserImageUrl()).getUri(imagePx, imagePx);
            // Coil uses the default avatar for placeholder, error and null data, and crops the
            // image to a circle. Unit.INSTANCE is returned because the callback's return type is
            // kotlin.Unit.
            CoilJavaHelper.loadInto(userImage, imageUri, coilRequestBuilder -> {
                coilRequestBuilder.placeholder(com.lanrotro.plantix.post_ui.R.drawable.user_profile_avatar_default)
                        .error(com.lanrotro.plantix.post_ui.R.drawable.user_profile_avatar_default)
                        .fallback(com.lanrotro.plantix.post_ui.R.drawable.user_profile_avatar_default)
                        .transformations(new CircleCropTransformation());
                return Unit.INSTANCE;
            });
            bindTimeAgo(notificationItem.isRead(), notificationItem.getCreatedAt());
            bindBackgroundState(notificationItem);
            // Called on every full bind so that ungrouped rows reset a margin a recycled grouped
            // row left behind.
            bindGroupState(notificationItem.isGrouped());
            showStarIfNeeded(notificationItem.getFcmEvent(), starIcon);

            NotificationItemPresenter presentation = NotificationItemPresentation.get(notificationItem, itemView.getContext());
            typeIcon.setImageResource(presentation.getIcon());
            title.setText(presentation.getTitle());
            text.setText(presentation.getText());
        }

        public final void bindGroupState(boolean isGrouped) {
            // The layout params are null before the view has been attached, and then no margin is
            // applied on this bind. Changing the params in place has no effect until they are set
            // back, which triggers a new layout.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                // Grouped items are indented 16 dp from the left; ungrouped ones get 0.
                layoutParams.leftMargin = isGrouped ? (int) UiUtils.dpToPx(16) : 0;
                itemView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Unread rows show the time in the primary colour with the medium font, and read rows in
         * the default text colour with the regular font. The text is recomputed from the current
         * clock on each call, so a payload-0 rebind moves an older label forward. createdAt is
         * passed alongside System.currentTimeMillis().
         */
        public final void bindTimeAgo(boolean isRead, long createdAt) {
            Context context = itemView.getContext();
            @ColorRes int colorRes = isRead ? com.lanrotro.plantix.ui.R.color.text_default : com.lanrotro.plantix.ui.R.color.colorPrimary;
            int timeAgoTextColor = ContextCompat.getColor(context, colorRes);
            timeAgo.setTextColor(timeAgoTextColor);
            @FontRes int fontRes = isRead ? com.lanrotro.plantix.ui.R.font.noto_sans_regular : com.lanrotro.plantix.ui.R.font.noto_sans_medium;
            Typeface textTypeface = ResourcesCompat.getFont(context, fontRes);
            timeAgo.setTypeface(textTypeface);
            timeAgo.setText(DateHelper.getFormattedRelative(context, System.currentTimeMillis(), createdAt));
        }
    }
}
