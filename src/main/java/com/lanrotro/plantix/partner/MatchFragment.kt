/*
 * Shows the result screen for a match and offers two exits, and both of them finish the hosting
 * activity. "Maybe later" only closes the screen. "Download" first logs an analytics event, then
 * asks PartnerPromotionHelper to open the partner app's store page, passing a callback that shows
 * a generic error toast.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.partner.databinding.FragmentPromotionMatchBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MatchFragment : Hilt_MatchFragment(R.layout.fragment_promotion_match) {

    private val binding by viewBinding(FragmentPromotionMatchBinding::bind)

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.maybeLaterButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.downloadButton.setOnClickListener {
            // The event is logged before the activity is finished and before the store page is
            // requested.
            analyticsService.onPartnerPromotionDownload()
            requireActivity().finish()
            // requireContext() still works here because finish() only schedules the activity's
            // teardown.
            PartnerPromotionHelper.openPartnerInPlayStore(requireContext()) {
                showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
            }
        }
    }
}
