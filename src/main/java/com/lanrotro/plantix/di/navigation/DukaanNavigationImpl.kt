/*
 * Moves between the partner shop's screens and out to the pathogen and product-instruction
 * activities. Moves from fragment to fragment go through navigateSafe with a Directions action.
 * They can also go through navigateTo, which navigates by destination id and bundle. Moves scoped
 * to a shop first read the shop id from the current back-stack entry, and they do nothing when
 * there is none. The only intent method builds a task stack from a fresh MainStack.IntentBuilder,
 * with the main screen's shop tab below DukaanActivity.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.navigateSafe
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanArguments
import com.lanrotro.plantix.partner_dukaan.DukaanPathogenProductsFragmentDirections
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsFragmentDirections
import com.lanrotro.plantix.partner_dukaan.DukaanProductRecentlyViewedFragmentDirections
import com.lanrotro.plantix.partner_dukaan.DukaanProductRequestContactDetailsFragmentDirections
import com.lanrotro.plantix.partner_dukaan.DukaanShopProductCategoryFragmentDirections
import com.lanrotro.plantix.partner_dukaan.DukaanShopsFragmentDirections
import com.lanrotro.plantix.partner_dukaan.PlantProtectionProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.ProductCategoryArguments
import com.lanrotro.plantix.partner_dukaan.ShopArguments
import com.lanrotro.plantix.partner_dukaan.ShopProductCategoryArguments
import com.lanrotro.plantix.partner_dukaan.ShopProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.ShopProductsArguments
import com.lanrotro.plantix.partner_dukaan.ShopRetailerDetailsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.pesticides.PesticideDetailActivity
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import timber.log.Timber
import javax.inject.Provider

/**
 * Actions named by a fragment's Directions go through that action; destinations without one are
 * reached by their id with the arguments' bundle. Intents from outside the app (notifications)
 * open the shop above the main screen's shop tab.
 */
