/*
 * Shows a past order: the diagnosed pathogen with its image, and either the retailer the order
 * went to or a fixed contact text. onCreate reads an order id and an image id from the Intent,
 * throws if either is missing, and feeds both into LastOrderViewModel, whose two streams drive
 * bindDiagnosis and bindSadeOrder. The screen starts in the progress state, and bindDiagnosis
 * reveals the content, using the retailerShown flag set by bindSadeOrder to decide whether the
 * retailer block appears. Errors hide all content and show SadeErrorFragment, whose two buttons
 * both close the activity.
 */
package com.lanrotro.plantix.sade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.image_ui.FullscreenImageFragment;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class LastOrderActivity extends SecondLevelActivity implements SadeErrorFragment.OnErrorCallback {
    @BindView(R.id.activity_last_order_retailerContent)
    public View retailerContent;
    @BindView(R.id.activity_last_order_diagnosisContent)
    public View diagnoseContent;
    @BindView(R.id.activity_last_order_progress)
    public View progress;

    @BindView(R.id.activity_last_order_retailerName)
    public TextView retailerName;
    @BindView(R.id.activity_last_order_diagnosisText)
    public TextView diagnosisText;
    @BindView(R.id.activity_last_order_diagnosisImage)
    public ImageView diagnosisImage;
    @BindView(R.id.activity_last_order_diagnosisImageClickOverlay)
    public View diagnosisImageClickOverlay;

    @BindView(R.id.activity_last_order_retailerImage)
    public ImageView retailerImage;
    @BindView(R.id.activity_last_order_retailerImageClickIcon)
    public ImageView retailerImageClickIcon;
    @BindView(R.id.activity_last_order_retailerImageClickOverlay)
    public View retailerImageClickOverlay;

    @BindView(R.id.activity_last_order_contactDivider)
    public View divider;
    @BindView(R.id.activity_last_order_smsText)
    public TextView smsText;
    @BindView(R.id.activity_last_order_contactText)
    public TextView contactText;

    /**
     * Written by bindSadeOrder and read by bindDiagnosis, so the retailer block ends up right
     * whichever stream emits first. It is false until an order is bound.
     */
    private boolean retailerShown;

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_last_order_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_order);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout, and every later method relies on these fields.
        ButterKnife.bind(this);
        setToolbarTitle(2131887105);

        // Keeps all content hidden until the diagnosis stream reports success or an error.
        showProgress();

        Intent intent = getIntent();
        // -1 is the default when the extra is absent, so it counts as missing, which means a real
        // id of -1 would also be rejected.
        int orderId = intent.getIntExtra(Navigator.Sade.EXTRA_LAST_ORDER_ORDER_ID, -1);
        if (orderId == -1) {
            throw new IllegalArgumentException("No last order id defined in Intent!");
        }
        String diagnosisImageId = intent.getStringExtra(Navigator.Sade.EXTRA_LAST_ORDER_IMAGE_ID);
        if (diagnosisImageId == null) {
            throw new IllegalArgumentException("No image uid were defined in Intent!");
        }
        ViewModelProvider.Factory factory = new LastOrderViewModel.Factory();
        LastOrderViewModel viewModel = new ViewModelProvider(this, factory).get(LastOrderViewModel.class);
        // The view model's two streams start from the two ids set just below.
        viewModel.diagnosisLiveData.observe(this, this::bindDiagnosis);
        viewModel.sadeOrderLiveData.observe(this, this::bindSadeOrder);
        viewModel.diagnosisImageIdLiveData.setValue(diagnosisImageId);
        viewModel.lastSadeOrderIdLiveData.setValue(orderId);
    }

    public final void bindDiagnosis(NetworkBoundResource<LastOrderViewModel.DiagnosisHolder> diagnosis) {
        // A null value is handled the same way as loading.
        if (diagnosis == null || diagnosis.isLoading()) {
            showProgress();
        } else if (diagnosis.isSuccess()) {
            LastOrderViewModel.DiagnosisHolder data = diagnosis.getData();
            // 48 dp converted to pixels for the screen density, for example 144 px at density 3.0.
            // resize plus centerCrop then fill a square of that size.
            int imageSize = PhoneDisplayUtils.dpToPx(48, this);
            Picasso.get()
                    .load(data.diagnosisImage)
                    .resize(imageSize, imageSize)
                    .centerCrop()
                    .into(diagnosisImage);
            diagnosisText.setText(data.pathogenName);
            // The overlay, not the image itself, takes the tap. The captured data makes the viewer
            // show this same diagnosis.
            diagnosisImageClickOverlay.setOnClickListener(v -> showDiagnosisFullscreen(data, v));
            // Retailer content is restored here as bindSadeOrder last decided.
            retailerContent.setVisibility(retailerShown ? View.VISIBLE : View.GONE);
            diagnoseContent.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            contactText.setVisibility(View.VISIBLE);
            smsText.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else if (diagnosis.isFailure()) {
            // Failure and empty lead to different error texts, and both leave all content hidden.
            showError(2131886521);
        } else if (diagnosis.isEmpty()) {
            showError(2131886498);
        } else {
            // Any state other than the four checked above crashes the activity.
            throw new IllegalStateException("Unknown resource state: " + diagnosis);
        }
    }

    /**
     * Opens a one-image fullscreen viewer showing the diagnosis image with the pathogen name.
     */
    public void showDiagnosisFullscreen(LastOrderViewModel.DiagnosisHolder diagnosis, View imageView) {
        FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
        builder.addImage(new FullScreenImage(diagnosis.diagnosisImage, diagnosis.pathogenName, ""));
        builder.build().show(getSupportFragmentManager());
    }

    /**
     * Fills the retailer block and contact text from the order. In the fixed-number branch, the
     * retailer name and image views are left untouched.
     */
    public final void bindSadeOrder(SadeOrderEntity sadeOrder) {
        String contactPhoneNumber = sadeOrder.getRetailerPhoneNumber();
        // Orders sent to the call center instead of a retailer
        if ("+916000000000".equals(contactPhoneNumber)) {
            retailerShown = false;
            retailerContent.setVisibility(View.GONE);
            contactText.setText(2131887097);
        } else {
            retailerShown = true;
            retailerContent.setVisibility(View.VISIBLE);
            final String retailerName = sadeOrder.getRetailerName();
            final String shopFrontImageUrl = sadeOrder.getRetailerShopFrontImageUrl();

            final String displayName;
            // When the retailer name is null or empty, the phone number is shown and used in the
            // contact text instead.
            if (TextUtils.isEmpty(retailerName)) {
                this.retailerName.setText(contactPhoneNumber);
                displayName = contactPhoneNumber;
            } else {
                this.retailerName.setText(retailerName);
                displayName = retailerName;
            }
            // The string resource is formatted with the display name and then parsed as HTML, so
            // it can carry markup.
            String contactText = getString(2131887089, displayName);
            //noinspection deprecation
            this.contactText.setText(Html.fromHtml(contactText));


            // Without a shop-front URL, no image request is made.
            if (!TextUtils.isEmpty(shopFrontImageUrl)) {
                // The cast requires ImageUrlProvider to return an AdaptiveUrlImpl, and any other
                // type throws ClassCastException.
                AdaptiveUrlImpl adaptiveUrl = (AdaptiveUrlImpl) ImageUrlProvider.createAdaptiveUrl(shopFrontImageUrl);

                // The 600x600 variant goes into the thumbnail. The 1000x1000 variant is opened
                // only in the fullscreen viewer, which also receives the smaller one.
                Uri sideSize = adaptiveUrl.getUri(600, 600);
                Uri fullSize = adaptiveUrl.getUri(1000, 1000);

                RequestCreator imageRequest = Picasso.get()
                        .load(sideSize)
                        .placeholder(2131231159)
                        .error(2131231159);
                imageRequest.into(retailerImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Padding is removed only after a successful load, so the placeholder
                        // keeps it.
                        retailerImage.setPadding(0, 0, 0, 0);
                        // The fullscreen tap target is offered only when a full-size URI exists.
                        if (fullSize != null) {
                            retailerImageClickOverlay.setOnClickListener(overlayView -> {
                                showRetailerFullscreen(fullSize, sideSize, retailerName, overlayView);
                            });

                            retailerImageClickIcon.setVisibility(View.VISIBLE);
                            retailerImageClickOverlay.setVisibility(View.VISIBLE);
                            // Both views start transparent and fade to full opacity, so the tap
                            // affordance appears gradually.
                            retailerImageClickIcon.setAlpha(0.0f);
                            retailerImageClickOverlay.setAlpha(0.0f);
                            ViewCompat.animate(retailerImageClickIcon).alpha(1.0f).start();
                            ViewCompat.animate(retailerImageClickOverlay).alpha(1.0f).start();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the tap affordance is hidden, so the fallback drawable cannot
                        // be opened fullscreen.
                        retailerImageClickIcon.setVisibility(View.GONE);
                        retailerImageClickOverlay.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Shows the full-size image, passes the smaller one alongside, and uses the raw retailer name
     * as caption, which may be empty.
     */
    public void showRetailerFullscreen(Uri fullSizeImageUri, Uri sideSizeImageUri, String displayName, View imageView) {
        FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
        builder.addImage(new FullScreenImage(fullSizeImageUri, sideSizeImageUri, null, displayName));
        builder.build().show(getSupportFragmentManager());
    }

    /**
     * Hides every content view and shows only the spinner. retailerShown is left as is, so a later
     * success restores the retailer block.
     */
    public final void showProgress() {
        retailerContent.setVisibility(View.GONE);
        diagnoseContent.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        contactText.setVisibility(View.GONE);
        smsText.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides everything including the spinner, then shows the error fragment with the given text,
     * and its callbacks come back to this activity.
     */
    public final void showError(int errorTextResource) {
        retailerContent.setVisibility(View.GONE);
        diagnoseContent.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        contactText.setVisibility(View.GONE);
        smsText.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        SadeErrorFragment.show(getSupportFragmentManager(), errorTextResource, 2131886159);
    }

    @Override
    public void onErrorButtonClicked() {
        finish();
    }

    @Override
    public void onErrorBackClicked() {
        finish();
    }
}
