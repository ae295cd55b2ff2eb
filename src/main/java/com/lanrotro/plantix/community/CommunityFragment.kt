/*
 * Renders CommunityViewModel.feedState into a PostListDelegateAdapter and keeps feedEnd as a copy
 * of the latest state's end, which gates paging. Scrolling near the bottom while the end is MORE
 * switches feedEnd to LOADING and then requests one page, so each MORE state allows exactly one
 * request. The feed is rebuilt by a swipe to refresh, a reselection of the tab, an argument update
 * carrying the diagnose-community key, or RESULT_OK from the filter screen. The swipe spinner
 * stops as soon as a state arrives whose end is not LOADING.
 */
package com.lanrotro.plantix.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.viewModels
import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.adapter.PostListDelegateAdapter
import com.lanrotro.plantix.community.databinding.FragmentPostsBinding
import com.lanrotro.plantix.community_user_ui.UserPopupDialog
import com.lanrotro.plantix.di.navigation.CommunityNavigationImpl
import com.lanrotro.plantix.mainscreen_ui.MainScreenFragment
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The community tab: the feed of community posts. A post opens its details, the creator's image
 * its user popup, the ask-community card post creation, the filter head the community filter;
 * pulling down, reselecting the tab, a changed filter or a post just sent (the tab's arguments)
 * load the feed anew, scrolling to the end the next page.
 */
@AndroidEntryPoint(MainScreenFragment::class)
class CommunityFragment : Hilt_CommunityFragment(R.layout.fragment_posts), PostListActionListener {

    /**
     * The binding depends on the fragment's view, so code outside the view's lifetime has to check
     * the view before touching it, as onFragmentReselected does.
     */
    private val binding by viewBinding(FragmentPostsBinding::bind)

    private val viewModel: CommunityViewModel by viewModels()

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    /**
     * Starting at LOADING keeps the scroll listener from asking for a page before the first state
     * has arrived.
     */
    private var feedEnd = CommunityFeedState.End.LOADING

    /**
     * Only RESULT_OK rebuilds the feed; the filter screen sets it only after storing the new
     * filter.
     */
    private val filterLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    /**
     * The adapter's callbacks, in order: open a link in an external viewer, do nothing, open post
     * creation with NewPostArguments, and launch the filter screen.
     */
    private val adapter = PostListDelegateAdapter(
        this,
        { targetUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))) },
        { },
        { source -> startActivity(ComposePostActivity.getStartIntent(requireContext(), NewPostArguments(source))) },
        { filterLauncher.launch(CommunityFilterActivity.getStartIntent(requireContext())) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.fragmentPostsRecyclerview.layoutManager = layoutManager
        binding.fragmentPostsRecyclerview.adapter = adapter
        val recyclerView = binding.fragmentPostsRecyclerview
        // The adapter lives as long as the fragment but the RecyclerView only as long as the view.
        // Clearing the adapter on view destroy unregisters the old view from it.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recyclerView.adapter = null
            }
        })
        binding.fragmentPostsRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This triggers when the last visible row is within two of the end. For example,
                // with 12 items, a last visible position of 10 starts a request.
                if (feedEnd == CommunityFeedState.End.MORE &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 2
                ) {
                    // feedEnd switches to LOADING before the request, so further scroll events do
                    // not request the same page again until the next state arrives.
                    feedEnd = CommunityFeedState.End.LOADING
                    viewModel.requestNextPage()
                }
            }
        })
        binding.fragmentPostsSwiperefresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.feedState.observe(viewLifecycleOwner) { state ->
            feedEnd = state.end
            when (state.end) {
                // LOADING and MORE are drawn the same way; the two other ends each have their own
                // adapter call.
                CommunityFeedState.End.LOADING, CommunityFeedState.End.MORE -> adapter.setLoadingList(state.items)
                CommunityFeedState.End.EMPTY -> adapter.setListEmpty(state.items)
                CommunityFeedState.End.NOT_REACHABLE -> adapter.setListNotReachable(state.items)
            }
            // The spinner keeps running while a rebuilt feed is still loading.
            if (state.end != CommunityFeedState.End.LOADING) {
                binding.fragmentPostsSwiperefresh.isRefreshing = false
            }
        }
    }

    override fun onFragmentReselected() {
        // Without a view the binding cannot be read, so a reselection before onViewCreated or
        // after the view is destroyed does nothing.
        if (view != null) {
            binding.fragmentPostsRecyclerview.scrollToPosition(0)
            // The list jumps to the top first, so the rebuilt feed is shown from its first row.
            viewModel.refresh()
        }
    }

    /** The community main screen opened after a post was sent: the feed starts anew, from the top. */
    override fun onArgumentsUpdate(arguments: Bundle) {
        // Only the presence of the key matters; its value is not read.
        if (arguments.containsKey(CommunityNavigationImpl.ARG_IS_DIAGNOSE_COMMUNITY)) {
            onFragmentReselected()
        }
    }

    override fun onOpenPost(view: View, postKey: String) {
        communityNavigation.navigateToPost(requireActivity(), postKey, null)
    }

    override fun onUserImageClick(userId: String) {
        // The popup receives a callback that opens sign-in.
        UserPopupDialog.show(requireActivity(), userId) { communityNavigation.navigateToSignIn(requireActivity()) }
    }

    override fun onPlayVideo(videoId: String) {
        // The video plays in its row; nothing else follows from it.
    }

    /**
     * The adapter observes with the view's lifecycle, so its observers end together with the view.
     */
    override fun requireFragmentLifecycleOwner(): LifecycleOwner = viewLifecycleOwner
}
