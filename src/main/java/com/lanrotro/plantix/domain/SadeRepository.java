/*
 * Declares the data access behind retailer pre-orders: nearby retailers and the sade config, the
 * user's phone number and its hash, a pending diagnosis image id, and storing and confirming
 * orders. Retailers, config, orders, the selected retailer and the diagnosis entry status are
 * LiveData. Phone number, image id and the active check are plain synchronous calls, and herbicide
 * confirmation returns a RequestResult.
 */
package com.lanrotro.plantix.domain;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.data.database.room.entities.SelectedRetailerData;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.crop.Crop;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlin.Unit;

/**
 * Orders of treatments from nearby retailers (sade): the retailers, the user's phone number, the
 * orders placed and their confirmation.
 */
public interface SadeRepository {

    LiveData<NetworkBoundResource<List<Retailer>>> getNearbyRetailers(String language, Integer pathogenId);

    LiveData<SadeConfig> getSadeConfig();

    boolean isSadeActiveSync();

    boolean isUserPhoneNumberAvailable();

    void storeUserPhoneNumber(String phoneNumber);

    String getPendingOrderImageId();

    void storePendingOrderImageId(String imageId);

    /**
     * NoSuchAlgorithmException is the checked java.security exception for a digest algorithm the
     * platform lacks, so every caller must handle it.
     */
    String hashPhoneNumber(String phoneNumber) throws NoSuchAlgorithmException;

    void storeOrder(String retailerPhoneNumber, String retailerName, String retailerShopImageUrl, String cropKey, int pathogenId);

    void confirmPreOrder(Context context, String userId, String retailerPhoneNumber, int pathogenId, String cropKey,
                         String diagnosisImageId, String userLanguageCode, boolean contactViaWhatsApp);

    /**
     * Returns the request's RequestResult directly instead of a LiveData stream.
     */
    RequestResult<Unit> confirmHerbicideOrderSyncCompat(String userId, String cropKey, String shopPhone, String langIso,
                                                        String weedTypeKey, String emergenceStageKey, boolean contactViaWhatsApp);

    LiveData<Integer> getSadeOrderIdForReminder(Crop crop, int pathogenId);

    LiveData<SadeEntryStatus> getSadeEntryStatusForDiagnosis(boolean isFeatureEnabled, boolean isIndia, Crop crop, int pathogenId);

    /**
     * The retailer of the last stored order, or null when there is none.
     */
    LiveData<SelectedRetailerData> getSelectedRetailer();

    /**
     * The stored order with this id.
     */
    LiveData<SadeOrderEntity> getSadeOrder(int orderId);
}
