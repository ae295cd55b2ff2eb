package com.lanrotro.plantix.partner_dukaan

import android.content.Context
import com.lanrotro.plantix.partner.PartnerPromotionHelper

/**
 * The shop's "join as partner" entries: the partner app's store listing, tagged with the campaign.
 */
object DukaanPromotionHelper {

    fun openDukaanInPlayStore(context: Context, dukaanPromotionCampaign: String, onError: () -> Unit) =
        PartnerPromotionHelper.openPartnerInPlayStore(context, dukaanPromotionCampaign, onError)

    fun startDukaanShare(context: Context, dukaanPromotionCampaign: String, onError: () -> Unit) =
        PartnerPromotionHelper.startPartnerAppShare(context, dukaanPromotionCampaign, onError)
}
