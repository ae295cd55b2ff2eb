/*
 * Draws a horizontal row of icon badges, one for each shop service offer. All badges are built
 * once at construction, ordered by the presentation order, and start hidden. Badge size and gap
 * come from XML attributes when present, otherwise from the dp defaults. bindShopServiceBadges
 * shows only the offers passed in and gives every badge except the last visible one a trailing
 * gap. findBadge then returns a badge only while it is shown.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.lanrotro.plantix.domain.dukaan.ShopServiceOffer
import com.lanrotro.plantix.ui.utils.dpToPx

class ShopServiceBadgeGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        private val BADGE_SIZE = 20.dpToPx.toInt()
        private val BADGE_GAP = 2.dpToPx.toInt()
        private val ALL_BADGES = ShopServiceOffer.values()
    }

    /**
     * A mutableMapOf keeps insertion order, so key order matches child view order; the
     * last-visible lookup in binding relies on this.
     */
    val badges = mutableMapOf<ShopServiceOffer, View>()
    /**
     * Kept as a field because binding reapplies the gap later, while badge size is only needed
     * during construction.
     */
    private val badgeGap: Int

    init {
        orientation = HORIZONTAL
        val badgeSize: Int

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ShopServiceBadgeGroup)
            badgeSize = ta.getDimensionPixelSize(
                R.styleable.ShopServiceBadgeGroup_service_badge_size,
                BADGE_SIZE
            )
            badgeGap = ta.getDimensionPixelSize(
                R.styleable.ShopServiceBadgeGroup_service_badge_gap,
                BADGE_GAP
            )
            // Both dimensions must be read before the TypedArray is recycled.
            ta.recycle()
        } else {
            badgeSize = BADGE_SIZE
            badgeGap = BADGE_GAP
        }

        // DISCOUNT (order 0) is added before DELIVERY (order 1). Each badge starts GONE and tagged
        // with its offer.
        ALL_BADGES.sortedBy { ShopServiceOfferPresentation.getOrder(it) }.forEach { shopService ->
            val badge = createBadge(shopService)
            badges[shopService] = badge
            badge.visibility = GONE
            badge.tag = shopService
            addView(badge, LayoutParams(badgeSize, badgeSize))
        }

        // The layout editor preview shows every badge.
        if (isInEditMode) {
            bindShopServiceBadges(ALL_BADGES.toList())
        }
    }

    fun bindShopServiceBadges(serviceOffers: Collection<ShopServiceOffer>) {
        // The set collapses duplicates and gives cheap membership checks inside the loop.
        val shopServiceSet = serviceOffers.toSet()
        // Null when nothing matches. Binding {DISCOUNT} makes DISCOUNT last, so it gets margin 0
        // and hidden DELIVERY keeps badgeGap.
        val lastShown = badges.keys.lastOrNull { it in shopServiceSet }
        for ((shopService, badge) in badges) {
            badge.isVisible = shopService in shopServiceSet
            val layoutParams = badge.layoutParams as LayoutParams
            layoutParams.marginEnd = if (shopService == lastShown) {
                0
            } else {
                badgeGap
            }
            badge.layoutParams = layoutParams
        }
    }

    private fun createBadge(shopService: ShopServiceOffer): View {
        return AppCompatImageView(context).apply {
            val presenter = ShopServiceOfferPresentation.get(shopService)
            setImageResource(presenter.iconRes)
        }
    }

    /**
     * Returns null for hidden badges as well as for offers with no badge.
     */
    fun findBadge(service: ShopServiceOffer): View? {
        return badges[service]
            ?.takeIf { it.isVisible }
    }
}
