/*
 * Shows the result screen for no match, with two exits that both finish the hosting activity.
 * "Maybe later" only closes the screen. "Share" logs an analytics event tagged "no_match", then
 * asks PartnerPromotionHelper to start sharing the partner app, passing a callback that shows a
 * generic error toast.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.partner.databinding.FragmentPromotionNoMatchBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class NoMatchFragment : Hilt_NoMatchFragment(R.layout.fragment_promotion_no_match) {

    private val binding by viewBinding(FragmentPromotionNoMatchBinding::bind)

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.maybeLaterButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.shareButton.setOnClickListener {
            // The "no_match" tag separates this share from the one on the not-interested screen,
            // which sends "no_interest".
            analyticsService.onPartnerPromotionShare("no_match")
            requireActivity().finish()
            // The context is still available after finish(), because finishing is only scheduled
            // at this point.
            PartnerPromotionHelper.startPartnerAppShare(requireContext()) {
                showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
            }
        }
    }
}
