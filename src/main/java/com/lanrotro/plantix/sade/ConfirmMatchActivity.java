/*
 * Shows a retailer from the order details for the user to confirm, either freshly matched or
 * previously stored, as flagged by EXTRA_RETAILER_IS_STORED. onCreate reads both extras and swaps
 * the title and button text for the stored case. It then picks an avatar: a shop image loaded
 * through Picasso, the first letter of the name, or a placeholder icon faded in when only a phone
 * number exists. ConfirmMatchActivity_ViewBinding wires the buttons and reads the sadeOrderDetails
 * and isStartedForPreferredRetailer fields set here.
 */
package com.lanrotro.plantix.sade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ConfirmMatchActivity extends SecondLevelActivity {

    public static final String EXTRA_ORDER_DETAILS = ConfirmMatchActivity.class.getName() + ".EXTRA_ORDER_DETAILS";
    /**
     * If this extra is missing, it defaults to false, which means the fresh-match flow.
     */
    public static final String EXTRA_RETAILER_IS_STORED = ConfirmMatchActivity.class.getName() + ".EXTRA_RETAILER_IS_STORED";

    @BindView(R.id.activity_confirm_match_image)
    public ImageView retailerImage;
    @BindView(R.id.activity_confirm_match_head)
    public TextView title;
    @BindView(R.id.activity_confirm_match_retailerName)
    public TextView retailerNameTv;
    @BindView(R.id.activity_confirm_match_retailerPhoneNumber)
    public TextView retailerPhoneNumberTv;
    @BindView(R.id.activity_confirm_match_retailerInitial)
    public TextView retailerInitial;
    @BindView(R.id.activity_confirm_match_changeRetailerBtn)
    public MaterialButton changeRetailerButton;

    public SadeOrderDetails sadeOrderDetails;
    public boolean isStartedForPreferredRetailer;

    public static void start(Activity activity, SadeOrderDetails sadeOrderDetails,
                             boolean isRetailerStored) {
        Intent intent = new Intent(activity, ConfirmMatchActivity.class);
        intent.putExtra(EXTRA_ORDER_DETAILS, sadeOrderDetails);
        intent.putExtra(EXTRA_RETAILER_IS_STORED, isRetailerStored);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_match);
        // Binding has to follow setContentView so the views exist.
        ButterKnife.bind(this);

        hideToolbarTitle();

        Intent intent = getIntent();
        isStartedForPreferredRetailer = intent.getBooleanExtra(EXTRA_RETAILER_IS_STORED, false);

        sadeOrderDetails = intent.getParcelableExtra(EXTRA_ORDER_DETAILS);
        if (sadeOrderDetails == null) {
            // This runs after binding, so the views are already bound when the missing-extra case
            // throws.
            throw new IllegalArgumentException("No order details were defined in Intent!");
        }

        final String retailerPhone = sadeOrderDetails.getRetailerPhoneNumber();
        final String retailerName = sadeOrderDetails.getRetailerName();
        final String retailerShopImageUrl = sadeOrderDetails.getRetailerShopImageUrl();

        // In the stored-retailer flow the title and change button get different texts; the match
        // flow keeps the layout's own texts.
        if (isStartedForPreferredRetailer) {
            title.setText(2131887108);
            changeRetailerButton.setText(2131886120);
        }

        // A shop image takes priority over the letter avatar, so the initial is hidden and the
        // image is shown.
        if (!TextUtils.isEmpty(retailerShopImageUrl)) {
            retailerInitial.setVisibility(View.GONE);
            retailerImage.setVisibility(View.VISIBLE);
            final AdaptiveUrlImpl adaptiveUrl =
                    (AdaptiveUrlImpl) ImageUrlProvider.createAdaptiveUrl(retailerShopImageUrl);

            // The same 600 by 600 URI is loaded and also given to the circle transformation.
            // Placeholder and error use the same drawable, so a failed load still shows the
            // default icon.
            Uri uri = adaptiveUrl.getUri(600,600);
            final RequestCreator requestCreator = Picasso.get().load(uri);
            requestCreator.placeholder(2131231158);
            requestCreator.error(2131231158);
            requestCreator.transform(new PicassoCircleTransformation(uri));
            // RetailerImageCallback removes the view's padding once the image loads.
            requestCreator.into(retailerImage, new RetailerImageCallback(this));
        }

        // With a name, the name and phone are shown. With no name and no image, the phone becomes
        // the name and a placeholder icon is used. With an image but no name, the phone becomes
        // the name.
        if (!TextUtils.isEmpty(retailerName)) {
            // Shop image is set above, if available
            if (TextUtils.isEmpty(retailerShopImageUrl)) {
                // isEmpty was just checked, so charAt(0) exists; for example a name like "Green
                // Farm" shows "G".
                final String initial = String.valueOf(retailerName.charAt(0));
                retailerInitial.setText(initial);
                retailerImage.setVisibility(View.GONE);
            }
            retailerNameTv.setText(retailerName);
            retailerPhoneNumberTv.setText(retailerPhone);
        } else if (TextUtils.isEmpty(retailerShopImageUrl)) {
            retailerNameTv.setText(retailerPhone);
            retailerPhoneNumberTv.setVisibility(View.GONE);
            retailerInitial.setVisibility(View.GONE);

            // If there's no name but just a number, add a placeholder-avatar
            retailerImage.setAlpha(0.0f);
            // The 32 dp padding shrinks the placeholder icon inside the view. This branch never
            // loads a remote image, so the callback never resets the padding.
            int padding = PhoneDisplayUtils.dpToPx(32, retailerImage.getContext());
            retailerImage.setPadding(padding, padding, padding, padding);
            retailerImage.setImageResource(2131231158);
            retailerImage.setVisibility(View.VISIBLE);
            // The image starts fully transparent and animates to opaque, so the placeholder fades
            // in.
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(retailerImage);
            animatorCompat.alpha(1.0f);
            animatorCompat.start();
        } else {
            // Shop image but no name: show the number as the name
            retailerPhoneNumberTv.setVisibility(View.GONE);
            retailerNameTv.setText(retailerPhone);
        }

        // The up button icon depends on which flow opened the screen.
        if (isStartedForPreferredRetailer) {
            setHomeUpButtonIcon(2131231052);
        } else {
            setHomeUpButtonIcon(2131231032);
        }
    }

    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    /**
     * Back finishes with the same transition pair the change-retailer button uses.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(2130772013, 2130772018);
    }
}
