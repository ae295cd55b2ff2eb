/*
 * Each navigateFrom...To method names the shop screen it starts from and the one it opens, and
 * takes the NavController of that screen. The other methods either build an Intent to the product
 * details or leave the shop through an Activity. crop and pathogenId are nullable only for the
 * instructions screen. controlMethod is nullable for the instructions screen and for the details
 * reached from pathogen products.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.plant_protection.ControlMethod

/**
 * Navigation inside the shop graph (the controller the caller passes) and out of it (intents and
 * activities).
 */
interface DukaanNavigation {

    /**
     * Returns an Intent and starts nothing, so the caller decides when and how it is launched.
     */
    fun getNavIntentToDukaanProductDetails(context: Context, productId: String): Intent

    fun navigateFromShopsToShopRetailerDetails(navController: NavController, shopId: Int)

    fun navigateFromShopProductsToShopProductDetails(navController: NavController, productId: String, position: Int)

    fun navigateFromShopProductsToShopProductCategory(
        navController: NavController,
        category: DukaanProductCategory,
        position: Int
    )

    /**
     * Of the moves to product details, only this one also needs a tradeId.
     */
    fun navigateFromShopProductCategoryToShopProductDetails(navController: NavController, tradeId: Int, productId: String)

    /**
     * Takes the main controller, like navigateToProductRequestContactDetails;
     * findMainNavController returns it from a fragment shown in the main screen.
     */
    fun navigateFromProductCategoryToProductDetails(
        mainNavController: NavController,
        productId: String,
        trackingParameterSource: String
    )

    fun navigateFromRecentlyViewedProductsToProductDetails(
        navController: NavController,
        productId: String,
        categoryKey: String
    )

    fun navigateFromPathogenProductsToProductDetails(
        navController: NavController,
        productId: String,
        crop: Crop,
        pathogenId: Int,
        source: String,
        controlMethod: ControlMethod?
    )

    /**
     * Moves back out of a product to the products of its shop, by the shop's numeric id.
     */
    fun navigateFromProductDetailsToShopProducts(navController: NavController, shopId: Int)

    fun navigateToProductRequestContactDetails(
        mainNavController: NavController,
        productId: String,
        cropPathogenPair: CropPathogenPair?
    )

    fun navigateToProductRequestSubmit(navController: NavController, isSubmitWithContactDetails: Boolean)

    fun navigateToPathogenDetails(activity: Activity, crop: Crop, pathogenId: Int, source: String)

    fun navigateToPlantProtectionProductInstructions(
        activity: Activity,
        productId: String,
        crop: Crop?,
        pathogenId: Int?,
        source: String,
        controlMethod: ControlMethod?
    )
}
