/*
 * Holds one retailer order as a Room row. The constructor takes every column but id, which stays 0
 * until Room assigns it. All other fields are final, so an order keeps its values after creation.
 * Equality and hash cover all six columns, id included.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * An order placed with a retailer (SadeRepository.storeOrder): who it went to and for which crop
 * and pathogen. The id is given by the database; 0 marks a row not stored yet.
 */
@Entity(tableName = "sade_order")
public class SadeOrderEntity {

    /**
     * Not final and not set by the constructor, so Room can fill it when reading a row; a new
     * object keeps 0, and Room generates the key for it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @NonNull
    @ColumnInfo(name = "retailer_phone_number")
    public final String retailerPhoneNumber;

    /**
     * This is the only nullable column, which is why equals compares it with Objects.equals.
     */
    @Nullable
    @ColumnInfo(name = "retailer_name")
    public final String retailerName;

    @NonNull
    @ColumnInfo(name = "retailer_shop_front_image_url")
    public final String retailerShopFrontImageUrl;

    @NonNull
    @ColumnInfo(name = "crop_key")
    public final String cropKey;

    @ColumnInfo(name = "pathogen_id")
    public final int pathogenId;

    public SadeOrderEntity(@NonNull String retailerPhoneNumber, @Nullable String retailerName,
                           @NonNull String retailerShopFrontImageUrl, @NonNull String cropKey, int pathogenId) {
        this.retailerPhoneNumber = retailerPhoneNumber;
        this.retailerName = retailerName;
        this.retailerShopFrontImageUrl = retailerShopFrontImageUrl;
        this.cropKey = cropKey;
        this.pathogenId = pathogenId;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getRetailerPhoneNumber() {
        return retailerPhoneNumber;
    }

    @Nullable
    public String getRetailerName() {
        return retailerName;
    }

    @NonNull
    public String getRetailerShopFrontImageUrl() {
        return retailerShopFrontImageUrl;
    }

    @NonNull
    public String getCropKey() {
        return cropKey;
    }

    public int getPathogenId() {
        return pathogenId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SadeOrderEntity)) return false;
        SadeOrderEntity that = (SadeOrderEntity) o;
        // Because id takes part, an order not yet stored (id 0) is unequal to the same order read
        // back with a generated id, for example 5.
        return id == that.id && pathogenId == that.pathogenId
                && retailerPhoneNumber.equals(that.retailerPhoneNumber)
                && Objects.equals(retailerName, that.retailerName)
                && retailerShopFrontImageUrl.equals(that.retailerShopFrontImageUrl)
                && cropKey.equals(that.cropKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal orders hash alike.
        return Objects.hash(id, retailerPhoneNumber, retailerName, retailerShopFrontImageUrl, cropKey, pathogenId);
    }
}
