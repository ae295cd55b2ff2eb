/*
 * Shows the detail screen for one pathogen: onCreate reads the pathogen id, caller id, optional
 * crop key, default image and preselected tab from the launching intent, hands them to a
 * PathogenViewModel and renders what it emits. Details arrive as a NetworkBoundResource; on
 * success the header image pager is filled once, and the item list is swapped in on the next
 * animation frame through the shared ListUpdate runnable, otherwise the progress bar is shown.
 * Crop, symptom and tab choices from the list come back through ActionListener into the view
 * model, which emits new details. A separate operator-action stream drives the floating button,
 * and the collapsing app bar shows the pathogen name only when fully collapsed.
 */
package com.lanrotro.plantix.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.operator.OperatorNavigator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.PathogenDetailDeepLink;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.PathogenImage;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.library.adapter.PathogenDetailAdapter;
import com.lanrotro.plantix.library.adapter.PathogenImagePagerAdapter;
import com.lanrotro.plantix.library.delegate.pathogen_details.ActionListener;
import com.lanrotro.plantix.library.delegate.pathogen_details.TabsDelegate;
import com.lanrotro.plantix.library.dialog.PathogenNotTranslatedDialog;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.ui.ItemThickDividers;
import com.lanrotro.plantix.library.ui.ItemThinDividers;
import com.lanrotro.plantix.library.ui.ItemDotDividers;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.pesticides.PesticideDetailActivity;
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.database.repositories.operator.OperatorAction;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ActionbarItemColorizer;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PathogenDetailActivity extends SecondLevelActivity implements PathogenImagePagerAdapter.OnImageChangedListener, ActionListener {

    /**
     * Request codes that onActivityResult uses to tell a returning post screen from a returning
     * operator screen; any other code goes to the superclass.
     */
    private static final int ACTIVITY_REQUEST_CODE_VIEW_POST = 1;
    private static final int ACTIVITY_REQUEST_CODE_OPERATOR_ACTION = 2;
    /**
     * Sentinel for "default image not found"; setImage also checks it before choosing which image
     * drives the crop icon.
     */
    private static final int INDEX_DEFAULT_IMAGE_NOT_CONTAINED = -1;
    /**
     * Zero doubles as the position of the first pager image, which setImage passes to
     * onImageChanged.
     */
    private static final int INDEX_NO_DEFAULT_IMAGE_IS_SET = 0;
    /**
     * Grid width in columns; each item's span comes from adapter.getSpanSize, so an item returning
     * 3 fills a whole row and one returning 1 takes a third.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.pathogen_details_images)
    public ImagePagerView imagePager;
    @BindView(R.id.crop_icon)
    public ImageView cropIcon;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.pathogen_details_progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.pathogen_detail_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.pathogen_details_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.operator_fab)
    public ExtendedFloatingActionButton operatorFab;
    /**
     * Tints the home-up and overflow icons that onToolbarInitialized collects, switching between
     * white and dark grey as the app bar scrolls (set up in onCreate).
     */
    public final ActionbarItemColorizer actionbarItemColorizer = new ActionbarItemColorizer();

    public PathogenImagePagerAdapter imagePagerAdapter;
    public PathogenDetailAdapter adapter;

    /**
     * Null until the first successful details emission; onShare, logSharingPathogen and the app
     * bar title read it.
     */
    public Pathogen pathogen;
    public int pathogenId;
    public String callerId;
    /**
     * Action from the last operator emission, kept so a repeated emission of the same action
     * changes nothing and is not logged again.
     */
    public String lastOperatorAction;

    public PathogenViewModel viewModel;
    /**
     * One reusable runnable; bindPathogenDetails removes it before reposting, so when several
     * emissions land in one frame only the newest list reaches the adapter.
     */
    public final ListUpdate listUpdate = new ListUpdate();
    /**
     * Keeps the not-translated dialog to at most one showing per activity instance, even though
     * details may be emitted many times.
     */
    public boolean isTranslateDialogShown;
    @Nullable
    public String defaultImage;
    @Nullable
    public String cropKey;
    /**
     * Set once the pager holds at least one image; later emissions, such as after a crop change,
     * leave the header images untouched.
     */
    public boolean isImagesSet;
    /**
     * The tab last selected in the treatment tabs; TabsDelegate writes it.
     */
    public int treatmentTabPos;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Applies the reverse slide after the back dispatch, mirroring the forward slide set in
        // onCreate.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public int getToolbarIdResource() {
        // The toolbar pinned in the collapsing app bar, which is also bound as toolbar.
        return R.id.pathogen_detail_toolbar;
    }

    @Override
    public void onToolbarInitialized(@NonNull Toolbar toolbar) {
        // The colorizer needs these icons collected before setupWith can recolor them on app bar
        // offset changes.
        actionbarItemColorizer.collectAndAddHomeUpIcon(toolbar);
        actionbarItemColorizer.collectAndAddOverflowIcon(toolbar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the slide-in animation is in place for this activity's
        // entrance.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        super.onCreate(savedInstanceState);
        // activity_pathogen_details is the layout of the current pathogen screen.
        setContentView(R.layout.activity_library_pathogen_details);
        // Binds the @BindView fields; every view use below depends on it.
        ButterKnife.bind(this);
        imagePagerAdapter = new PathogenImagePagerAdapter(this);
        adapter = new PathogenDetailAdapter(this);
        adapter.addDelegate(new TabsDelegate(this));
        imagePager.setAdapter(imagePagerAdapter);

        Intent intent = getIntent();
        // A missing id reads as -1 and aborts the screen, so callers must launch it through
        // IntentBuilder or set this extra themselves.
        pathogenId = intent.getIntExtra(IntentBuilder.EXTRA_PATHOGEN_ID, -1);
        if (pathogenId == -1) throw new IllegalStateException("No pathogen id defined!");
        // A caller id that is absent or null also aborts; it is needed for analytics and the
        // operator screen.
        if (intent.hasExtra(IntentBuilder.EXTRA_CALLER_ID) && intent.getStringExtra(IntentBuilder.EXTRA_CALLER_ID) != null) {
            callerId = intent.getStringExtra(IntentBuilder.EXTRA_CALLER_ID);
        } else {
            throw new IllegalStateException("No callerId defined!");
        }

        // Null means no crop was chosen; it then controls the factory flag, image selection and
        // the crop passed to the pesticide screen.
        cropKey = intent.getStringExtra(IntentBuilder.EXTRA_FOR_CROP);
        defaultImage = intent.getStringExtra(IntentBuilder.EXTRA_DEFAULT_IMAGE);
        int preselectedTab = intent.getIntExtra(IntentBuilder.EXTRA_PRESELECTED_TAB, 0);
        logOpeningPathogen(pathogenId, callerId);

        // The factory gets true exactly when no crop key came with the intent.
        PathogenViewModel.Factory factory = new PathogenViewModel.Factory(cropKey == null);
        viewModel = ViewModelProviders.of(this, factory).get(PathogenViewModel.class);
        GridLayoutManager layoutManager = new NpaGridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item decides how many of the grid's columns it spans.
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // All three divider decorations receive the adapter to decide, per item, which divider to
        // draw.
        recyclerView.addItemDecoration(new ItemDotDividers(this, adapter));
        recyclerView.addItemDecoration(new ItemThickDividers(this, adapter));
        recyclerView.addItemDecoration(new ItemThinDividers(this, adapter));
        recyclerView.setAdapter(adapter);

        // The crop icon stays hidden until onImageChanged runs, and the button stays hidden until
        // an operator action other than "none" arrives.
        cropIcon.setVisibility(View.GONE);
        operatorFab.hideInstant();
        // The same single-space title that AppbarScrollListener restores whenever the bar is not
        // fully collapsed.
        toolbarLayout.setTitle(" ");
        appBarLayout.addOnOffsetChangedListener(new AppbarScrollListener());
        actionbarItemColorizer.setupWith(
                appBarLayout,
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.dark_grey)
        );
        // Tab, crop and pathogen id are all set on the view model before the screen starts
        // observing its outputs.
        viewModel.selectTab(preselectedTab);
        viewModel.setCrop(cropKey);
        viewModel.setPathogenId(pathogenId);
        // Both observers are bound to this activity's lifecycle, so emissions stop when it is
        // destroyed.
        viewModel.getPathogenDetails().observe(this, this::bindPathogenDetails);
        viewModel.getOperatorAction().observe(this, this::bindOperatorButton);
    }

    @Override
    public void onCropSelected(Hosts crop) {
        // Only the view model's crop changes; the cropKey field, used by setImage and
        // openPesticide, keeps the value from the intent.
        viewModel.setCrop(crop.key);
    }

    @Override
    public void onDeselectCurrentCrop() {
        viewModel.setCrop(null);
    }

    @Override
    public void onShowSymptoms(boolean showHealthySymptoms) {
        viewModel.showSymptoms(showHealthySymptoms);
    }

    @Override
    public void onTabSelection(int tabType) {
        viewModel.selectTab(tabType);
    }

    /**
     * Renders one details emission: null is ignored, success shows the list and updates images,
     * failure or empty shows an error toast, and any other state just keeps the progress bar
     * visible.
     */
    public final void bindPathogenDetails(NetworkBoundResource<PathogenViewModel.PathogenDetails> pathogenDetailsResource) {
        if (pathogenDetailsResource == null) {
            return;
        }
        if (pathogenDetailsResource.isSuccess()) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            PathogenViewModel.PathogenDetails pathogenDetails = pathogenDetailsResource.getData();
            pathogen = pathogenDetails.pathogen;

            // Only the first successful emission fills the pager; see isImagesSet.
            setImagesIfNotAlreadySet(pathogen, cropKey);

            if (!pathogen.isTranslated() && !isTranslateDialogShown) {
                isTranslateDialogShown = true;
                new PathogenNotTranslatedDialog(this).show();
            }
            // Drops a still-pending update so an older list never overwrites this newer one.
            recyclerView.removeCallbacks(listUpdate);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                // Finish running animations before the items are replaced.
                itemAnimator.endAnimations();
            }
            // Copies the items so the pending runnable holds its own list, apart from the emitted
            // details object.
            listUpdate.items = new ArrayList<>(pathogenDetails.items);
            // Runs the adapter update on the next animation frame, after the animations ended
            // above.
            recyclerView.postOnAnimation(listUpdate);
        } else {
            // A loading state is neither failure nor empty, so it skips the toast; the throwable
            // is reported only for failures.
            if (pathogenDetailsResource.isFailure() || pathogenDetailsResource.isEmpty()) {
                Toaster.showLongText(R.string.error_generic_network);
                if (pathogenDetailsResource.isFailure()) {
                    CaughtExceptionHandlerImpl.printAndReport(pathogenDetailsResource.getThrowable());
                }
            }
            // INVISIBLE rather than GONE keeps the list's space in the layout while the progress
            // bar shows.
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the floating button from an operator action; null and a repeat of the last action
     * are ignored, "none" hides it, and anything else logs a discover event, sets the label by
     * channel and shows the button.
     */
    public final void bindOperatorButton(@Nullable OperatorAction operatorAction) {
        if (operatorAction == null) return;
        String action = operatorAction.getAction();
        String channel = operatorAction.getChannel();
        if (action.equals(lastOperatorAction)) return;
        lastOperatorAction = action;


        if ("none".equals(action)) {
            operatorFab.hideInstant();
        } else {
            UnifiedAnalytics.onOperatorDiscoverAction(callerId, action, channel, pathogenId);

            // Only "direct" and "call" set a label; any other channel keeps whatever text the
            // button already has.
            if ("direct".equals(channel)) {
                operatorFab.setText(R.string.operator_action_buy_product);
            } else if ("call".equals(channel)) {
                operatorFab.setText(R.string.action_call_operator);
            }
            operatorFab.setAccentMode(RemoteConfigValues.TEST_OPERATOR_BUTTON_COLOR.getValue());
            // The listener captures this emission's action and channel; the operator screen's
            // result returns under ACTIVITY_REQUEST_CODE_OPERATOR_ACTION.
            operatorFab.getMainButton().setOnClickListener(v -> {
                UnifiedAnalytics.onOperatorOpenAction(callerId, action, channel, pathogenId);
                OperatorNavigator.startForResult(this, operatorAction, callerId, ACTIVITY_REQUEST_CODE_OPERATOR_ACTION);
            });
            operatorFab.show();
        }
    }

    /**
     * Guard that makes image setup happen once; setImage sets isImagesSet only when the pager ends
     * up non-empty, so an empty result is retried on the next emission.
     */
    private void setImagesIfNotAlreadySet(@NonNull Pathogen pathogen, @Nullable String cropKey) {
        if (isImagesSet) return;
        setImage(
                pathogen.getPathogenImages(),
                pathogen.getScientificName(),
                defaultImage,
                cropKey
        );
    }

    /**
     * Pathogen image sorting order:
     * <ol>
     * <li>If no crop is set, take all images of the pathogen.</li>
     * <li>If a crop is set, take all images for that crop, or all images of the pathogen if the crop has none.</li>
     * <li>Drop the additional images, unless no other images remain.</li>
     * <li>If a crop is set, put the passed default image first.</li>
     * </ol>
     */
    private void setImage(
            @NonNull List<PathogenImage> pathogenImages,
            @NonNull String scientificName,
            @Nullable String defaultImageName,
            @Nullable String cropKey
    ) {
        // The scientific name becomes the pager's title, and the holder list is cleared before
        // being refilled below.
        imagePagerAdapter.imagesTitle = scientificName;
        imagePagerAdapter.imageHolders.clear();
        Set<PathogenImagePagerAdapter.ImageHolder> allImages;
        if (cropKey == null) {
            allImages = imagePagerAdapter.getAllImagesOfPathogen(pathogenImages);
        } else {
            Set<PathogenImagePagerAdapter.ImageHolder> cropImages = null;
            // A crop image entry yields one holder per image name, all tagged with the crop key;
            // if none exists for the crop, every image of the pathogen is used.
            PathogenImage cropImage = PathogenImageHelper.findImageForCrop(cropKey, pathogenImages);
            if (cropImage != null) {
                cropImages = new HashSet<>();
                for (String imageName : cropImage.getImageNames()) {
                    cropImages.add(new PathogenImagePagerAdapter.ImageHolder(imageName, cropKey));
                }
            }
            if (cropImages == null) {
                allImages = imagePagerAdapter.getAllImagesOfPathogen(pathogenImages);
            } else {
                allImages = cropImages;
            }
        }

        // Filters a copy so allImages stays intact for the fallback below.
        Set<PathogenImagePagerAdapter.ImageHolder> mainImages = new HashSet<>(allImages);
        Iterator<PathogenImagePagerAdapter.ImageHolder> iterator = mainImages.iterator();
        while (iterator.hasNext()) {
            if (Hosts.ADDITIONAL.key.equals(iterator.next().cropKey)) {
                iterator.remove();
            }
        }
        List<PathogenImagePagerAdapter.ImageHolder> sortedImages;
        // If every image is tagged with the ADDITIONAL host key, mainImages is empty and the full
        // set is kept instead of an empty pager.
        if (!mainImages.isEmpty()) {
            // Order here follows HashSet iteration, so only the default image's front position
            // below is fixed.
            sortedImages = new ArrayList<>(mainImages);
        } else {
            sortedImages = new ArrayList<>(allImages);
        }

        // Example: sorted [a, b, c] with default c finds index 2 and moves it to give [c, a, b]; a
        // default already at index 0 stays; a default not in the list is added in front as a new
        // holder tagged with the crop key.
        if (defaultImageName != null && cropKey != null) {
            int defaultImagePosition = INDEX_DEFAULT_IMAGE_NOT_CONTAINED;
            for (int i = 0; i < sortedImages.size(); i++) {
                if (defaultImageName.equals(sortedImages.get(i).imageName)) {
                    defaultImagePosition = i;
                    break;
                }
            }
            if (defaultImagePosition > 0) {
                sortedImages.add(0, sortedImages.remove(defaultImagePosition));
            } else if (defaultImagePosition < 0) {
                sortedImages.add(0, new PathogenImagePagerAdapter.ImageHolder(defaultImageName, cropKey));
            }
        }
        imagePagerAdapter.imageHolders.addAll(sortedImages);
        imagePagerAdapter.notifyDataSetChanged();

        final List<PathogenImagePagerAdapter.ImageHolder> imageHolders = imagePagerAdapter.getImageHolders();
        if (!imageHolders.isEmpty()) {
            isImagesSet = true;
            // Looks for the first holder whose crop key matches; with no crop or no match it stays
            // 0.
            int defaultImageIndex = INDEX_NO_DEFAULT_IMAGE_IS_SET;
            if (cropKey != null) {
                for (PathogenImagePagerAdapter.ImageHolder imageHolder : imageHolders) {
                    if (cropKey.equals(imageHolder.cropKey)) {
                        defaultImageIndex = imageHolders.indexOf(imageHolder);
                        break;
                    }
                }
            }
            // Index 0 updates the crop icon directly from the first holder; any later index makes
            // the pager select that item instead.
            if (defaultImageIndex == INDEX_NO_DEFAULT_IMAGE_IS_SET || defaultImageIndex == INDEX_DEFAULT_IMAGE_NOT_CONTAINED) {
                onImageChanged(imageHolders.get(INDEX_NO_DEFAULT_IMAGE_IS_SET));
            } else {
                // JUMP TO IMAGE
                imagePager.selectItem(defaultImageIndex, false);
            }
        }
    }

    @Override
    public void onImageChanged(PathogenImagePagerAdapter.ImageHolder imageHolder) {
        // Unknown or missing crop keys fall back to the ADDITIONAL host, so every image gets an
        // icon and color.
        Hosts currentHost = Hosts.getByKey(imageHolder.cropKey, Hosts.ADDITIONAL);
        cropIcon.setImageResource(currentHost.iconRes);
        Drawable cropBackground = cropIcon.getBackground();
        if (cropBackground instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) cropBackground;
            // Only a GradientDrawable background can take a stroke; it gets a 1 dp border in the
            // host's color.
            gradientDrawable.setStroke(PhoneDisplayUtils.dpToPx(1, this), ContextCompat.getColor(this, currentHost.colorRes));
        }
        cropIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void openAboutPathogen() {
    }

    @Override
    public void openPost(String postId) {
        Bundle params = new Bundle();
        params.putString("post_id", postId);
        // Logs the post id as an analytics event before opening the post screen.
        Firebase.firebaseAnalytics.logEvent("library_open_suggested_post", params);
        PostDetailsActivity.show(this, postId);
    }

    @Override
    public void openPesticide(String productKey) {
        // A crop is passed only when Crop.contains accepts the intent's crop key; otherwise the
        // product screen gets null.
        Crop crop = Crop.contains(cropKey) ? Crop.fromKey(cropKey) : null;
        startActivity(PesticideDetailActivity.Companion.getStartIntent(this,
                new PlantProtectionProductArguments(productKey, "library", crop, pathogenId, null)));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openSade() {
    }

    @Override
    public void onChangePathogen() {
    }

    @Override
    public void onShare() {
        // Expects pathogen to be set, that is, after at least one successful details emission.
        logSharingPathogen();
        String defaultImageName = null;
        // Shares the image currently shown in the pager; with an empty pager the deep link gets a
        // null image name.
        if (imagePagerAdapter.getCount() != 0) {
            defaultImageName = imagePagerAdapter.imageHolders.get(imagePagerAdapter.currentSelection).imageName;
        }
        new PathogenDetailDeepLink(pathogen, defaultImageName).createAndShare(new DeepLinkShareListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE_VIEW_POST: {
                if (resultCode == RESULT_OK) {
                    // The returned post key becomes the image pager's transition name.
                    // The compose screen returns the sent post's key under "RESULT_POST_KEY".
                    if (data != null && data.hasExtra("RESULT_POST_KEY")) {
                        String postKey = data.getStringExtra("RESULT_POST_KEY");
                        ViewCompat.setTransitionName(
                                imagePager,
                                ImagePagerView.createTransitionName(postKey)
                        );
                    }
                }
                break;
            }
            case ACTIVITY_REQUEST_CODE_OPERATOR_ACTION: {
                if (resultCode == RESULT_OK) {
                    // "active" picks the active feedback message; any other value, including a
                    // missing one, picks the fake-door text.
                    String result = data.getStringExtra("RESULT_ACTION");
                    int messageRes = "active".equals(result) ? R.string.operator_active_feedback_message : R.string.operator_fake_door_number_sent_text;
                    new AlertDialog.Builder(this).setTitle(messageRes).setPositiveButton(R.string.action_got_it, null).show();
                }
                break;
            }
            default:
                // Request codes not started by this screen are left to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void logSharingPathogen() {
        Bundle params = new Bundle();
        // Sends the id of the loaded pathogen with the share event.
        params.putInt("pathogen_id", pathogen.getId());
        Firebase.firebaseAnalytics.logEvent(
                "library_share_pathogen",
                params
        );
    }

    private void logOpeningPathogen(int pathogenId, String source) {
        Bundle params = new Bundle();
        params.putInt("pathogen_id", pathogenId);
        // The caller id from the intent is logged as the source of the opening.
        params.putString("source", source);

        Firebase.firebaseAnalytics.logEvent(
                "library_open_pathogen",
                params
        );
    }

    /**
     * The intent for the details of a pathogen, for all of its crops. The caller id is the name of
     * the calling context's class.
     */
    public static Intent getIntent(Context context, int pathogenId) {
        // Opens on the treat-now tab with no crop and no default image, using the caller's simple
        // class name as caller id.
        return new IntentBuilder(context, pathogenId, PathogenViewModel.TAB_TREAT_NOW, context.getClass().getSimpleName()).build();
    }

    public static void show(Context context, int pathogenId) {
        // Starts the screen built by getIntent from any context; a non-Activity context gets the
        // new-task flag from IntentBuilder.
        context.startActivity(getIntent(context, pathogenId));
    }

    /**
     * Builds the launch intent; extra keys are prefixed with this activity's full class name, and
     * the constructor fills the three extras onCreate requires.
     */
    public static class IntentBuilder {
        public static final String EXTRA_PATHOGEN_ID = PathogenDetailActivity.class.getName() + ".EXTRA_PATHOGEN_ID";
        public static final String EXTRA_FOR_CROP = PathogenDetailActivity.class.getName() + ".EXTRA_FOR_CROP";
        public static final String EXTRA_CALLER_ID = PathogenDetailActivity.class.getName() + ".EXTRA_CALLER_ID";
        public static final String EXTRA_PRESELECTED_TAB = PathogenDetailActivity.class.getName() + ".EXTRA_PRESELECTED_TAB";
        public static final String EXTRA_DEFAULT_IMAGE = PathogenDetailActivity.class.getName() + ".EXTRA_DEFAULT_IMAGE";
        public static final String EXTRA_IS_FOR_ALERT = PathogenDetailActivity.class.getName() + ".EXTRA_IS_FOR_ALERT";

        public final Intent intent;

        public IntentBuilder(Context context, int pathogenId, int preselectedTab, String callerId) {
            intent = new Intent(context, PathogenDetailActivity.class);
            intent.putExtra(EXTRA_CALLER_ID, callerId);
            intent.putExtra(EXTRA_PRESELECTED_TAB, preselectedTab);
            intent.putExtra(EXTRA_PATHOGEN_ID, pathogenId);

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as an application or service context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        /**
         * A null key stores a null extra, which onCreate reads back as null, meaning no crop.
         */
        public IntentBuilder setCropKey(@Nullable String cropKey) {
            intent.putExtra(EXTRA_FOR_CROP, cropKey);
            return this;
        }

        public IntentBuilder setDefaultImage(@Nullable String defaultImageName) {
            intent.putExtra(EXTRA_DEFAULT_IMAGE, defaultImageName);
            return this;
        }

        /**
         * Marks the screen as opened from a pathogen alert.
         */
        public IntentBuilder setIsForAlert() {
            intent.putExtra(EXTRA_IS_FOR_ALERT, true);
            return this;
        }

        /**
         * Returns the same intent each time, so setters called after build still change it.
         */
        public Intent build() {
            return intent;
        }

    }

    /**
     * Runnable posted by bindPathogenDetails; it hands the latest copied list to the adapter on
     * the UI thread.
     */
    public class ListUpdate implements Runnable {
        public List<PathogenDetailItem> items = new ArrayList<>();

        @Override
        public void run() {
            // Leaves a Crashlytics breadcrumb so crash reports show that a list update ran.
            Crashlytics.log("Update Ui of PathogenDetails.");
            adapter.updateItems(items);
        }
    }

    /**
     * Puts the pathogen name in the collapsing toolbar only while the app bar is fully collapsed,
     * and a blank title at every other offset.
     */
    public class AppbarScrollListener implements AppBarLayout.OnOffsetChangedListener {
        public boolean isShow = false;
        public int scrollRange = -1;

        public AppbarScrollListener() {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
            // -1 marks "not measured yet"; the range is read on the first callback and kept from
            // then on.
            if (scrollRange == -1) {
                scrollRange = appBar.getTotalScrollRange();
            }
            // The offset runs from 0 when expanded to minus the scroll range when collapsed; with
            // a range of 300, an offset of -300 sums to 0 and shows the title.
            if (scrollRange + verticalOffset == 0) {
                // Show the pathogen name once the toolbar is fully collapsed.
                if (null != pathogen) {
                    toolbarLayout.setTitle(pathogen.getName());
                    isShow = true;
                    return;
                }
            }
            // isShow limits the reset to the first offset change after the title was shown, not
            // every scroll event.
            if (isShow) {
                toolbarLayout.setTitle(" ");
                isShow = false;
            }
        }
    }

}
