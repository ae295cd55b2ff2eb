/*
 * Immutable holder that Room fills through its single constructor from the three retailer columns
 * of a query. The getters return the public final fields. Equality and hash cover all three
 * values, so two rows naming the same retailer with the same phone and image compare equal.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;

import java.util.Objects;

/**
 * Query result with the retailer of a stored order (sade_order columns), the one a new order goes
 * to without asking again.
 */
public class SelectedRetailerData {

    /**
     * The only nullable value, so equals compares it with Objects.equals instead of calling equals
     * on it.
     */
    @Nullable
    @ColumnInfo(name = "retailer_name")
    public final String name;

    @NonNull
    @ColumnInfo(name = "retailer_phone_number")
    public final String phoneNumber;

    @NonNull
    @ColumnInfo(name = "retailer_shop_front_image_url")
    public final String shopImageUrl;

    public SelectedRetailerData(@Nullable String name, @NonNull String phoneNumber, @NonNull String shopImageUrl) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.shopImageUrl = shopImageUrl;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @NonNull
    public String getShopImageUrl() {
        return shopImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedRetailerData)) return false;
        SelectedRetailerData that = (SelectedRetailerData) o;
        // Phone number and image url are compared by calling equals on them directly, which relies
        // on their @NonNull contract.
        return Objects.equals(name, that.name) && phoneNumber.equals(that.phoneNumber) && shopImageUrl.equals(that.shopImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, phoneNumber, shopImageUrl);
    }
}
