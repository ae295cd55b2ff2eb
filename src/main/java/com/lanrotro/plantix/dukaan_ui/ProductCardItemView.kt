/*
 * Shows one product as an outlined card. bindItem copies a DukaanProductUiItem's image, name,
 * brand, nearby-shop count, highlight state, quality badge and likes into child views, reached
 * through a view binding. That binding exists only after onFinishInflate, so every bind call must
 * come after XML inflation. The image's rounded background is one shared drawable whose fill
 * changes with the outcome of the image load. measureHeight reuses the same binding to compute an
 * item's height for a given width.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import coil.imageLoader
import coil.load
import com.google.android.material.R.attr
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductCardItemBinding
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.res.R.plurals
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.view.ThumbVoteView

class ProductCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = attr.materialCardViewStyle
) : MaterialCardView(
    context, attrs, defStyleAttr
) {

    /**
     * Created in onFinishInflate; any member that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DukaanProductCardItemBinding
    /**
     * Set by bindItem or setBoundUiItem; getBoundUiItem throws until one of them has run.
     */
    private lateinit var boundUiItem: DukaanProductUiItem

    private val imageBackground: MaterialShapeDrawable

    /**
     * Builds a 16dp rounded shape with a white fill; onFinishInflate makes it the image's
     * background, and the load listener in bindProduct recolors it.
     */
    init {
        val shapeModel = ShapeAppearanceModel.Builder()
            .setAllCorners(CornerFamily.ROUNDED, 16.dpToPx)
            .build()

        imageBackground = MaterialShapeDrawable(shapeModel)
        imageBackground.fillColor = ContextCompat.getColorStateList(context, color.white)
    }

    fun bindProduct(product: DukaanProduct) {

        binding.productImage.run {
            val imageUrl = product.imageThumbnailUrl

            // A null URL shows the fallback and a failed load shows the error drawable, and both
            // are the same placeholder. On success the background is filled white; on error it
            // gets the low surface color behind the placeholder.
            this.load(imageUrl, context.imageLoader) {
                crossfade(true)
                fallback(R.drawable.dukaan_product_image_placeholder)
                error(R.drawable.dukaan_product_image_placeholder)

                listener(
                    onSuccess = { _, _ ->
                        imageBackground.fillColor =
                            ContextCompat.getColorStateList(this@ProductCardItemView.context, color.white)
                    },
                    onError = { _, _ ->
                        imageBackground.fillColor =
                            ContextCompat.getColorStateList(
                                this@ProductCardItemView.context,
                                color.m3_surface_container_low
                            )
                    },
                )
            }
        }

        // Bind the product name and brand
        binding.productName.text =
            product.localizedName?.takeIf { it.isNotBlank() }?.let { localizedName ->
                context.getString(
                    string.dukaan_product_name_with_localization,
                    product.name,
                    product.localizedName
                )
            } ?: product.name
        // The brand string resource is parsed as HTML, so markup in the resource or in companyName
        // is rendered rather than shown as literal text.
        binding.productBrand.text = HtmlCompat.fromHtml(
            context.getString(string.dukaan_by_brand, product.companyName),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.productName.requestLayout()
        binding.productBrand.requestLayout()
    }

    fun getBoundUiItem(): DukaanProductUiItem {
        return boundUiItem
    }

    fun setBoundUiItem(boundUiItem: DukaanProductUiItem) {
        this.boundUiItem = boundUiItem
    }

    fun getProductLikesView(): ThumbVoteView {
        return binding.productLikes
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind(this) looks up children that inflation has already added, so it must run after
        // super; the shared rounded drawable then becomes the image background.
        binding = DukaanProductCardItemBinding.bind(this)
        binding.productImage.requestLayout()
        binding.productImage.background = imageBackground
    }

    /**
     * Records the item for getBoundUiItem, then refreshes each section. The shop count is the size
     * of nearbyShopIds, so an empty list hides the shop row.
     */
    fun bindItem(item: DukaanProductUiItem) {
        boundUiItem = item
        bindProduct(item.product)
        bindShopsCount(item.nearbyShopIds.size)
        showHighlight(item.showAsHighlightedProduct)
        showQualityCheckedBadge(item.product.isQualityChecked)
        bindLikes(item.likeCount, item.isLikedByUser)
    }

    fun showQualityCheckedBadge(isQualityChecked: Boolean) {
        binding.qualityCheckedBadge.isVisible = isQualityChecked
    }

    /**
     * A null likeCount hides the vote view and leaves its count and voted state as they were.
     * Otherwise a count such as 12 is shown as the text "12" along with the voted state.
     */
    fun bindLikes(likeCount: Int?, hasVoted: Boolean) {
        binding.productLikes.isVisible = likeCount != null
        likeCount?.let {
            binding.productLikes.setCountText(likeCount.toString())
            binding.productLikes.setHasVoted(hasVoted)
        }
    }

    /**
     * Highlighted cards get the primary stroke at 2dp, and others get the outline-variant stroke
     * at 1.5dp. The converted value is truncated toward zero by toInt.
     */
    fun showHighlight(show: Boolean) {
        binding.productHighlightPlantix.isVisible = show
        setStrokeColor(
            ContextCompat.getColor(
                context, if (show) color.primary_persian_500
                else color.m3_outline_variant
            )
        )
        strokeWidth = (if (show) 2 else 1.5).dpToPx.toInt()
    }

    /**
     * Measures the height of the card by binding the item and measuring the view with the given width.
     */
    internal fun measureHeight(item: DukaanProductUiItem, width: Int): Int {
        // The item is bound into this same view, so whatever the card showed before is replaced.
        item.product.run {
            binding.productName.text =
                localizedName?.takeIf { it.isNotBlank() }?.let { localizedName ->
                    context.getString(
                        string.dukaan_product_name_with_localization,
                        name,
                        localizedName
                    )
                } ?: name
        }

        bindItem(item)
        // Exact width, unspecified height
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0)
        // A height spec of 0 means UNSPECIFIED with size 0, so the card takes the height its
        // content needs at the exact width, and measuredHeight holds that result.
        return measuredHeight
    }

    /**
     * A count of zero or less hides the counter row and leaves the indicator and text untouched. A
     * positive count sets the indicator color and picks the plural form for that count, with the
     * number passed as a string argument.
     */
    fun bindShopsCount(shopsCount: Int) {
        binding.shopCounterFlow.isVisible = shopsCount > 0
        if (shopsCount > 0) {
            binding.shopCounterIndicator.shopCount = shopsCount

            binding.shopCounterText.text =
                context.resources.getQuantityString(
                    plurals.nearby_retailers_count,
                    shopsCount,
                    shopsCount.toString()
                )
            binding.shopCounterText.requestLayout()
        }
    }
}
