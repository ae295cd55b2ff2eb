/*
 * Shows the not-interested screen and installs its own toolbar as the activity's action bar. The
 * share button logs an analytics event tagged "no_interest", then asks PartnerPromotionHelper to
 * start sharing the partner app, passing a callback that shows a generic error toast. Unlike the
 * match and no-match screens, sharing leaves the activity open. The toolbar's up button finishes
 * the activity.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.partner.databinding.FragmentNotInterestedBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class NotInterestedFragment : Hilt_NotInterestedFragment(R.layout.fragment_not_interested) {

    private val binding by viewBinding(FragmentNotInterestedBinding::bind)

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected does not receive the home item.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        // Makes the toolbar's home item clickable so that its clicks reach onOptionsItemSelected
        // below.
        activity.supportActionBar?.setHomeButtonEnabled(true)

        binding.shareButton.setOnClickListener {
            // The activity is not finished here, so the user stays on this screen after the share
            // is started.
            analyticsService.onPartnerPromotionShare("no_interest")
            PartnerPromotionHelper.startPartnerAppShare(requireContext()) {
                showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes the activity instead of going back to the landing screen in the
                // navigation stack.
                requireActivity().finish()
                true
            }
            else -> {
                // Any other item falls through to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

}
