/*
 * Displays one shop as a Material card: its name, a partner badge, a shop-front thumbnail loaded
 * through Coil, and an optional distance and village. The binding is created in onFinishInflate,
 * so bindShop, preMeasureHeight and addDebugInfo all require the view to be inflated first.
 * preMeasureHeight applies the same visibility rules as bindShop, then measures the card at a
 * fixed width to report its height. addDebugInfo lazily adds an overlay showing the shop id and
 * coordinates, which a long press on the image toggles.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.partner_dukaan.R
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeShopRowItemBinding
import com.lanrotro.plantix.ui.utils.dpToPx
import timber.log.Timber
import com.google.android.material.R as MaterialR
import com.lanrotro.plantix.image_ui.R as ImageUiR
import com.lanrotro.plantix.res.R as ResR

class ShopCardRowItemView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = MaterialR.attr.materialCardViewStyle
) : MaterialCardView(context, set, defStyle) {

    /**
     * Assigned in onFinishInflate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DukaanHomeShopRowItemBinding

    /**
     * Created and added to shopContent on first access, so only cards that call addDebugInfo get
     * the overlay, and binding must already be set.
     */
    private val debugText: TextView by lazy {
        TextView(context).apply {
            typeface = Typeface.MONOSPACE
            setTextColor(Color.WHITE)
            val padding = 8.dpToPx.toInt()
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setBackgroundResource(R.drawable.dukaan_map_background)
            setTextIsSelectable(true)
            highlightColor = Color.parseColor("#990158DA")
            backgroundTintList = ContextCompat.getColorStateList(context, ImageUiR.color.alpha_black_background)
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 0 is ConstraintLayout's parent id, so the overlay is pinned to the parent's
            // top-start corner.
            params.topToTop = 0
            params.startToStart = 0
            binding.shopContent.addView(this, params)
        }
    }

    internal fun bindShop(dukaanShopAndDistance: DukaanShopAndDistance) {
        val shop = dukaanShopAndDistance.shop

        binding.shopName.text = shop.name
        binding.badge.root.isVisible = shop.isFromPartner

        // Only the first SHOP_FRONT image is used; when there is none, a null url is passed to
        // AdaptiveUrl.
        val shopFrontImage = shop.images.firstOrNull { it.imageType == DukaanShop.Image.Type.SHOP_FRONT }
        val adaptiveUrl = AdaptiveUrl(shopFrontImage?.url)
        val shopImage = binding.shopImage
        val imageLoader = Coil.imageLoader(shopImage.context)
        val request = ImageRequest.Builder(shopImage.context)
            .data(adaptiveUrl.getUri(AdaptiveSize.THUMB))
            .target(shopImage)
            .apply {
                crossfade(true)
                // In Coil, the fallback covers null request data and the error drawable covers a
                // failed load, so both cases show the same placeholder.
                fallback(ResR.drawable.ic_agrishop_placeholder_large)
                error(ResR.drawable.ic_agrishop_placeholder_large)
            }
            .build()
        // Loading is asynchronous, so the thumbnail appears after bindShop has returned.
        imageLoader.enqueue(request)

        val distanceInKm = dukaanShopAndDistance.distanceInKm
        if (distanceInKm != null) {
            val kilometerUnit = context.getString(ResR.string.unit_short_kilometre)
            // The distance value and the kilometre unit string are formatted into the distance
            // string resource.
            binding.distanceToShop.text = context.getString(ResR.string.sade_retailer_distance, distanceInKm, kilometerUnit)
            binding.distanceToShop.isVisible = true
        } else {
            binding.distanceToShop.isVisible = false
        }
        val villageName = shop.village
        // A null, empty or whitespace-only village hides the row.
        if (villageName.isNullOrBlank()) {
            binding.shopVillage.isVisible = false
        } else {
            binding.shopVillage.text = villageName
            binding.shopVillage.isVisible = true
        }
        // Requests a new layout pass after the text and visibility changes above.
        binding.shopName.requestLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binds to children that are already inflated; this must happen before any other member
        // touches binding.
        binding = DukaanHomeShopRowItemBinding.bind(this)
        binding.shopImage.requestLayout()
    }

    internal fun preMeasureHeight(dukaanShopAndDistance: DukaanShopAndDistance, maxWidth: Int): Int {
        val shop = dukaanShopAndDistance.shop

        binding.shopName.text = shop.name
        val distanceInKm = dukaanShopAndDistance.distanceInKm
        val villageName = dukaanShopAndDistance.shop.village
        // Only the visibility of distance and village is set here, not their text, and no image is
        // loaded.
        binding.distanceToShop.isVisible = distanceInKm != null
        binding.shopVillage.isVisible = !villageName.isNullOrBlank()
        binding.badge.root.isVisible = shop.isFromPartner
        // The width is fixed to maxWidth, while UNSPECIFIED (0 used as a spec) lets the content
        // decide the height.
        measure(makeMeasureSpec(maxWidth, EXACTLY), UNSPECIFIED)
        return (measuredHeight)
    }

    internal fun addDebugInfo(dukaanShopAndDistance: DukaanShopAndDistance) {
        val shop = dukaanShopAndDistance.shop
        // Coordinates are shown with three decimals in the default locale, so 12.34567 becomes
        // "12.346".
        val textToShow = "Shop-Id: ${shop.id}\n\n" +
                "lat: ${String.format("%.3f", shop.latitude)}\n" +
                "lon: ${String.format("%.3f", shop.longitude)}"
        debugText.text = textToShow
        // Starts hidden, transparent and vertically collapsed, so the first toggle animates it in.
        debugText.isVisible = false
        debugText.alpha = 0f
        debugText.scaleY = 0f
        val toggleVisibility: () -> Unit = {
            if (debugText.isVisible) {
                // Hiding animates to transparent and collapsed first, and only sets the view gone
                // at the end so the animation stays visible.
                ViewCompat.animate(debugText)
                    .alpha(0f)
                    .scaleY(0f)
                    .withEndAction {
                        debugText.isVisible = false
                    }
                    .start()
            } else {
                Timber.d("\n$textToShow\n")
                // Made visible before animating so the growth can be drawn.
                debugText.isVisible = true
                ViewCompat.animate(debugText)
                    .alpha(1f)
                    .scaleY(1f)
                    .start()
            }
        }
        // Tapping the overlay hides it again.
        debugText.setOnClickListener { toggleVisibility() }
        // Returning true consumes the long press.
        binding.shopImage.setOnLongClickListener { toggleVisibility(); true }
        // A click listener makes the image consume taps itself, so taps are passed on to the
        // card's own click only when the card is enabled and clickable.
        binding.shopImage.setOnClickListener { if (isEnabled && isClickable) performClick() }
    }
}
