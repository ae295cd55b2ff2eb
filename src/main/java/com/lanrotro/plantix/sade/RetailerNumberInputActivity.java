/*
 * Screen where the user enters a retailer's phone number for an order. onCreate reads the order
 * details from the launching intent, failing if they are absent, and shows a hint snackbar. A tap
 * on the submit button records an analytics event, stores the phoneNumber field's value on the
 * order details and opens ConfirmOrderActivity with them. start is the entry point that puts the
 * details into the intent.
 */
package com.lanrotro.plantix.sade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class RetailerNumberInputActivity extends SecondLevelActivity {

    public static final String EXTRA_ORDER_DETAILS = RetailerNumberInputActivity.class.getCanonicalName() + ".EXTRA_ORDER_DETAILS";
    public String phoneNumber;
    public SadeOrderDetails sadeOrderDetails;
    @BindView(R.id.submit_button) public MaterialButton submitButton;

    public static void start(Activity activity, SadeOrderDetails sadeOrderDetails) {
        Intent intent = new Intent(activity, RetailerNumberInputActivity.class);
        intent.putExtra(RetailerNumberInputActivity.EXTRA_ORDER_DETAILS, sadeOrderDetails);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes first and then replaces the default exit transition with this pair of animation
        // resources.
        finish();
        this.overridePendingTransition(2130772013, 2130772018);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_phone_number_input);
        setToolbarTitle(2131887126);
        ButterKnife.bind(this);

        SadeOrderDetails orderDetails = getIntent().getParcelableExtra(EXTRA_ORDER_DETAILS);
        // A missing extra is a launch error, so the screen stops here instead of failing later in
        // onSubmit.
        if (orderDetails == null) throw new IllegalStateException("No order details found in intent.");
        sadeOrderDetails = orderDetails;

        Snackbar hintSnackbar = Snackbar.make(findViewById(R.id.retailer_number_root), 2131887122, Snackbar.LENGTH_LONG);
        hintSnackbar.show();
    }

    @OnClick(R.id.submit_button)
    public void onSubmit(View view) {
        UnifiedAnalytics.onSadeConfirmRetailerUserInput();
        // The same order details object is updated and passed on, so the next screen gets the
        // number together with everything gathered earlier.
        sadeOrderDetails.setRetailerPhoneNumber(phoneNumber);
        ConfirmOrderActivity.start(this, sadeOrderDetails, 3);
        // The transition override comes right after starting the next activity so that it applies
        // to this forward navigation.
        overridePendingTransition(2130772012, 2130772017);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.retailer_number_toolbar;
    }
}
