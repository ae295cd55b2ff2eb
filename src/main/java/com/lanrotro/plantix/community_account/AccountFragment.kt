/*
 * Shows the account screen: a profile card above a tabbed pager, both filled from the
 * activity-scoped AccountViewModel's UI state. It also implements ActionListener for the screen's
 * actions. onViewCreated wires the pager to the tabs, observes accountUiState and rebinds the page
 * on each non-null state, then marks the account as visited. Actions either forward to the view
 * model (survey visits, preview reloads), open a URL in a custom tab, start the app share flow or
 * show the feedback dialog, some of them logging an analytics event first.
 */
package com.lanrotro.plantix.community_account

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper
import com.lanrotro.plantix.community_account.AccountViewModel.AccountUiState
import com.lanrotro.plantix.community_account.adapter.AccountPagerAdapter
import com.lanrotro.plantix.community_account.databinding.FragmentAccountBinding
import com.lanrotro.plantix.community_account.delegate.ActionListener
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.share.AppShareTask
import com.lanrotro.plantix.feedback_ui.AppFeedbackDialog
import com.lanrotro.plantix.mainscreen_ui.MainScreenFragment
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.navigation.MainNavigation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.uxcam.UXCamTracking

import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID

import javax.inject.Inject

@AndroidEntryPoint(MainScreenFragment::class)
class AccountFragment :
    Hilt_AccountFragment(com.lanrotro.plantix.community_account.R.layout.fragment_account), ActionListener {

    private val binding by viewBinding(FragmentAccountBinding::bind)
    /**
     * Scoped to the host activity, so the same state is shared with other fragments there and
     * outlives this fragment's view.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    /**
     * Created once per fragment instance and handed this fragment; onViewCreated reattaches it to
     * each new view's pager and tabs.
     */
    private val pagerAdapter: AccountPagerAdapter = AccountPagerAdapter(this)

    /**
     * True from onShareInProgress until a callback reports start, link failure or no app; while
     * true, further share clicks are ignored.
     */
    private var isSharing = false

    /**
     * Hilt fills these fields when the fragment is attached, so they are usable from onViewCreated
     * on.
     */
    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var mainNavigation: MainNavigation

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    private fun openWebUrl(url: String) {
        CustomTabsHelper.openCustomTab(requireContext(), Uri.parse(url))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = pagerAdapter
        pagerAdapter.attachToTabs(binding.tabs, binding.pager)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed; null states
        // are skipped and leave the last bound page.
        viewModel.accountUiState.observe(viewLifecycleOwner) { accountUiState: AccountUiState? ->
            if (accountUiState != null) {
                onBindPage(accountUiState)
            }
        }
        viewModel.setAccountVisited()
    }

    private fun onBindPage(accountUiState: AccountUiState) {
        // also returns the non-null profile, so the run branch executes only when profile is null:
        // then the card shows the no-profile state and its button leads to sign-in instead of edit
        // profile.
        accountUiState.profile
            ?.also { userProfile ->
                binding.profileCard.bind(userProfile)
                onProfileCardLoaded(binding.profileCard)
                binding.profileCard.onButtonClicked = {
                    communityNavigation.navigateToEditProfile(requireActivity())
                }
            }
            ?: kotlin.run {
                binding.profileCard.bindAsNoProfile()
                binding.profileCard.onButtonClicked = {
                    communityNavigation.navigateToSignIn(requireActivity())
                }
            }
        // Hides the tab strip when there are fewer than two tabs, e.g. one tab content gives a
        // pager without tabs.
        binding.tabs.isVisible = accountUiState.tabContents.size > 1
        pagerAdapter.updateItems(accountUiState.tabContents)
    }

    /**
     * Does nothing unless the fragment is added; otherwise returns the pager to its first tab and
     * expands the toolbar.
     */
    override fun onFragmentReselected() {
        if (isAdded) {
            binding.pager.setCurrentItem(0)
            expandToolbar(true)
        }
    }

    override fun onShareClicked() {
        if (isSharing) return

        // Logged before the share starts, even if it later fails.
        analyticsService.onProfileShareApp()
        AppShareTask.createForAccountPage(requireContext(), viewModel.userLanguage, buildInformation)
            .share(
                activity = requireActivity() as AppCompatActivity,
                isSouthAsianUser = viewModel.isSouthAsianUser,
                preferredShareApp = null,
                shareListener = object : ShareListener {
                    override fun onShareInProgress() {
                        isSharing = true
                    }

                    override fun onShareApplicationStarted(
                        itemId: String,
                        contentType: String,
                        method: String,
                        campaign: String
                    ) {
                        isSharing = false
                        analyticsService.onShare(itemId, contentType, method)
                        analyticsService.onDynamicLinkShare(campaign, method)
                    }

                    override fun onLinkCreationFailed() {
                        isSharing = false
                        Toast.makeText(
                            requireContext(),
                            R.string.error_generic_network,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onNoApplicationFound() {
                        isSharing = false
                        Toast.makeText(
                            requireContext(),
                            R.string.error_generic_no_application,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
    }

    override fun onGiveFeedbackClicked() {
        analyticsService.onProfileOpenRate()
        // Each rating is logged with fixed literal fields and a fresh random id; the feedback
        // screen opens only when the dialog reports that the user wants to add more.
        AppFeedbackDialog.show(this) { rating, giveAddFeedback ->
            analyticsService.onFeedbackUser(
                "general_feedback_account",
                rating.key,
                "nothing",
                "UNKNOWN",
                0,
                UUID.randomUUID().toString()
            )
            if (giveAddFeedback) {
                mainNavigation.navigateToFeedback(requireActivity(), rating)
            }
        }
    }

    /**
     * Dismissing and opening both mark the survey visited; only opening loads the URL.
     */
    override fun onDismissSurveyClicked(surveyUrl: String) {
        viewModel.setSurveyVisited(surveyUrl)
    }

    override fun onOpenSurveyClicked(surveyUrl: String) {
        viewModel.setSurveyVisited(surveyUrl)
        openWebUrl(surveyUrl)
    }

    /**
     * News and blog links share the same analytics event before opening.
     */
    override fun onOpenNewsUrl(url: String) {
        analyticsService.onHomeWebCard(url)
        openWebUrl(url)
    }

    override fun onOpenBlogUrl(url: String) {
        analyticsService.onHomeWebCard(url)
        openWebUrl(url)
    }

    override fun reloadBlogPreview() {
        viewModel.reloadBlogPreview()
    }

    override fun reloadNewsPreview() {
        viewModel.reloadNewsPreview()
    }

    /**
     * Called from onBindPage for the profile card so UXCam masks it in recordings.
     */
    override fun onProfileCardLoaded(view: View) {
        uxCamTracking.occludeSensitiveView(view)
    }
}