class DukaanNavigationImpl(
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>
) : DukaanNavigation {

    /**
     * Each call takes a new builder from the provider, so no builder state carries over between
     * intents. The product details get the fixed origin notification.
     */
    override fun getNavIntentToDukaanProductDetails(context: Context, productId: String): Intent =
        mainStackBuilder.get()
            .setMainScreen(MainScreen.DUKAAN)
            .nextIntent(DukaanActivity.getStartIntent(context, DukaanProductDetailsArguments(productId, "notification")))
            .build()

    /**
     * The shop id is wrapped in ShopRetailerDetailsArguments for the shops screen's action to the
     * shop fragment.
     */
    override fun navigateFromShopsToShopRetailerDetails(navController: NavController, shopId: Int) {
        navController.navigateSafe(
            DukaanShopsFragmentDirections.actionToDukaanShopFragment(ShopRetailerDetailsArguments(shopId))
        )
    }

    override fun navigateFromShopProductsToShopProductDetails(navController: NavController, productId: String, position: Int) {
        // The shop comes from the screen shown now, not from the caller. If that entry carries no
        // shopArguments, the tap is dropped without navigating.
        val shopId = currentShopId(navController) ?: return
        // No Directions action is used here. navigateTo takes the destination from the arguments'
        // destinationId and logs the IllegalArgumentException instead of throwing it.
        navigateTo(navController, ShopProductDetailsArguments(shopId, productId, "shop_products"))
    }

    override fun navigateFromShopProductsToShopProductCategory(
        navController: NavController,
        category: DukaanProductCategory,
        position: Int
    ) {
        // Same shop lookup as above. The chosen category is paired with the current shop so the
        // category screen stays within that shop.
        val shopId = currentShopId(navController) ?: return
        navigateTo(navController, ShopProductCategoryArguments(shopId, category))
    }

    /**
     * Unlike the shop-products moves, the shop id comes in from the caller as tradeId rather than
     * being read from the back stack.
     */
    override fun navigateFromShopProductCategoryToShopProductDetails(navController: NavController, tradeId: Int, productId: String) {
        navController.navigateSafe(
            DukaanShopProductCategoryFragmentDirections.actionToDukaanShopProductDetails(
                ShopProductDetailsArguments(tradeId, productId, "shop_product_category")
            )
        )
    }

    override fun navigateFromProductCategoryToProductDetails(
        mainNavController: NavController,
        productId: String,
        trackingParameterSource: String
    ) {
        // The caller's tracking source is passed through unchanged as the details' origin. The
        // destination is found by id on the given NavController.
        navigateTo(mainNavController, DukaanProductDetailsArguments(productId, trackingParameterSource))
    }

    override fun navigateFromRecentlyViewedProductsToProductDetails(
        navController: NavController,
        productId: String,
        categoryKey: String
    ) {
        // categoryKey is passed in the slot that the other details moves fill with a source
        // string, so the details screen gets the category key as its origin.
        navController.navigateSafe(
            DukaanProductRecentlyViewedFragmentDirections.actionToDukaanProductDetailsFragment(
                DukaanProductDetailsArguments(productId, categoryKey)
            )
        )
    }

    override fun navigateFromPathogenProductsToProductDetails(
        navController: NavController,
        productId: String,
        crop: Crop,
        pathogenId: Int,
        source: String,
        controlMethod: ControlMethod?
    ) {
        // The crop, pathogen and control method travel along with the product, so the details
        // screen keeps the diagnosis it was reached from. controlMethod may be null.
        navController.navigateSafe(
            DukaanPathogenProductsFragmentDirections.actionToDukaanProductDetailsFragment(
                PlantProtectionProductDetailsArguments(productId, source, crop, pathogenId, controlMethod)
            )
        )
    }

    override fun navigateFromProductDetailsToShopProducts(navController: NavController, shopId: Int) {
        // Here the shop id comes from the product being viewed and is wrapped in
        // ShopProductsArguments.
        navController.navigateSafe(
            DukaanProductDetailsFragmentDirections.actionToDukaanShop(ShopProductsArguments(shopId))
        )
    }

    override fun navigateToProductRequestContactDetails(
        mainNavController: NavController,
        productId: String,
        cropPathogenPair: CropPathogenPair?
    ) {
        // The action belongs to the product-details screen's Directions. cropPathogenPair is
        // nullable and is handed on as it is.
        mainNavController.navigateSafe(
            DukaanProductDetailsFragmentDirections.actionToDukaanProductRequestContactDetailsFragment(
                productId,
                cropPathogenPair
            )
        )
    }

    override fun navigateToProductRequestSubmit(navController: NavController, isSubmitWithContactDetails: Boolean) {
        // The only argument of the action is whether the request is submitted with contact
        // details.
        navController.navigateSafe(
            DukaanProductRequestContactDetailsFragmentDirections.actionToDukaanProductRequestSubmitFragment(
                isSubmitWithContactDetails
            )
        )
    }

    override fun navigateToPathogenDetails(activity: Activity, crop: Crop, pathogenId: Int, source: String) {
        // The pathogen screen always opens with the treat-now treatment type preselected, whatever
        // screen called.
        val arguments = PathogenDetailsArguments(
            pathogenId = pathogenId,
            source = source,
            preSelectTreatmentType = PathogenTreatmentType.TREAT_NOW,
            crop = crop,
        )
        // The pathogen screen is started as its own activity on top of the caller, outside the
        // shop's NavController.
        activity.startActivity(PathogenDetailsActivity.getIntent(activity, arguments))
    }

    override fun navigateToPlantProtectionProductInstructions(
        activity: Activity,
        productId: String,
        crop: Crop?,
        pathogenId: Int?,
        source: String,
        controlMethod: ControlMethod?
    ) {
        // The nullable crop, pathogen id and control method are passed unchanged to the
        // instructions screen.
        activity.startActivity(
            PesticideDetailActivity.getStartIntent(
                activity,
                PlantProtectionProductArguments(productId, source, crop, pathogenId, controlMethod)
            )
        )
    }

    /** The shop whose screen is shown, read from the arguments of the current destination. */
    @Suppress("DEPRECATION")
    private fun currentShopId(navController: NavController): Int? =
        navController.currentBackStackEntry?.arguments?.getParcelable<ShopArguments>("shopArguments")?.shopId

    /**
     * Only IllegalArgumentException is caught. NavController.navigate throws it when the id cannot
     * be reached from the current destination, so that case is logged instead of crashing. Any
     * other exception still propagates.
     */
    private fun navigateTo(navController: NavController, arguments: DukaanArguments) {
        try {
            navController.navigate(arguments.destinationId, arguments.getDestinationArguments())
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }
}
