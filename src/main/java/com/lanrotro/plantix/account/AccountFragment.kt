/*
 * Shows the account screen as a RecyclerView list and handles the clicks its items report through
 * ActionListener. The view model is created in onCreate and the layout is bound in onCreateView.
 * listLiveData is observed only from onViewCreated, so every emitted AccountPageData reaches
 * onBindPage after the animator and adapter exist. Click handlers write survey and feedback state
 * back through the view model and its repository, track events and open custom tabs. The share
 * link callbacks toggle isSharing, so share clicks are ignored while a link is being built.
 */
package com.lanrotro.plantix.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.peat.GartenBank.R
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.account.adapter.AccountItemsAdapter
import com.lanrotro.plantix.account.delegate.ActionListener
import com.lanrotro.plantix.account.ui.MoveViewHolderAnimator
import com.lanrotro.plantix.base.MainScreenFragment
import com.lanrotro.plantix.deeplink.AppShareTask
import com.lanrotro.plantix.deeplink.ShareLinkStateChangeListener
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl
import com.lanrotro.plantix.tracking.Firebase
import com.lanrotro.plantix.util.CustomTabsHelper
import com.lanrotro.plantix.util.RateUtils
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

class AccountFragment : MainScreenFragment(), ActionListener, ShareLinkStateChangeListener {

    @BindView
    lateinit var recyclerView: RecyclerView
    lateinit var moveViewHolderAnimator: MoveViewHolderAnimator
    lateinit var viewModel: AccountViewModel
    var unbinder: Unbinder? = null
    /**
     * Created with the fragment as its listener, so item clicks come back to the ActionListener
     * methods below; its items list is the one onBindPage replaces in place.
     */
    var accountItemsAdapter = AccountItemsAdapter(this)
    /**
     * True from onShareLinkCreationStart until the finished or error callback; onShareClicked
     * returns early while it is set.
     */
    var isSharing = false
    var tabPosition = 0

    /**
     * Null page data is ignored. Otherwise the tab is recorded for the animator, and the old and
     * new item lists are diffed so the adapter receives targeted insert, remove, move and change
     * calls instead of a full refresh.
     */
    fun onBindPage(listData: AccountViewModel.AccountPageData?) {
        if (listData != null) {
            // Only the last two shown pages are kept for the move animation
            val lastPages = moveViewHolderAnimator.lastPages
            lastPages.add(listData.currentTab)
            // Example: after tabs 0, 1 and 2 are shown in turn, the list holds [1, 2].
            if (lastPages.size > 2) {
                lastPages.removeFirst()
            }
            val newItems = listData.screenItems
            val diffCallback = PayloadDiffCallback.Default<Any>(accountItemsAdapter.items, newItems)
            val result = DiffUtil.calculateDiff(diffCallback)
            // calculateDiff has already finished reading both lists, so the adapter's list can be
            // swapped in place before the updates are dispatched to it.
            accountItemsAdapter.items.clear()
            accountItemsAdapter.items.addAll(newItems)
            result.dispatchUpdatesTo(AdapterListUpdateCallback(accountItemsAdapter))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's own viewModelStore, so the view model outlives view recreation
        // but is not shared with the activity.
        viewModel = ViewModelProvider(viewModelStore, AccountViewModel.Factory())[AccountViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_account, container, false)
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root)
        // onBindPage reads this animator's lastPages, so pages must not be bound before
        // onCreateView has run.
        moveViewHolderAnimator =
            MoveViewHolderAnimator(resources)
        recyclerView.adapter = accountItemsAdapter
        recyclerView.layoutManager = NpaLinearLayoutManager(requireContext())
        recyclerView.itemAnimator = moveViewHolderAnimator
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * Stores the dismissed URL both in the live data and in the persisted preference, the same two
     * writes onOpenSurveyClicked makes. The casts throw ClassCastException if the repository or
     * preference has another type.
     */
    override fun onDismissSurveyClicked(surveyUrl: String) {
        viewModel.lastDoneSurveyLiveData.value = surveyUrl
        ((viewModel.accountInfoRepository as AccountInfoRepositoryImpl).surveyLastDoneUrlPref
                as PeatPreferences.PreferenceImpl<String>).set(surveyUrl)
    }

    /**
     * All three feedback answers lead to the same setFeedbackVisited call; which answer was given
     * is not recorded here.
     */
    override fun onFeedbackClosedClicked() {
        viewModel.setFeedbackVisited()
    }

    override fun onFeedbackNoClicked() {
        viewModel.setFeedbackVisited()
    }

    override fun onFeedbackYesClicked() {
        viewModel.setFeedbackVisited()
    }

    override fun onOpenBlogUrl(url: String) {
        val eventData = Bundle()
        // Only the first 100 characters are logged; a 150-character URL is sent as its first 100.
        // Blog and news links log the same event name.
        eventData.putString("url", url.take(100))
        Firebase.track("home_card_web_article", eventData)
        CustomTabsHelper.openCustomTab(requireContext(), url)
    }

    override fun onOpenNewsUrl(url: String) {
        val eventData = Bundle()
        eventData.putString("url", url.take(100))
        Firebase.track("home_card_web_article", eventData)
        CustomTabsHelper.openCustomTab(requireContext(), url)
    }

    override fun onOpenSurveyClicked(surveyUrl: String) {
        viewModel.lastDoneSurveyLiveData.value = surveyUrl
        ((viewModel.accountInfoRepository as AccountInfoRepositoryImpl).surveyLastDoneUrlPref
                as PeatPreferences.PreferenceImpl<String>).set(surveyUrl)
        // The survey is marked as done before the tab opens.
        CustomTabsHelper.openCustomTab(requireContext(), surveyUrl)
    }

    override fun onRateAppClicked() {
        Firebase.track("profile_open_rate", null)
        RateUtils.goToPlayStore(requireContext())
    }

    override fun onShareClicked() {
        if (isSharing) return
        Firebase.track("profile_share_app", null)
        val userCountry = viewModel.userRepository.getUserCountry()
        val userLanguage = viewModel.userRepository.getUserLanguage()
        AppShareTask(userCountry, userLanguage, "banner-home").share(requireActivity(), this)
    }

    /**
     * Clears the flag so the user can try sharing again.
     */
    override fun onShareLinkCreationError() {
        isSharing = false
        Toast.makeText(requireContext(), R.string.error_generic_network, Toast.LENGTH_LONG).show()
    }

    override fun onShareLinkCreationFinished() {
        isSharing = false
    }

    override fun onShareLinkCreationStart() {
        isSharing = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again for
        // a new one; the red dot is cleared each time the view is created.
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer { onBindPage(it) })
        (viewModel.accountInfoRepository as AccountInfoRepositoryImpl).setShowRedDot(false)
    }

    /**
     * Copies the remote blog URL into blogUrlLiveData; setting the value notifies its observers
     * even when it has not changed.
     */
    override fun reloadBlogPreview() {
        val accountInfoRepository = viewModel.accountInfoRepository as AccountInfoRepositoryImpl
        accountInfoRepository.blogUrlLiveData.value = accountInfoRepository.remoteBlogUrl.value
    }

    override fun reloadNewsPreview() {
        val accountInfoRepository = viewModel.accountInfoRepository as AccountInfoRepositoryImpl
        accountInfoRepository.newsUrlLiveData.value = accountInfoRepository.remoteNewsUrl.value
    }
}
