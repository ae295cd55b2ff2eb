/*
 * Adapter delegate that claims NotificationItemGroup entries from the mixed notification list,
 * inflates the group row and binds it. The holder's bind loads the user avatar, sets the star,
 * background and expand-arrow state, then takes title and text from NotificationGroupPresentation.
 * A click on the row is handed to the listener given in the constructor. It always does a full
 * rebind.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import coil.transform.CircleCropTransformation;

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.image_ui.CoilJavaHelper;
import com.lanrotro.plantix.notifications.databinding.NotificationGroupItemBinding;
import com.lanrotro.plantix.notifications.databinding.TemplateNotificationItemContentBinding;
import com.lanrotro.plantix.notifications.models.NotificationItemGroup;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;
import com.lanrotro.plantix.post_ui.R;
import com.lanrotro.plantix.ui.utils.UiUtils;

import java.util.List;

import kotlin.Unit;

public class NotificationGroupDelegate
        extends AbsNotificationAdapterDelegate<NotificationItemGroup, NotificationGroupDelegate.ViewHolder> {
    public final NotificationGroupActionListener actionListener;

    public NotificationGroupDelegate(@NonNull NotificationGroupActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull NotificationItemModel item, @NonNull List<NotificationItemModel> items, int position) {
        // The list holds several NotificationItemModel subtypes, and only groups are routed here.
        return item instanceof NotificationItemGroup;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are built correctly.
        NotificationGroupItemBinding binding = NotificationGroupItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationItemGroup notificationItemGroup,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        // Payloads are ignored, so even a partial update redoes the whole bind.
        holder.bind(notificationItemGroup);
        // The listener is replaced on each bind so the captured group is always the one now shown,
        // not an earlier item this recycled view displayed.
        holder.itemView.setOnClickListener(v -> {
            actionListener.onNotificationGroupClicked(notificationItemGroup);
        });
    }

    public static class ViewHolder extends AbsNotificationViewHolder {
        public final TextView text;
        public final TextView title;
        public final ImageView image;
        public final ImageView expand;
        public final ImageView starIcon;

        /**
         * The private constructor means only onCreateViewHolder creates holders. It caches the
         * views from the binding, reaching the title, text, image and star through the shared
         * content template.
         */
        private ViewHolder(NotificationGroupItemBinding binding) {
            super(binding.getRoot());
            expand = binding.notificationGroupItemExpand;
            TemplateNotificationItemContentBinding notificationItemContent = binding.notificationGroupItemContent;
            text = notificationItemContent.notificationItemText;
            title = notificationItemContent.notificationItemTitle;
            image = notificationItemContent.notificationItemUserImage;
            starIcon = notificationItemContent.notificationItemStarIcon;
        }

        public final void bind(@NonNull NotificationItemGroup notificationItemGroup) {
            showStarIfNeeded(notificationItemGroup.getGroupFcmEvent(), starIcon);

            // The 78 dp size, converted to whole pixels, is used for both width and height, so
            // AdaptiveUrl is asked for a square image.
            int imagePx = (int) UiUtils.dpToPx(78);
            Uri imageUri = new AdaptiveUrl(notificationItemGroup.getUserImageUrl()).getUri(imagePx, imagePx);
            CoilJavaHelper.loadInto(image, imageUri, coilRequestBuilder -> {
                // Coil shows the default avatar while loading, on error and when the data is null,
                // and crops the result to a circle.
                coilRequestBuilder.placeholder(R.drawable.user_profile_avatar_default)
                        .error(R.drawable.user_profile_avatar_default)
                        .fallback(R.drawable.user_profile_avatar_default)
                        .transformations(new CircleCropTransformation());
                // The callback's return type is kotlin.Unit, so a Java lambda must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });

            bindBackgroundState(notificationItemGroup);
            // Open groups turn the expand arrow by 180 degrees and closed ones reset it to 0,
            // which also clears any rotation left from a recycled view.
            expand.setRotation(notificationItemGroup.isOpen() ? 180 : 0);
            NotificationGroupPresenter presentation = NotificationGroupPresentation
                    .get(notificationItemGroup, itemView.getContext());
            title.setText(presentation.getTitle());
            text.setText(presentation.getText());
        }
    }
}
