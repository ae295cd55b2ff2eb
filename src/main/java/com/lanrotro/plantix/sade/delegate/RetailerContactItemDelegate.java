/*
 * Shows one retailer contact row and handles its taps. onBindViewHolder sets a row click that
 * copies the retailer into the activity's order details and opens order confirmation.
 * bindRetailerContactInfo fills the texts and manages the optional shop image. The image load runs
 * asynchronously through Picasso, whose callback reveals or hides the open icon and tap area. Both
 * click paths cast actionListener to RetailerListActivity, so the listener passed in must be that
 * activity.
 */
package com.lanrotro.plantix.sade.delegate;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.Retailer;
import com.lanrotro.plantix.sade.ConfirmOrderActivity;
import com.lanrotro.plantix.sade.RetailerListActivity;
import com.lanrotro.plantix.sade.model.RetailerContactItem;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.image_ui.FullscreenImageFragment;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class RetailerContactItemDelegate extends AbsRetailerItemDelegate<RetailerContactItem, RetailerContactItemDelegate.ViewHolder> {

    @NonNull
    public final ActionListener actionListener;

    public RetailerContactItemDelegate(@NonNull ActionListener actionListener) {
        // Type code 0 routes contact items to this delegate.
        super(0);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.retailer_list_contact_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerContactItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // Reset on every bind, so a recycled row always acts for its current item.
        holder.itemView.setOnClickListener(v -> {
            // Take the selected retailer over into the order and continue with the confirmation.
            Retailer retailer = item.getRetailer();
            // Throws ClassCastException if actionListener is not a RetailerListActivity.
            RetailerListActivity activity = (RetailerListActivity) actionListener;
            String phoneNumber = retailer.getPhoneNumber();
            // Reports the retailer's position in the contact list, its distance and whether it has
            // a shop image. getShopImageUrl must not return null here, or isEmpty throws.
            UnifiedAnalytics.onSadeConfirmRetailerFromList(activity.findPositionInContactList(phoneNumber),
                    retailer.getDistance(), !retailer.getShopImageUrl().isEmpty());
            // The retailer's name, phone number and shop image URL are written into the shared
            // order details before they are handed to the confirmation screen.
            activity.sadeOrderDetails.setRetailerName(retailer.getName());
            activity.sadeOrderDetails.setRetailerPhoneNumber(phoneNumber);
            activity.sadeOrderDetails.setRetailerShopImageUrl(retailer.getShopImageUrl());
            // Starts the confirmation screen with the updated order details and request code 0.
            ConfirmOrderActivity.start(activity, activity.sadeOrderDetails, 0);
            // Swaps in custom animations for the transition that was just started.
            activity.overridePendingTransition(2130772012, 2130772017);
        });
        // Texts and image are bound after the click listener, on every bind.
        bindRetailerContactInfo(item, holder);
    }

    private void bindRetailerContactInfo(RetailerContactItem contactItem, ViewHolder contactHolder) {
        Retailer contact = contactItem.getRetailer();
        contactHolder.name.setText(contact.getName());
        contactHolder.village.setText(contact.getVillage());

        int distanceInKm = contactItem.getRetailer().getDistance();
        // Only a positive distance is shown. A distance of 5 fills the format string with 5 and
        // the unit string, while 0 or less hides the view.
        if (distanceInKm > 0) {
            Context context = contactHolder.itemView.getContext();
            String kmPrefix = context.getString(2131887232);
            contactHolder.distanceTextView.setText(context.getString(2131887111, distanceInKm, kmPrefix));
            contactHolder.distanceTextView.setVisibility(View.VISIBLE);
        } else {
            contactHolder.distanceTextView.setVisibility(View.GONE);
        }

        // When the item says not to show the shop front, everything related to the image is hidden
        // below.
        if (contactItem.getShowRetailerShopFront()) {
            contactHolder.imageView.setVisibility(View.VISIBLE);
            String imageUrl = contactItem.getRetailer().getShopImageUrl();

            if (!imageUrl.isEmpty()) {
                // Hide image open icons. We will only show it if loading the image was successful.
                contactHolder.imageOpenIcon.setAlpha(0f);
                contactHolder.imageClickArea.setAlpha(0f);

                // Requests a 600 by 600 version of the shop image for the row.
                AdaptiveUrl url = ImageUrlProvider.createAdaptiveUrl(imageUrl);
                Uri imageUri = url.getUri(600, 600);
                RequestCreator picassoBuilder = Picasso.get().load(imageUri);
                // The same drawable serves as both placeholder and error image, so a failed load
                // looks like the loading state.
                picassoBuilder.placeholder(2131231158);
                picassoBuilder.error(2131231158);

                // The callback fires later, after the row may have been rebound, and only then
                // decides whether the image can be opened.
                picassoBuilder.into(contactHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The views become visible while still at alpha 0, and the animations
                        // below fade them in to 1.
                        contactHolder.imageOpenIcon.setVisibility(View.VISIBLE);
                        contactHolder.imageClickArea.setVisibility(View.VISIBLE);
                        contactHolder.imageClickArea.setOnClickListener(v -> {
                            // Open the shop image in fullscreen.
                            Retailer retailer = contactItem.getRetailer();
                            RetailerListActivity activity = (RetailerListActivity) actionListener;
                            UnifiedAnalytics.onSadeOpenRetailerImage(
                                    activity.findPositionInContactList(retailer.getPhoneNumber()));
                            AdaptiveUrl shopImageUrl = ImageUrlProvider.createAdaptiveUrl(retailer.getShopImageUrl());
                            // Asks for a 1000 by 1000 version for fullscreen. If no URI can be
                            // built, an error toast is shown instead.
                            Uri fullImageUri = shopImageUrl.getUri(1000, 1000);
                            if (fullImageUri != null) {
                                // The preview uses the same 600 size as the row image.
                                Uri previewUri = shopImageUrl.getUri(600, 600);
                                FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
                                builder.addImage(new FullScreenImage(fullImageUri, previewUri, null, retailer.getName()));
                                builder.build().show(activity.getSupportFragmentManager());
                            } else {
                                Toaster.showError(2131886502);
                            }
                        });
                        ViewCompat.animate(contactHolder.imageOpenIcon).alpha(1f).start();
                        ViewCompat.animate(contactHolder.imageClickArea).alpha(1f).start();
                    }

                    @Override
                    public void onError(Exception e) {
                        // After a failed load, the icon and tap area disappear and tapping does
                        // nothing.
                        contactHolder.imageOpenIcon.setVisibility(View.GONE);
                        contactHolder.imageClickArea.setVisibility(View.GONE);
                        contactHolder.imageClickArea.setOnClickListener(null);
                    }
                });
            } else {
                // Cancels any load still pending from an earlier bind of this recycled view, so it
                // cannot overwrite the placeholder set next.
                Picasso.get().cancelRequest(contactHolder.imageView);
                contactHolder.imageView.setImageResource(2131231158);
                contactHolder.imageOpenIcon.setVisibility(View.GONE);
                contactHolder.imageClickArea.setVisibility(View.GONE);
                contactHolder.imageClickArea.setOnClickListener(null);
            }

        } else {
            // Cancels any pending load and hides the image, icon and tap area, so nothing from an
            // earlier item stays visible.
            Picasso.get().cancelRequest(contactHolder.imageView);
            contactHolder.imageView.setOnClickListener(null);
            contactHolder.imageView.setVisibility(View.GONE);
            contactHolder.imageOpenIcon.setVisibility(View.GONE);
            contactHolder.imageClickArea.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view when the holder is
     * constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.retailer_list_contact_item_name)
        public TextView name;
        @BindView(R.id.retailer_list_contact_item_village)
        public TextView village;
        @BindView(R.id.retailer_list_contact_item_distance)
        public TextView distanceTextView;
        @BindView(R.id.retailer_list_contact_item_image)
        public ImageView imageView;
        @BindView(R.id.retailer_list_contact_item_imageOpenIcon)
        public View imageOpenIcon;
        @BindView(R.id.retailer_list_contact_item_imageClickArea)
        public View imageClickArea;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
