/*
 * Shows one community post with its comments and lets the user vote, translate, share, flag, edit
 * or delete the post and write, edit or delete comments. The activity observes LiveData from
 * PostDetailsViewModel and routes each loading, failure or success state into a RecyclerView built
 * from one ConcatAdapter: a post adapter, then a comment adapter, removed while loading or on
 * error and re-added for content. A collapsing app bar holds either a YouTube player or an image
 * pager; its scroll offset drives media alpha, status bar color, toolbar tint and title fade.
 * Gallery attachments pass a storage permission check (below SDK 29 only), the system photo
 * picker, and a copy step before reaching the comment input box.
 */
package com.lanrotro.plantix.community

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.R
import com.lanrotro.plantix.community.adapter.PostDetailsAdapter
import com.lanrotro.plantix.community.adapter.PostDetailsContentScroller
import com.lanrotro.plantix.community.adapter.PostImagesAdapter
import com.lanrotro.plantix.community.databinding.ActivityPostDetailsBinding
import com.lanrotro.plantix.community.model.PostDetailsCommentItem
import com.lanrotro.plantix.community.model.PostDetailsPostContentItem
import com.lanrotro.plantix.community.share.PostShareTask
import com.lanrotro.plantix.community.ui.AddedCommentImage
import com.lanrotro.plantix.community.ui.CommentMenu
import com.lanrotro.plantix.community.ui.CommunityCommentInputView
import com.lanrotro.plantix.community_user_ui.UserPopupDialog
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.util.CopyTextHelper
import com.lanrotro.plantix.core.util.PhoneNumberUtils
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.forum.post.dialog.ConfirmToDeleteDialog
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.image_ui.ImagePagerView
import com.lanrotro.plantix.image_ui.ImagePickerViewModel
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.permissions.AppSettingsLauncher
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.permissions.PermissionStateHelper.checkPermissionState
import com.lanrotro.plantix.permissions.PermissionAppSettingsRequest.registerToPermissionResult
import com.lanrotro.plantix.permissions.PermissionAppSettingsRequest.showDialog
import com.lanrotro.plantix.post_ui.R.drawable
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.utils.ToolbarIconsTintHelper
import com.lanrotro.plantix.ui.utils.asInfoBar
import com.lanrotro.plantix.ui.utils.asNeutralInfoBar
import com.lanrotro.plantix.ui.utils.asSuccessBar
import com.lanrotro.plantix.ui.utils.asWarningBar
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.hideKeyboard
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.youtube_ui.YoutubeVideoException
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoState
import com.lanrotro.plantix.youtube_ui.YoutubeVideoStateListener
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class PostDetailsActivity : Hilt_PostDetailsActivity() {

    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes and keeps
     * the loaded post and any pending edit state.
     */
    val viewModel: PostDetailsViewModel by viewModels()

    /**
     * With isolated view types off, both PostDetailsAdapter instances share one view-type space.
     * The divider check for VIEW_TYPE_COMMENT relies on this, because it applies to post and
     * comment rows alike.
     */
    private val adapter by lazy {
        // Created empty. showContent adds postItemAdapter before commentItemsAdapter, so the post
        // row always comes before the comment rows.
        ConcatAdapter(ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build())
    }
    /**
     * Adapter for the post row only. It is given just the post callbacks, so the comment callbacks
     * are never wired here.
     */
    private val postItemAdapter = PostDetailsAdapter(
        onPostVoted = this::votePost,
        onPostShare = { sharePost() },
        onPostTranslationToggleClicked = { togglePostTranslation() },
        onUserClicked = this::openUserPopupDialog,
        onPathogenLinkClicked = this::openPathogen,
        onUserLinkClicked = this::openUserPopupDialog,
        onProductLinkClicked = this::openProduct,
        onPostSeen = { item -> viewModel.onPostSeen(item) },
        onProductCardClicked = this::openProduct,
    )
    /**
     * Pages the title images in the app bar. onImagePagerClick reads its current image list when a
     * page is tapped.
     */
    private val imageAdapter = PostImagesAdapter()
    /**
     * Adapter for the comment rows. Image taps are posted to the tapped view so the fullscreen
     * viewer opens on the next frame, with that view as the shared element and no title.
     */
    private val commentItemsAdapter = PostDetailsAdapter(
        onImageClicked = { imageView, position, images ->
            imageView.post {
                openFullscreenImage(
                    sharedElement = imageView,
                    images = images,
                    position = position,
                    title = null,
                )
            }
        },
        onCommentVoted = this::voteComment,
        onCommentOptionsClicked = this::openCommentMenu,
        onCommentTranslationToggleClicked = this::toggleCommentTranslation,
        onCommentToggleAsAnswer = this::toggleAsAnswer,
        onUserClicked = this::openUserPopupDialog,
        onUserLinkClicked = this::openUserPopupDialog,
        onPathogenLinkClicked = this::openPathogen,
        onProductLinkClicked = this::openProduct,
        onProductCardClicked = this::openProduct,
        onCommentSeen = { item -> viewModel.onCommentSeen(item) },
    )
    /**
     * Recolors toolbar icons between white and black as the app bar collapses.
     * onPrepareOptionsMenu registers the menu items with it.
     */
    private val toolbarIconsTintHelper = ToolbarIconsTintHelper()
    /**
     * Tracks whether a share is running, so sharePost can ignore repeated taps until the listener
     * reports a result.
     */
    private val postShareListener = PostShareLinkListener()

    /**
     * Set just before the edit screen is launched and cleared when it returns without a deletion.
     * While true, a PostDeleted state finishes the activity without the post-deleted toast.
     */
    private var isEditMode = false
    /**
     * Set when the collapse fraction crosses 0.7 upwards and cleared when it drops below 0.7, so
     * the title animation starts only once per crossing.
     */
    private var isTitleVisible: Boolean = false
    /**
     * True only while the app bar shows title images. A video header keeps a fixed white status
     * bar, and animateAppbarViews then leaves the status bar alone.
     */
    private var isAnimateStatusBar: Boolean = false
    /**
     * Holds the toolbar title color as last set by the animator. A new animation starts from this
     * value, so reversing midway carries on from the color on screen.
     */
    private var currentTitleColor: Int = 0
    private var titleAnimator: ValueAnimator? = null
    /**
     * Remembers an attach tap that is waiting for the storage permission. The permission callbacks
     * open the gallery only when this is set and then clear it.
     */
    private var isPendingGalleryClick = false
    /**
     * True between a swipe-to-refresh and the next content state. It decides whether loading shows
     * the swipe indicator or the centered progress view.
     */
    private var isRefreshAction = false
    /**
     * Height of the comment input box in pixels, updated on each of its layout changes. Snackbars
     * are lifted by this amount and the list is padded by it.
     */
    private var snackbarBottomDistance: Int = 0
    /**
     * The snackbar shown last. A new snackbar dismisses it, and layout changes of the input box
     * move it.
     */
    private var currentSnackbar: Snackbar? = null
    /**
     * Creator of the loaded post. It stays null until content is bound, and onPrepareOptionsMenu
     * only sets the edit item's visibility once it is known.
     */
    private var creatorUserProfile: UserProfile? = null
    /**
     * Reference to the post state LiveData. Deletion paths remove its observers before finishing
     * so no later state runs onPostDetailsLoaded, and votePost reads its current value.
     */
    private var postDetailsLiveData: LiveData<Resource<PostDetailsUiState>>? = null

    private lateinit var requestWriteStoragePermissionContract: ActivityResultLauncher<String>

    private lateinit var writeStoragePermissionsAppSettingsLauncher: AppSettingsLauncher

    /**
     * Maps the collapse fraction to the media container's alpha.
     */
    private val appbarContentInterpolator = DecelerateInterpolator()
    /**
     * Maps the collapse fraction to the status bar color mix. It squares the input, so the color
     * stays near white for most of the collapse.
     */
    private val statusBarInterpolator = AccelerateInterpolator()

    private val colorTransparent: Int by lazy { ContextCompat.getColor(this, android.R.color.transparent) }
    private val colorOnSurface: Int by lazy { ContextCompat.getColor(this, color.m3_on_surface) }
    private val colorWhite: Int by lazy { ContextCompat.getColor(this, color.white) }

    private lateinit var binding: ActivityPostDetailsBinding

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var navigation: CommunityNavigation

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    private lateinit var galleryPickerContract: ActivityResultLauncher<PickVisualMediaRequest>

    private val imagePickerViewModel: ImagePickerViewModel by viewModels()
    private lateinit var editPostContract: ActivityResultLauncher<Intent>

    /**
     * All activity result launchers are registered before the binding is inflated. The Activity
     * Result API requires registration before the activity reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars. The insets listener on the root then applies the paddings
        // and margins by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The granted flag from the contract is ignored. The callback re-checks with request =
        // false, so a refusal here never starts another request.
        requestWriteStoragePermissionContract =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (checkWriteStoragePermission(false) && isPendingGalleryClick) {
                    openGallery()
                }
                isPendingGalleryClick = false
            }
        // Runs when the user comes back from the app settings screen opened for a permanently
        // denied permission.
        writeStoragePermissionsAppSettingsLauncher = registerToPermissionResult(
            activity = this,
            permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            resultListener = {
                if (checkWriteStoragePermission(false) && isPendingGalleryClick) {
                    // The gallery opens 500 ms later on the current looper rather than right in
                    // the settings callback.
                    Handler(Looper.myLooper()!!).postDelayed({ openGallery() }, 500L)
                }
                isPendingGalleryClick = false
            }
        )
        // The system photo picker allows at most 5 items. Picked images are first copied by
        // copyImagesToGallery; an empty or null result attaches nothing.
        galleryPickerContract = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(5)
        ) { uris ->
            if (uris != null && uris.isNotEmpty()) {
                copyImagesToGallery(uris)
            }
        }
        // Only RESULT_OK with the deleted extra set ends this screen. Any other result, including
        // cancel, clears isEditMode and keeps the post shown.
        editPostContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (wasPostDeleted(result.data)) {
                    // Observers are removed first so the reloaded PostDeleted state cannot show a
                    // second toast or finish again.
                    postDetailsLiveData?.removeObservers(this)
                    showToast(string.feedback_post_deleted, Toast.LENGTH_LONG)
                    finish()
                } else {
                    isEditMode = false
                }
            } else {
                isEditMode = false
            }
        }
        binding = ActivityPostDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Records the post opening once per onCreate, which includes each recreation of the
        // activity.
        analyticsService.onCommunityOpenPost(viewModel.postKey)

        // Back steps through the input states first. If a comment is being edited, the edit is
        // cancelled and the box collapsed. An expanded box only collapses. Otherwise the screen
        // closes.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.activityPostDetailsInputBox.isInCommentEditMode) {
                        cancelEditComment()
                        binding.activityPostDetailsInputBox.collapse()
                    } else if (binding.activityPostDetailsInputBox.isExpanded) {
                        binding.activityPostDetailsInputBox.collapse()
                    } else {
                        finish()
                    }
                }
            })

        setSupportActionBar(binding.activityPostDetailsToolbar)
        // The title stays hidden until bindPostData has a post to show.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Consuming the insets stops them from reaching child views, so these two bind methods are
        // the only place they are applied.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            bindAppbarInsets(systemBarInsets)
            bindWindowInsets(insets)
            WindowInsetsCompat.CONSUMED
        }

        // A divider is drawn under comment-type rows except the last row of the combined list.
        // With 5 items, rows 0 to 3 can get a divider and row 4 never does.
        binding.activityPostDetailsContent.addItemDecoration(
            DividerItemDecoration(
                dividerColor = ContextCompat.getColor(this, color.m3_outline),
                dividerHeight = 0.5f.dpToPx,
                dividerPadding = 16.dpToPx,
                shouldDrawDivider = { viewHolder, _ ->
                    viewHolder.itemViewType == PostDetailsAdapter.VIEW_TYPE_COMMENT
                            && viewHolder.absoluteAdapterPosition < adapter.itemCount - 1
                }
            )
        )

        // The offset is 0 when expanded and goes negative as the bar collapses. With a scroll
        // range of 600 and an offset of -300, the fraction passed on is 0.5.
        binding.activityPostDetailsAppBar.addOnOffsetChangedListener { layout: AppBarLayout, offset: Int ->
            animateAppbarViews(abs(offset.toFloat()) / layout.totalScrollRange)
        }

        // Adapters and listeners are wired before the observers below, because LiveData can
        // deliver its current value as soon as the activity starts.
        initDetails()
        // The LiveData is stored before observing, so deletion paths and votePost can reach the
        // same instance.
        viewModel.postDetailsUiState.also {
            postDetailsLiveData = it
        }.observe(this) {
            onPostDetailsLoaded(it)
        }
        viewModel.userProfile.observe(this) {
            invalidateOptionsMenu()
        }
        viewModel.userCommentChips.observe(this) {
            onUsersInConversationLoaded(it)
        }
        viewModel.postContent.observe(this) {
            postItemAdapter.setPostContent(it)
        }
        viewModel.commentsContent.observe(this) {
            commentItemsAdapter.setComments(it)
        }
        // The event is delivered as a position. It is consumed at once and the scroll is delayed
        // 400 ms, so a later re-observation does not scroll again.
        viewModel.scrollToPosition.observe(this) { position ->
            if (position != null) {
                binding.activityPostDetailsContent.postDelayed({ scrollToPosition(position) }, 400)
                viewModel.onScrolledEventConsumed()
            }
        }

        // Each tag source is registered with the input box, which uses it for autocompletion.
        // Pathogen and user lists are pushed into their sources as the ViewModel emits them.
        PathogenTagsSource(this).also { pathogenTagDataSource ->
            viewModel.pathogensTags.observe(this) { pathogens ->
                pathogenTagDataSource.bindPathogens(pathogens)
            }
            binding.activityPostDetailsInputBox.addTagDataSource(pathogenTagDataSource)
        }

        UserTagsSource(this).also { userProfileSource ->
            viewModel.userProfilesTags.observe(this) { users ->
                userProfileSource.bindUsers(users)
            }
            binding.activityPostDetailsInputBox.addTagDataSource(userProfileSource)
        }

        // Product tags are fetched on demand. The source reports query changes and clears back to
        // the ViewModel, which filters or cancels.
        binding.activityPostDetailsInputBox.addTagDataSource(
            ProductsTagsSource(
                context = this,
                productTagsLiveData = viewModel.productTags,
                onProductQueryChanged = { query -> viewModel.filterProductTags(query) },
                onProductQueryCleared = { viewModel.cancelProductFiltering() }
            )
        )

        // Icons go from white over the expanded media to black once collapsed. Their item
        // backgrounds fade in from alpha 0 to 1.
        toolbarIconsTintHelper.setupWith(
            appBarLayout = binding.activityPostDetailsAppBar,
            startColor = ContextCompat.getColor(this, color.white),
            endColor = ContextCompat.getColor(this, color.black),
            itemBackgroundAlphaStart = 0f, itemBackgroundAlphaEnd = 1f,
        )
        // The title starts transparent. handleTitle fades it in once the bar is more than 70 %
        // collapsed.
        currentTitleColor = colorTransparent
        binding.activityPostDetailsToolbar.setTitleTextColor(currentTitleColor)
        // The RTL flag comes from a bool resource, so it follows the current layout direction
        // configuration.
        uxCamTracking.setScreenTag(
            isRTL = resources.getBoolean(bool.is_rtl),
            screenTag = PostDetailsActivity::class.java.simpleName
        )
    }

    /**
     * With the keyboard shown, the root's bottom padding is the IME inset and the app bar
     * collapses, leaving room for the input box. Without it, the padding is the system bar inset.
     * Left, top and right padding are kept as they are.
     */
    private fun bindWindowInsets(insets: WindowInsetsCompat) {
        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (isKeyboardVisible) {
            binding.activityPostDetailsAppBar.setExpanded(false, true)
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            )
            // The box is expanded only when its input has focus. It is posted so the expansion
            // happens after the new padding has been laid out.
            if (binding.activityPostDetailsInputBox.isInputFocused) {
                binding.root.post {
                    binding.activityPostDetailsInputBox.expand()
                }
            }
        } else {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                windowInsets.bottom
            )
        }
    }

    /**
     * Only the first URL is used. If no video id can be parsed from it, the error is logged and
     * the header falls back to the title image view at 21:9 with the animated transparent status
     * bar.
     */
    private fun bindVideos(videoUrls: List<String>) {
        val videoUrl = videoUrls.getOrNull(0)
        val videoId = videoUrl?.let { url -> YoutubeVideoLinkHelper.getVideoId(url) }
        if (videoId == null && videoUrl != null) {
            Timber.e(IllegalArgumentException("Unable to parse video id from url: $videoUrl"))
        }
        binding.youtubeVideoView.isVisible = videoId != null
        // The image header and the video player are shown one at a time.
        binding.activityPostDetailsTitleImage.isGone = binding.youtubeVideoView.isVisible
        if (videoId != null) {
            isAnimateStatusBar = false
            window.statusBarColor = colorWhite
            // Passes false for the fixed white bar. animateAppbarViews passes true only when the
            // bar color's luminance is below 0.66.
            updateStatusBarIcons(false)
            bindVideo(videoId)
        } else {
            isAnimateStatusBar = true
            window.statusBarColor = colorTransparent
            updateStatusBarIcons(true)
            updateImageTitleSize(hasImages = false)
        }
    }

    /**
     * Both adapters are removed, so the list is empty while a load is running.
     */
    private fun showLoading() {
        adapter.removeAdapter(postItemAdapter)
        adapter.removeAdapter(commentItemsAdapter)
        // Disabling the layout hides its indicator, so it stays enabled during a swipe refresh.
        binding.activityPostDetailsSwipeRefresh.isEnabled = isRefreshAction
        // The centered progress view is used only for a first or error-retry load. During a swipe
        // refresh the swipe indicator is shown instead.
        if (!isRefreshAction) binding.loadPostProgress.isVisible = true
    }

    /**
     * A blocked creator disables commenting in the input box and hides it. The menu is refreshed
     * so the edit item can follow the now known creator.
     */
    private fun bindPostCreator(profile: UserProfile) {
        creatorUserProfile = profile
        binding.activityPostDetailsInputBox.disableByUserBlock(profile.isBlocked)
        binding.activityPostDetailsInputBox.isVisible = !profile.isBlocked
        invalidateOptionsMenu()
    }

    /**
     * Title images always use the transparent, animated status bar. With no images, a static
     * wallpaper is shown at 21:9. With images, the header is 16:9.
     */
    private fun bindTitleImages(images: List<Image>) {
        isAnimateStatusBar = true
        window.statusBarColor = colorTransparent
        updateStatusBarIcons(true)
        binding.youtubeVideoView.isVisible = false
        binding.activityPostDetailsTitleImage.isVisible = true
        imageAdapter.setImages(images)
        updateImageTitleSize(hasImages = images.isNotEmpty())
        if (images.isEmpty()) {
            binding.activityPostDetailsTitleImage.showStaticImage(drawable.vec_profile_wallpaper)
        }
    }

    /**
     * The adapters are added back before the state is checked, so a PostDeleted state also fills
     * the list just before the activity finishes.
     */
    private fun showContent(contentState: PostDetailsUiState) {
        adapter.addAdapter(postItemAdapter)
        adapter.addAdapter(commentItemsAdapter)
        when (contentState) {
            PostDetailsUiState.PostDeleted -> {
                if (!isEditMode) showToast(string.error_post_deleted, Toast.LENGTH_LONG)
                finish()
            }
            is PostDetailsUiState.PostContent -> {
                // A content state ends any swipe refresh, so the next load decides again between
                // the progress view and the swipe indicator.
                isRefreshAction = false
                binding.loadPostProgress.isVisible = false
                binding.activityPostDetailsSwipeRefresh.isEnabled = true
                // Binding is posted on the media container, so it runs after the pending layout
                // pass.
                binding.mediaContainer.post {
                    bindPostData(contentState.post, contentState.postCreator)
                }
            }
        }
    }

    /**
     * The video player's top margin is set on every inset pass. The toolbar's margin is set only
     * when it differs from the status bar inset, so unchanged insets do not ask for a new layout.
     */
    private fun bindAppbarInsets(insets: Insets) {
        (binding.youtubeVideoView.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = insets.top
            binding.youtubeVideoView.layoutParams = this
        }

        if (((binding.activityPostDetailsToolbar.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.topMargin ?: 0) != insets.top
        ) {
            (binding.activityPostDetailsToolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.top
                binding.activityPostDetailsToolbar.layoutParams = this
            }
        }
    }

    /**
     * The ratio is given as a ConstraintLayout dimensionRatio string. The layout params are
     * assigned back so the change is applied.
     */
    private fun updateImageTitleSize(hasImages: Boolean) {
        (binding.activityPostDetailsTitleImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = if (hasImages) "16:9" else "21:9"
            binding.activityPostDetailsTitleImage.layoutParams = this
        }
    }

    /**
     * An empty list is ignored, so the box keeps the users it was given before.
     */
    private fun onUsersInConversationLoaded(users: List<UserProfile>) {
        if (users.isNotEmpty()) {
            binding.activityPostDetailsInputBox.bindUsers(users)
        }
    }

    /**
     * Called once from onCreate, before the observers are attached.
     */
    private fun initDetails() {
        binding.activityPostDetailsTitleImage.setAdapter(imageAdapter)
        binding.activityPostDetailsContent.layoutManager = LinearLayoutManager(this)
        binding.activityPostDetailsContent.adapter = adapter

        // After each layout of the input box, its height becomes snackbarBottomDistance. For a box
        // laid out from 1800 to 2000 px, the list gets 24 dp plus 200 px of bottom padding and a
        // visible snackbar moves up by 200 px.
        binding.activityPostDetailsInputBox.addOnLayoutChangeListener { _, left: Int, top: Int,
                                                                        right: Int, bottom: Int,
                                                                        leftOld: Int, topOld: Int,
                                                                        rightOld: Int, bottomOld: Int ->
            binding.root.post {
                snackbarBottomDistance = bottom - top
                binding.activityPostDetailsContent.updatePadding(
                    bottom = 24.dpToPx.toInt() + snackbarBottomDistance
                )
                currentSnackbar?.apply {
                    if (isShown) view.translationY = -snackbarBottomDistance.toFloat()
                }
            }
        }
        // When the permission is still missing, a request has just been started and the tap is
        // remembered. The permission callbacks then open the gallery if the permission was
        // granted.
        binding.activityPostDetailsInputBox.onAttachButtonClicked = {
            if (checkWriteStoragePermission(request = true)) {
                openGallery()
            } else {
                isPendingGalleryClick = true
            }
        }
        binding.activityPostDetailsInputBox.onSendNewCommentClicked = ::onSendComment
        binding.activityPostDetailsInputBox.onSendEditedCommentClicked = ::onSendEditComment
        // Only the flag is set here. The ViewModel reload then emits Loading, and showLoading
        // reads the flag.
        binding.activityPostDetailsSwipeRefresh.setOnRefreshListener {
            isRefreshAction = true
            viewModel.reloadPost()
        }
    }

    /**
     * The trimmed text is used only for the checks. The content sent comes from the edit text's
     * own trim helpers, together with the tag replacements and the URIs of newly attached images.
     */
    private fun onSendComment(
        inputBox: CommunityCommentInputView,
        content: AutoCompleteTagEditText,
        images: List<Image>
    ) {
        val text = content.text?.toString()?.trim() ?: ""
        if (canSendComment(text)) {
            currentFocus?.hideKeyboard()
            // The input box is disabled with a progress view until the submit LiveData emits,
            // which blocks a second send.
            inputBox.isEnabled = false
            inputBox.showProgress()
            val data = content.trimText()
            val replacements = content.trimAndGetReplacements()
            val imageUris = images.filterIsInstance<AddedCommentImage>().map { it.uri }
            val liveData = viewModel.submitComment(data, replacements, imageUris)
            // The observer is removed on the first emission. Whatever that value is, the box is
            // reset and the success snackbar is shown.
            liveData.observe(this) {
                liveData.removeObservers(this)
                inputBox.post {
                    inputBox.dismissProgress()
                    inputBox.collapse()
                    inputBox.isEnabled = true
                    showSnackbar(string.feedback_answer_sent) {
                        it.asSuccessBar()
                    }
                }
            }
        }
    }

    /**
     * Sends an edited comment. It runs the same checks as a new comment and resets the input box
     * in the same way once the first result arrives.
     */
    private fun onSendEditComment(
        inputBox: CommunityCommentInputView,
        content: AutoCompleteTagEditText,
        addedImages: List<Image>,
        commentImages: List<Image>
    ) {
        val text = content.text?.toString()?.trim() ?: ""
        if (canSendComment(text)) {
            currentFocus?.hideKeyboard()
            inputBox.isEnabled = false
            inputBox.showProgress()
            val text = content.trimText()
            val replacements = content.trimAndGetReplacements()
            val imagesToAdd = addedImages.filterIsInstance<AddedCommentImage>().map { it.uri }
            // Images the user just added are sent as uris. Of the removed images only those that
            // were already on the comment are passed on, for deletion.
            val existingImages = commentImages.filterNot { it is AddedCommentImage }
            // The edit target is not passed here. The ViewModel uses the comment key that
            // startEditComment stored.
            val liveData = viewModel.submitEditedComment(text, replacements, imagesToAdd, existingImages)
            liveData.observe(this) {
                liveData.removeObservers(this)
                inputBox.post {
                    inputBox.dismissProgress()
                    inputBox.collapse()
                    inputBox.isEnabled = true
                    showSnackbar(string.feedback_answer_edited) {
                        it.asSuccessBar()
                    }
                }
            }
        }
    }

    /**
     * The checks run in order and the first one that fails decides. A 3000-character text that
     * also contains a phone number gets the community-rules dialog, not the length dialog. The
     * 2500 limit counts UTF-16 chars of the trimmed text.
     */
    private fun canSendComment(commentText: String): Boolean {
        return when {
            commentText.isBlank() -> {
                // nothing to say?
                return false
            }
            PhoneNumberUtils.Tools.containsPhoneNumber(commentText) -> {
                // prevent user from sending phone numbers
                MaterialAlertDialogBuilder(this)
                    .setMessage(string.dialogue_violation_community_rules)
                    .setPositiveButton(string.action_ok, null)
                    .create().show()
                return false
            }
            commentText.length > 2500 -> {
                // prevent user from sending way too long texts
                MaterialAlertDialogBuilder(this)
                    .setTitle(string.community_error_too_many_characters)
                    .setMessage(string.community_error_message_too_many_characters)
                    .setPositiveButton(string.action_ok, null)
                    .show()
                return false
            }
            !viewModel.isUserSignedIn() -> {
                // only logged in users can submit comments
                showSignIn()
                return false
            }
            !viewModel.isSubmitCommentCooldownOver() -> {
                // The user sent a comment recently, not allowed to send another one yet.
                showSnackbar(string.error_generic_waiting_prompt) { it.asInfoBar() }
                return false
            }
            else -> {
                // everything is fine!
                return true
            }
        }
    }

    private fun onPostDetailsLoaded(result: Resource<out PostDetailsUiState>) {
        // Stops the swipe indicator for every result except Loading.
        if (result !is Loading) binding.activityPostDetailsSwipeRefresh.isRefreshing = false
        when (result) {
            is Failure -> showError(result.failureType)
            is Loading -> showLoading()
            is Success -> showContent(result.data)
        }
    }

    /**
     * The content is cleared before the dialog. Its button reloads only for RETRY failures and
     * closes the screen for every other type; back always closes it.
     */
    private fun showError(failureType: FailureType) {
        adapter.removeAdapter(postItemAdapter)
        adapter.removeAdapter(commentItemsAdapter)
        ErrorDialog.show(this, failureType) { action ->
            when (action) {
                ErrorDialog.Action.BUTTON_CLICK -> {
                    if (failureType == FailureType.RETRY) {
                        viewModel.reloadPost()
                    } else {
                        finish()
                    }
                }
                ErrorDialog.Action.BACK_PRESS -> {
                    finish()
                }
            }
        }
    }

    /**
     * The optional offset is passed to PostDetailsContentScroller, which scrolls to the row and
     * highlights it.
     */
    private fun scrollToPosition(position: Int, offset: Int = 0) {
        if (position < 0) {
            // There is no such position
            return
        }
        // Collapse the appbar before scrolling
        binding.activityPostDetailsAppBar.setExpanded(false, true)
        // Posted so the scroll starts after the app bar has begun to collapse and the list has
        // laid out. Nothing happens if the layout manager is not a LinearLayoutManager.
        binding.activityPostDetailsContent.post {
            (binding.activityPostDetailsContent.layoutManager as? LinearLayoutManager)
                ?.let { layoutManager: LinearLayoutManager ->
                    PostDetailsContentScroller(this)
                        .startScrollAndHighlight(
                            position,
                            offset,
                            layoutManager,
                            binding.activityPostDetailsContent
                        )
                }
        }
    }

    /**
     * For a blocked creator, the post's title and media are replaced by a generic community title
     * and the empty-image header.
     */
    private fun bindPostData(post: Post, postCreator: UserProfile) {
        supportActionBar?.setDisplayShowTitleEnabled(true)
        if (postCreator.isBlocked) {
            supportActionBar?.setTitle(string.profile_tab_community)
            bindTitleImages(images = emptyList())
        } else {
            supportActionBar?.title = post.title
            bindPostMedia(post = post)
        }
        bindPostCreator(profile = postCreator)
    }

    /**
     * Videos win over images. When the post has any video URL, the image pager is not bound and
     * its click listener is not changed.
     */
    private fun bindPostMedia(post: Post) {
        if (post.videoUrls.isNotEmpty()) {
            bindVideos(videoUrls = post.videoUrls)
        } else {
            bindTitleImages(post.images)
            imageAdapter.setOnClickListener(
                if (post.images.isEmpty()) {
                    null
                } else {
                    object : ImagePagerView.Adapter.OnClickListener {
                        override fun onClick(imageView: ImageView, position: Int) {
                            onImagePagerClick(imageView, position, post.title)
                        }
                    }
                }
            )
        }
    }

    /**
     * Fullscreen playback is tied to this activity and released at ON_DESTROY. Playback is tracked
     * each time the state changes to PLAYING, so a resume after a pause is counted again.
     */
    private fun bindVideo(videoId: String) {
        binding.youtubeVideoView.allowFullScreen(
            activity = this,
            lifecycleOwner = this,
            mode = YoutubeVideoFullscreenMode.PORTRAIT,
            releaseEvent = Lifecycle.Event.ON_DESTROY
        )
        binding.youtubeVideoView.setVideoId(videoId)
        binding.youtubeVideoView.setListener(object : YoutubeVideoStateListener {
            override fun onVideoStateChanged(videoState: YoutubeVideoState) {
                if (videoState == YoutubeVideoState.PLAYING) {
                    analyticsService.onVideoPlay(videoId = videoId, videoSource = "post_details")
                }
            }

            override fun onVideoError(exception: YoutubeVideoException) {
                Timber.e(exception)
            }
        })
    }

    /**
     * The fraction is 0 when expanded and 1 when collapsed. Media alpha is the decelerated
     * inverse, going from 1 down to 0. The status bar mix is the accelerated inverse, going from
     * transparent at 0 to white at 1.
     */
    private fun animateAppbarViews(percentage: Float) {
        binding.mediaContainer.alpha = appbarContentInterpolator.getInterpolation(1 - percentage)
        handleTitle(percentage)
        if (isAnimateStatusBar) {
            window.statusBarColor = ArgbEvaluatorCompat.getInstance()
                .evaluate(
                    statusBarInterpolator.getInterpolation(1 - percentage),
                    colorWhite,
                    colorTransparent
                )
            // Icon style follows the mixed color: a luminance below 0.66 passes true, as a fully
            // transparent bar does, and white passes false.
            updateStatusBarIcons(ColorUtils.calculateLuminance(window.statusBarColor) < 0.66f)
        }
    }

    /**
     * Exactly 0.7 matches neither branch, so the title keeps its state. The app bar is raised by 4
     * dp while the title shows and lowered again when it hides.
     */
    private fun handleTitle(percentage: Float) {
        when {
            percentage > 0.7f && !isTitleVisible -> {
                isTitleVisible = true
                animateTitleColor(colorOnSurface)
                binding.activityPostDetailsAppBar.animate().translationZ(4.dpToPx).start()
            }
            percentage < 0.7f && isTitleVisible -> {
                isTitleVisible = false
                animateTitleColor(colorTransparent)
                binding.activityPostDetailsAppBar.animate().translationZ(0f).start()
            }
        }
    }

    /**
     * A running animation is cancelled first, so only one animator writes the title color at a
     * time.
     */
    private fun animateTitleColor(targetColor: Int) {
        titleAnimator?.apply {
            if (isRunning) cancel()
        }
        titleAnimator = ValueAnimator.ofInt(currentTitleColor, targetColor).also { animator ->
            animator.setEvaluator(ArgbEvaluator())
            animator.addUpdateListener {
                currentTitleColor = it.animatedValue as Int
                binding.activityPostDetailsToolbar.setTitleTextColor(currentTitleColor)
            }
            animator.start()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The menu is rebuilt after each invalidateOptionsMenu call, which happens when the user
     * profile or the post creator changes. Admin delete is shown only to admins; edit is shown
     * only to the creator once the creator is known.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val editMenu = menu.findItem(R.id.action_edit)
        val adminDeleteMenu = menu.findItem(R.id.admin_action_delete)
        adminDeleteMenu.isVisible = viewModel.isUserAdmin()

        val menuFlagItem = menu.findItem(R.id.action_flag)
        // The flag item uses a custom action view. Its button forwards taps to
        // onOptionsItemSelected so the flag item still reaches onFlagPost.
        menuFlagItem.actionView?.findViewById<MaterialButton>(R.id.button)
            ?.setOnClickListener {
                onOptionsItemSelected(menuFlagItem)
            }
        menuFlagItem.isVisible = true
        creatorUserProfile?.let { editMenu.isVisible = viewModel.isMyUserId(it.uid) }

        // The menu views are recreated, so the tint helper collects the items, backgrounds, up
        // icon and overflow icon again on every prepare.
        toolbarIconsTintHelper.addMenuItem(editMenu)
        toolbarIconsTintHelper.addMenuItem(adminDeleteMenu)
        toolbarIconsTintHelper.collectAndAddToolbarItemBackgrounds(binding.activityPostDetailsToolbar)
        toolbarIconsTintHelper.collectAndAddHomeUpIcon(binding.activityPostDetailsToolbar)
        toolbarIconsTintHelper.collectAndAddOverflowIcon(
            binding.activityPostDetailsToolbar,
            getString(string.action_more_options)
        )
        toolbarIconsTintHelper.collectAndAddMenuItems(menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.admin_action_delete -> {
                onAdminDeleteClick()
                true
            }
            R.id.action_flag -> {
                onFlagPost()
                true
            }
            R.id.action_edit -> {
                onEditClick()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does nothing while a share is running or when no post row has been set yet.
     */
    private fun sharePost() {
        if (postShareListener.isSharing()) {
            return
        }
        postItemAdapter.postItems
            .filterIsInstance<PostDetailsPostContentItem>()
            .firstOrNull()?.let { postItem ->
                analyticsService.onCommunitySharePost(
                    postId = postItem.post.key
                )
                PostShareTask.createForPostDetails(
                    context = this,
                    language = viewModel.getUserLanguage(),
                    post = postItem.post,
                    buildInformation = buildInformation
                ).share(
                    this,
                    viewModel.isSouthAsianUser(),
                    null,
                    postShareListener,
                )
            }
    }

    /**
     * Only admins and experts call flagPost, and its boolean decides whether the feedback snackbar
     * shows. Other users get the feedback without any flagPost call.
     */
    private fun onFlagPost() {
        val reportFeedbackShown = viewModel.run {
            if (isUserAdmin() || isUserExpert()) flagPost() else true
        }
        if (reportFeedbackShown) showReportFeedback()
    }

    /**
     * Posted to the root view, so the snackbar is built after pending layout. Any earlier snackbar
     * is dismissed, the new one is lifted above the input box by snackbarBottomDistance, and it is
     * stored in currentSnackbar.
     */
    private fun showSnackbar(
        @StringRes text: Int,
        length: Int = BaseTransientBottomBar.LENGTH_SHORT,
        configure: (Snackbar) -> Snackbar
    ) {
        binding.root.post {
            currentSnackbar?.dismiss()
            Snackbar.make(binding.root, text, length).apply {
                configure(this)
                view.translationY = -snackbarBottomDistance.toFloat()
                show()
                currentSnackbar = this
            }
        }
    }

    /**
     * The report message may be long, so its text view is allowed up to 4 lines.
     */
    private fun showReportFeedback() {
        showSnackbar(string.post_reported_success) {
            it.asInfoBar().apply {
                view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
                    maxLines = 4
                }
            }
        }
    }

    /**
     * isEditMode is set before launching, so a PostDeleted state caused by deleting on the edit
     * screen does not show its own toast.
     */
    private fun onEditClick() {
        isEditMode = true
        analyticsService.onCommunityOpenCreatePost("edit")
        editPostContract.launch(
            ComposePostActivity.getStartIntent(
                context = this,
                arguments = EditPostArguments(
                    postKey = viewModel.postKey,
                    caller = "edit"
                )
            )
        )
    }

    /**
     * Admin status is checked again at the click. After confirmation, the observers are removed,
     * deletion is requested, and the activity finishes without waiting for the result.
     */
    private fun onAdminDeleteClick() {
        if (viewModel.isUserAdmin()) {
            ConfirmToDeleteDialog.showForPost(this) {
                postDetailsLiveData?.removeObservers(this)
                viewModel.deletePost()
                showToast(string.feedback_post_deleted, Toast.LENGTH_LONG)
                finish()
            }
        }
    }

    /**
     * True only when the result carries the deleted extra set to true.
     */
    private fun wasPostDeleted(data: Intent?): Boolean {
        return data != null
                && data.hasExtra("RESULT_EXTRA_DELETED")
                && data.getBooleanExtra("RESULT_EXTRA_DELETED", false)
    }


    /**
     * The pager's current list is passed, so the position indexes the images the user was paging
     * through.
     */
    private fun onImagePagerClick(imageView: ImageView, position: Int, title: String) {
        imageView.post {
            openFullscreenImage(
                sharedElement = imageView,
                images = imageAdapter.images,
                position = position,
                title = title
            )
        }
    }

    /**
     * Each image is mapped to an HD URI with a 400 by 400 thumbnail. Images without an HD URI are
     * left out, and when none remain, an error is logged and a network error toast is shown.
     */
    private fun openFullscreenImage(
        sharedElement: ImageView,
        images: List<Image>,
        position: Int,
        title: String?
    ) {
        val imageTitle = title
        val adaptiveImages = images.mapNotNull { image ->
            val adaptiveUrl = AdaptiveUrl(image.url)
            adaptiveUrl.getUri(AdaptiveSize.HD)?.let { imageUri ->
                FullScreenImage(
                    uri = imageUri,
                    thumbnailUri = adaptiveUrl.getUri(400, 400),
                    title = imageTitle
                )
            }
        }
        if (adaptiveImages.isNotEmpty()) {
            FullscreenImageFragment.show(
                activity = this,
                images = adaptiveImages,
                currentPosition = position,
                sharedElementInfo = FullscreenImageFragment.createAnimationArgsByView(sharedElement)
            )
        } else {
            Timber.e(IllegalStateException("Could not load images for FullscreenImageFragment. [${imageAdapter.images}]"))
            showToast(string.error_generic_network, Toast.LENGTH_LONG)
        }
    }

    /**
     * The snackbar is shown on the first emission of the delete LiveData, whatever its value; the
     * observer is then removed.
     */
    private fun startDeleteComment(commentKey: String) {
        val liveData = viewModel.deleteComment(commentKey)
        liveData.observe(this) {
            liveData.removeObservers(this)
            showSnackbar(string.feedback_answer_deleted) {
                it.asInfoBar()
            }
        }
    }

    /**
     * Signed-out users go to sign-in, and votes on one's own comment are refused with a snackbar.
     * Only other cases reach the ViewModel.
     */
    private fun voteComment(itemId: String, commentUserId: String, vote: MyVote, vibrate: Boolean) {
        when {
            !viewModel.isUserSignedIn() -> {
                showSignIn()
            }
            viewModel.isMyUserId(commentUserId) -> {
                showSnackbar(string.error_own_vote) {
                    it.asNeutralInfoBar()
                }
            }
            else -> {
                viewModel.voteComment(itemId, vote, vibrate)
            }
        }
    }

    /**
     * The creator comes from the LiveData's current value. Unless that value is a Success carrying
     * PostContent, for example while loading, the vote is ignored.
     */
    private fun votePost(vote: MyVote, vibrate: Boolean) {
        val postDetailsState =
            postDetailsLiveData?.value?.let { it as? Success<PostDetailsUiState> }?.data
        if (postDetailsState is PostDetailsUiState.PostContent) {
            when {
                !viewModel.isUserSignedIn() -> {
                    showSignIn()
                }
                viewModel.isMyUserId(postDetailsState.postCreator.uid) -> {
                    showSnackbar(string.error_own_vote) {
                        it.asNeutralInfoBar()
                    }
                }
                else -> {
                    viewModel.votePost(vote, vibrate)
                }
            }
        }
    }

    /**
     * The ViewModel reports with a boolean; only false shows a warning snackbar. The observer is
     * removed after the first value.
     */
    private fun toggleCommentTranslation(item: PostDetailsCommentItem) {
        val liveData = viewModel.toggleCommentTranslation(item)
        liveData.observe(this) {
            liveData.removeObservers(this)
            if (!it) showSnackbar(string.error_generic_network) {
                it.asWarningBar()
            }
        }
    }

    /**
     * Same flow as toggleCommentTranslation, applied to the post.
     */
    private fun togglePostTranslation() {
        val liveData = viewModel.togglePostTranslation()
        liveData.observe(this) {
            liveData.removeObservers(this)
            if (!it) showSnackbar(string.error_generic_network) {
                it.asWarningBar()
            }
        }
    }

    /**
     * The explanation dialog appears only once, before the first marking of a comment as answer.
     * The seen flag is stored before the dialog, so dismissing it without confirming still counts
     * as seen. Unmarking never shows it.
     */
    private fun toggleAsAnswer(commentItem: PostDetailsCommentItem) {
        if (viewModel.isUserSignedIn()) {
            if (!commentItem.comment.isAnswer && !viewModel.isMarkAsSolvedDialogSeen()) {
                viewModel.setMarkAsSolvedDialogSeen()
                PostMarkAsSolvedDialog.show(this) {
                    viewModel.toggleAsAnswer(commentItem.comment)
                }
            } else
                viewModel.toggleAsAnswer(commentItem.comment)
        } else {
            showSignIn()
        }
    }

    /**
     * The dialog's callback is used to send the user to sign-in.
     */
    private fun openUserPopupDialog(userId: String) {
        UserPopupDialog.show(this, userId) {
            navigation.navigateToSignIn(this)
        }
    }

    private fun openCommentMenu(
        anchorView: View,
        commentItem: PostDetailsCommentItem,
        position: Int
    ) {
        // A comment counts as being edited only when its text state is PROGRESS_EDITING and the
        // ViewModel's edit key matches its key.
        val isMyComment = viewModel.isMyUserId(commentItem.comment.creator)
        val isAdmin = viewModel.isUserAdmin()
        val isEditingThisComment = commentItem.textState ==
                PostDetailsCommentItem.TextState.PROGRESS_EDITING
                && viewModel.getEditCommentKey() == commentItem.comment.key

        // While this comment is being edited, delete and edit are hidden and only the option to
        // stop editing is offered. Otherwise delete is offered to the author and to admins, and
        // edit to everyone.
        CommentMenu.show(
            anchorView = anchorView,
            isMyComment = isMyComment,
            allowDeleteComment = !isEditingThisComment && (isMyComment || isAdmin),
            allowEditComment = !isEditingThisComment,
            allowToggleEdit = isEditingThisComment,
            menuCallback = CommentMenu.menuCallback(
                onDeleteClicked = {
                    ConfirmToDeleteDialog.showForComment(this) {
                        startDeleteComment(commentKey = commentItem.comment.key)
                    }
                },
                onEditClicked = {
                    startEditComment(commentItem = commentItem, position = position)
                },
                onEditToggleClicked = {
                    cancelEditComment()
                    binding.activityPostDetailsInputBox.collapse()
                },
                onCopyToClipboardClicked = {
                    when (commentItem.textState) {
                        // The copied text follows what is shown. With any other text state, or no
                        // translation, nothing is copied and no toast appears.
                        PostDetailsCommentItem.TextState.SHOW_ORIGIN -> commentItem.comment.text
                        PostDetailsCommentItem.TextState.SHOW_TRANSLATED -> commentItem.translation?.commentText
                        else -> null
                    }?.let { textToCopy ->
                        CopyTextHelper.copyTextToClipboard(context = this, text = textToCopy)
                        showToast(string.action_copied, Toast.LENGTH_SHORT)
                    }
                },
                onReportClicked = {
                    showToast(string.action_report, Toast.LENGTH_SHORT)
                }
            )
        )
    }

    /**
     * The ViewModel records the edit key first, so the delayed check below and onSendEditComment
     * both see it.
     */
    private fun startEditComment(commentItem: PostDetailsCommentItem, position: Int) {
        viewModel.startEditComment(commentKey = commentItem.comment.key)
        binding.activityPostDetailsInputBox.startEdit(
            text = commentItem.comment.text,
            textLinks = commentItem.comment.textLinks,
            attachedImages = commentItem.comment.images,
        )
        // After 400 ms, the list scrolls only if this comment is still the one being edited. With
        // images the offset is half the input box height; otherwise it is -96 dp.
        binding.activityPostDetailsContent.postDelayed({
            if (viewModel.getEditCommentKey() == commentItem.comment.key) {
                val offset = if (commentItem.comment.images.isNotEmpty()) {
                    binding.activityPostDetailsInputBox.measuredHeight / 2
                } else {
                    (-96).dpToPx.toInt()
                }
                scrollToPosition(position = position, offset = offset)
            }
        }, 400)
    }

    private fun cancelEditComment() {
        viewModel.cancelEditComment()
    }

    /**
     * Only images can be picked. Without an app to handle the picker request, a toast is shown
     * instead.
     */
    private fun openGallery() {
        try {
            galleryPickerContract.launch(
                PickVisualMediaRequest(PickVisualMedia.ImageOnly)
            )
        } catch (e: ActivityNotFoundException) {
            showToast(string.error_generic_no_application, Toast.LENGTH_LONG)
        }
    }

    private fun showSignIn() {
        showToast(string.error_sign_in_required, Toast.LENGTH_LONG)
        navigation.navigateToSignIn(this)
    }

    /**
     * The copies are stored in a directory named after the app. The first emitted list is added to
     * the input box, and the observer is then removed.
     */
    private fun copyImagesToGallery(images: List<Uri>) {
        val liveData =
            imagePickerViewModel.copyImagesToAppGalleryDirectory(
                appDirectoryName = getString(string.app_name),
                sourceUriList = images,
                isFromExternalCamera = false
            )

        liveData.observe(this) { copiedImages ->
            liveData.removeObservers(this)
            binding.activityPostDetailsInputBox.addAnswerImages(copiedImages)
        }
    }

    /**
     * With request = false this only checks and returns, which lets the permission callbacks
     * re-check without starting another request.
     */
    private fun checkWriteStoragePermission(request: Boolean): Boolean {
        // Scoped storage does not require permission on Android 10+ (Q; sdk-29+)
        if (IS_SDK_29_OR_HIGHER) return true

        val permissionState =
            checkPermissionState(this, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        if (permissionState is Granted) {
            return true
        } else if (request) {
            // A permanent denial can only be fixed in app settings. Cancelling that dialog
            // only dismisses the dialog.
            val isPermanentDenied = permissionState is PermanentDenied
            requestWriteStoragePermission(isPermanentDenied)
        }
        return false
    }

    /**
     * A permanent denial opens a dialog that leads to app settings, whose result comes back
     * through writeStoragePermissionsAppSettingsLauncher. Otherwise the system permission prompt
     * is shown.
     */
    private fun requestWriteStoragePermission(isPermanentDenied: Boolean = false) {
        if (isPermanentDenied) {
            showDialog(
                context = this,
                message = getString(string.permission_dialog_message_image_picker),
                onOpenSettings = {
                    writeStoragePermissionsAppSettingsLauncher.launch()
                },
                onCancel = {
                    isPendingGalleryClick = false
                }
            )
        } else {
            requestWriteStoragePermissionContract.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * An id of 0 is logged instead of opening a pathogen page.
     */
    private fun openPathogen(id: Int) {
        if (id != 0) {
            navigation.navigateToPathogenDetails(
                context = this,
                pathogenId = id,
                trackingSource = "community_link"
            )
        } else {
            Timber.e(IllegalStateException("Can't open text link with pathogen id == 0!"))
        }
    }

    private fun openProduct(productId: String) {
        navigation.navigateToProductDetails(this, productId, "community_post_screen")
    }

    /**
     * Keeps the sharing flag in step with the ViewModel. Each of the three result callbacks clears
     * it, so sharePost accepts taps again.
     */
    private inner class PostShareLinkListener : ShareListener {
        private var isSharing: Boolean = false
        fun isSharing(): Boolean = isSharing

        override fun onShareInProgress() {
            isSharing = true
            updatePostItem()
        }

        override fun onShareApplicationStarted(
            itemId: String,
            contentType: String,
            method: String,
            campaign: String
        ) {
            // Both share analytics events are recorded when a share app has started, before the
            // flag is cleared.
            analyticsService.onShare(itemId, contentType, method)
            analyticsService.onDynamicLinkShare(campaign, method)
            onShareDone()
        }

        override fun onLinkCreationFailed() {
            showToast(string.error_generic_network, Toast.LENGTH_LONG)
            onShareDone()
        }

        override fun onNoApplicationFound() {
            showToast(string.error_generic_no_application, Toast.LENGTH_LONG)
            onShareDone()
        }

        private fun updatePostItem() {
            viewModel.setSharingPost(isSharing)
        }

        private fun onShareDone() {
            isSharing = false
            updatePostItem()
        }
    }

    companion object {

        /**
         * Evaluated once, when the companion object is first used.
         */
        val IS_SDK_29_OR_HIGHER: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /**
         * Both extra keys are prefixed with the class name, so they stay unique within the Intent.
         */
        val EXTRA_POST_KEY = PostDetailsActivity::class.java.name + ".EXTRA_POST_KEY"
        val EXTRA_COMMENT_KEY = PostDetailsActivity::class.java.name + ".EXTRA_COMMENT_KEY"

        fun getStartIntent(context: Context, postKey: String): Intent {
            val intent = Intent(context, PostDetailsActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The key always starts with a single added "-" unless it already has one. "abc"
            // becomes "-abc", and "-abc" stays as it is.
            val securePostKey = if (postKey.startsWith("-")) {
                postKey
            } else {
                "-$postKey"
            }
            intent.putExtra(EXTRA_POST_KEY, securePostKey)

            return intent
        }

        /**
         * The comment key is stored even when null, so that extra is present with a null value.
         */
        fun getStartIntent(context: Context, postKey: String, commentKey: String?): Intent {
            return getStartIntent(context, postKey)
                .putExtra(EXTRA_COMMENT_KEY, commentKey)
        }

        @JvmStatic
        fun show(context: Context, postKey: String) {
            context.startActivity(getStartIntent(context, postKey))
        }
    }
}
