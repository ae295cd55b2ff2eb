/*
 * Sends the user into an order flow based on the launching intent, then finishes. A herbicide
 * request goes straight to the retailer list. A pending-order request reads the stored image id
 * and rebuilds the diagnosis order details from the image repository. Any other launch reads a
 * pathogen diagnosis from the extras and stores its image id as pending. The last two paths read
 * the selected retailer once, then open the confirm screen for a known retailer or the retailer
 * list otherwise. A missing required extra throws IllegalArgumentException.
 */
package com.lanrotro.plantix.sade;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.Transformations;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.data.database.room.entities.SelectedRetailerData;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class SadeLaunchActivity extends BaseActivity {

    public SadeLaunchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SadeLaunchViewModel.Factory factory = new SadeLaunchViewModel.Factory();
        viewModel = new ViewModelProvider(this, factory).get(SadeLaunchViewModel.class);

        Intent intent = getIntent();
        // The herbicide flag is checked first, so it wins when the pending-order flag is also set.
        boolean isForHerbicides = intent.getBooleanExtra("Sade.EXTRA_IS_FOR_HERBICIDES", false);
        if (isForHerbicides) {
            String weedType = intent.getStringExtra("Sade.EXTRA_WEED_TYPE_KEY");
            if (weedType != null) {
                String emergenceStage = intent.getStringExtra("Sade.EXTRA_EMERGENCE_STAGE_KEY");
                if (emergenceStage != null) {
                    String cropKey = intent.getStringExtra("Sade.EXTRA_CROP_KEY");
                    if (cropKey != null) {
                        HerbicideOrderDetails orderDetails = new HerbicideOrderDetails(weedType, emergenceStage, cropKey, 100062, "", "", "", false);
                        RetailerListActivity.start(this, orderDetails);
                        // Finishing right after starting the next screen keeps this routing
                        // activity out of the back stack.
                        finish();
                    } else {
                        throw new IllegalArgumentException("No crop key set in intent.");
                    }
                } else {
                    throw new IllegalArgumentException("No emergenceStageKey set in intent.");
                }
            } else {
                throw new IllegalArgumentException("No weedType set in intent.");
            }
        } else {
            boolean isSadeOrder = intent.getBooleanExtra(Navigator.Sade.EXTRA_PENDING_ORDER, false);
            if (isSadeOrder) {
                String pendingOrderImageId = viewModel.sadeRepository.getPendingOrderImageId();
                LiveData<DiagnosisOrderDetails> pendingOrderDetailsLiveData;
                // An empty stored id means there is no pending order; a LiveData already holding
                // null delivers that null to the observer, sending it down the same not-found path
                // as a missing image row.
                if (pendingOrderImageId.isEmpty()) {
                    pendingOrderDetailsLiveData = new MutableLiveData<>(null);
                } else {
                    // toOrderDetails maps a missing image row to null, so both kinds of absence
                    // reach onPendingOrderDetailsLoaded as null.
                    pendingOrderDetailsLiveData = Transformations.map(
                            viewModel.diagnosisImageRepository.getDiagnosisImageForSadeOrder(pendingOrderImageId),
                            sadeOrderData -> SadeLaunchViewModel.toOrderDetails(pendingOrderImageId, sadeOrderData));
                }
                // The LiveData itself is passed along so the handler can remove its observers
                // after the first value.
                pendingOrderDetailsLiveData.observe(this, (details) -> onPendingOrderDetailsLoaded(pendingOrderDetailsLiveData, details));
            } else {
                int pathogenId = intent.getIntExtra("Sade.EXTRA_PATHOGEN_ID", -1);
                if (pathogenId != -1) {
                    String imageId = intent.getStringExtra("Sade.EXTRA_IMAGE_ID");
                    if (imageId != null) {
                        String cropKey = intent.getStringExtra("Sade.EXTRA_CROP_KEY");
                        if (cropKey != null) {
                            DiagnosisOrderDetails orderDetails = new DiagnosisOrderDetails(imageId, cropKey, pathogenId);
                            // Stored before the retailer lookup so that a later launch with the
                            // pending-order flag can resume this order.
                            viewModel.sadeRepository.storePendingOrderImageId(orderDetails.getImageId());
                            LiveData<SelectedRetailerData> matchedRetailerLiveData = viewModel.sadeRepository.getSelectedRetailer();
                            matchedRetailerLiveData.observe(this, (retailerData) -> onSadeRetailerSelected(matchedRetailerLiveData, orderDetails, retailerData));
                        } else {
                            throw new IllegalArgumentException("No crop key set in intent.");
                        }
                    } else {
                        throw new IllegalArgumentException("No image id set in intent.");
                    }
                } else {
                    throw new IllegalArgumentException("No pathogen id set in intent.");
                }
            }
        }
    }

    private void onPendingOrderDetailsLoaded(LiveData<DiagnosisOrderDetails> pendingOrderDetailsLiveData, DiagnosisOrderDetails orderDetails) {
        // Removing observers makes this a one-shot read; further emissions would otherwise repeat
        // the navigation on a finishing activity.
        pendingOrderDetailsLiveData.removeObservers(this);
        if (orderDetails != null) {
            startSadeAndFinish(orderDetails);
        } else {
            Toast.makeText(this, getString(2131886504), Toast.LENGTH_LONG).show();

            FcmExecutors.startMainActivity(this);
            finish();
        }
    }

    private void onSadeRetailerSelected(LiveData<SelectedRetailerData> matchedRetailerLiveData, DiagnosisOrderDetails details, SelectedRetailerData retailer) {
        matchedRetailerLiveData.removeObservers(this);
        // A retailer whose phone number equals this fixed value is handled exactly like having no
        // retailer selected.
        if (retailer == null || "+916000000000".equals(retailer.getPhoneNumber())) {
            RetailerListActivity.start(this, details);
        } else {
            // The stored retailer's name, phone and shop image are copied onto the order, so the
            // confirm screen opens with the match already filled.
            details.setRetailerName(retailer.getName());
            details.setRetailerPhoneNumber(retailer.getPhoneNumber());
            details.setRetailerShopImageUrl(retailer.getShopImageUrl());
            UnifiedAnalytics.onSadeSkipMatch();
            ConfirmMatchActivity.start(this, details, true);
        }
        // Runs on both branches, so the activity always closes once a retailer value arrives.
        finish();
    }

    /**
     * Used by the pending-order path; it shares the one-shot retailer observer with the
     * fresh-diagnosis path.
     */
    public final void startSadeAndFinish(DiagnosisOrderDetails details) {
        LiveData<SelectedRetailerData> matchedRetailerLiveData = viewModel.sadeRepository.getSelectedRetailer();
        matchedRetailerLiveData.observe(this, (retailerData) -> onSadeRetailerSelected(matchedRetailerLiveData, details, retailerData));
    }
}
