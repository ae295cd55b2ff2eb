/*
 * Shows the result of a diagnosis in which a virus and its vector were detected. onCreate reads a
 * VirusVectorBundle from the intent, binds the views and passes the image id and the virus and
 * vector ids to PathogenVirusDetectedViewModel. The view model's two LiveData streams then call
 * back into bindDiagnosisResultImage, for the user's photo and crop, and bindVirusAndVector, which
 * handles the loading, empty, failure and success states. On success the vector card and virus
 * image pager are filled and shown, and after the pager's first load the app bar may be animated
 * up so the vector name becomes visible. A touch before then cancels that animation.
 */
package com.lanrotro.plantix.diagnosis;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.adapter.PathogenDetectedPagerAdapter;
import com.lanrotro.plantix.navigation.VirusVectorBundle;
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Implements the error fragment's callback so its two buttons lead back to
 * onErrorFragmentButtonClicked and onErrorFragmentBackClicked.
 */
public class PathogenVirusDetectedActivity extends SecondLevelActivity implements DiagnosisErrorFragment.OnErrorFragmentCallback {

    @BindView(R.id.diagnosis_detected_toolbar_title)
    public TextView virusName;
    @BindView(R.id.diagnosis_detected_toolbar_pathogenClass)
    public TextView pathogenClass;
    @BindView(R.id.diagnosis_detected_toolbar_userImage)
    public AppCompatImageView userImageView;
    @BindView(R.id.activity_pathogen_virus_detected_changeBtn)
    public MaterialButton changePathogenBtn;
    @BindView(R.id.activity_result_pathogen_virus_detected_root)
    public View root;

    @BindView(R.id.activity_pathogen_virus_detected_appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.activity_pathogen_virus_detected_imagePager)
    public ImagePagerView virusImagePager;
    @BindView(R.id.activity_pathogen_virus_detected_progress)
    public View progress;

    @BindView(R.id.activity_pathogen_virus_detected_vectorTitle)
    public TextView vectorTitle;
    @BindView(R.id.activity_pathogen_virus_detected_vectorClass)
    public TextView vectorClass;
    @BindView(R.id.activity_pathogen_virus_detected_vectorName)
    public TextView vectorName;
    @BindView(R.id.activity_pathogen_virus_detected_vectorImage)
    public AppCompatImageView vectorImage;
    @BindView(R.id.activity_pathogen_virus_detected_treatVectorBtn)
    public MaterialButton treatVectorButton;
    @BindView(R.id.activity_pathogen_virus_detected_treatVectorCard)
    public View treatVectorCard;
    @BindView(R.id.activity_pathogen_virus_detected_layout)
    public View vectorVirusContainer;



    /**
     * Kept in a field so dispatchTouchEvent can cancel it while it runs.
     */
    public ValueAnimator appbarScrollAnimation;
    /**
     * Set by the first ACTION_DOWN and never reset here; once it is true, the delayed step in
     * scrollInVectorContent does not start the animation.
     */
    public boolean pendingAnimationStop;
    public VirusVectorBundle bundle;
    public Pathogen virus;
    public Uri imageUri;
    public Crop crop;
    public PathogenVirusDetectedViewModel viewModel;
    /**
     * One adapter is reused for every successful binding; its currentSelection is read when the
     * compare screen opens.
     */
    public final PathogenDetectedPagerAdapter virusImagePagerAdapter = new PathogenDetectedPagerAdapter();
    /**
     * Action for the error fragment's button; it is set by each error state and cleared after it
     * runs once.
     */
    public Runnable onErrorButtonClickRunnable;
    /**
     * Makes the feedback snackbar appear at most once per activity instance, even when showContent
     * runs again after a retry.
     */
    public boolean feedbackShown;
    /**
     * Null until a success arrives, which makes openComparePathogenImage do nothing before then.
     */
    public PathogenVirusDetectedViewModel.VirusVectorResult virusVectorResult;

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_pathogen_virus_detected_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is required because it holds every id this screen loads, so a missing extra
        // throws immediately instead of leaving an empty screen.
        bundle = getIntent().getParcelableExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE");
        if (bundle == null) {
            throw new IllegalStateException("No virus vector bundle defined in intent.");
        }

        setContentView(R.layout.activity_pathogen_virus_detected);
        // Binding has to follow setContentView because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setHomeUpButtonIcon(2131231052);

        // Start in the loading state; the content stays hidden until bindVirusAndVector reports
        // success.
        showProgress();

        viewModel = new ViewModelProvider(this, new PathogenVirusDetectedViewModel.Factory()).get(PathogenVirusDetectedViewModel.class);

        // Both observers are tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop once it is destroyed.
        viewModel.pathogenDetectedLiveData.observe(this, this::bindDiagnosisResultImage);

        viewModel.virusVectorLiveData.observe(this, this::bindVirusAndVector);

        // These values are the view model's inputs. The change-button handler reads
        // imageIdLiveData back, and the failure retry sets the same id holder again to ask for
        // another load.
        viewModel.imageIdLiveData.setValue(bundle.getImageId());

        viewModel.virusAndVectorIdLiveData.setValue(
                new PathogenVirusDetectedViewModel.VirusAndVectorIdHolder(bundle.getVirusId(), bundle.getVectorId()));
        ((AccountInfoRepositoryImpl) viewModel.accountInfoRepository).setShowRedDot(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The first touch stops the automatic app bar scroll.
        if(!pendingAnimationStop && event.getAction() == MotionEvent.ACTION_DOWN) {
            pendingAnimationStop = true;
            // Only an animation that is already running is cancelled; if the delayed start has not
            // fired yet, the flag makes scrollInVectorContent skip it.
            if(appbarScrollAnimation != null && appbarScrollAnimation.isRunning()) {
                appbarScrollAnimation.cancel();
            }
        }
        // The event is always passed on, so the touch still reaches the views beneath.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Stores the photo URI and crop for the compare screen, then loads the photo into the toolbar
     * image. A failed load only shows an error toast and leaves the rest of the screen unchanged.
     */
    public final void bindDiagnosisResultImage(DiagnosisImagePathogenDetected detected) {
        this.imageUri = detected.getImageUri();
        this.crop = detected.getCrop();

        Picasso.get().load(imageUri)
                .into(userImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Toaster.showError(2131886500);
                    }
                });
    }

    /**
     * Empty and failure both hide the content and show DiagnosisErrorFragment, but their button
     * actions differ: empty closes the activity, and failure sets the same virus and vector ids
     * again to request a new load. Success fills the views and reveals them on the next animation
     * frame.
     */
    public final void bindVirusAndVector(NetworkBoundResource<PathogenVirusDetectedViewModel.VirusVectorResult> resource) {
        if (resource.isLoading()) {
            showProgress();
        } else if (resource.isEmpty()) {
            onErrorButtonClickRunnable = this::finish;
            DiagnosisErrorFragment.show(getSupportFragmentManager(), 2131886498, 2131886159);
            userImageView.setVisibility(View.GONE);
            changePathogenBtn.setVisibility(View.GONE);
            vectorVirusContainer.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (resource.isFailure()) {
            onErrorButtonClickRunnable = () -> viewModel.virusAndVectorIdLiveData.setValue(
                    new PathogenVirusDetectedViewModel.VirusAndVectorIdHolder(bundle.getVirusId(), bundle.getVectorId()));
            DiagnosisErrorFragment.show(getSupportFragmentManager(), 2131886502, 2131886195);
            userImageView.setVisibility(View.GONE);
            changePathogenBtn.setVisibility(View.GONE);
            vectorVirusContainer.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else {
            // Any state other than success reaching this branch is unrecognised, so it throws
            // rather than leaving the progress view showing.
            if (!resource.isSuccess()) {
                throw new IllegalStateException("Unknown resource state: " + resource);
            }
            virusVectorResult = resource.getData();

            virus = virusVectorResult.virus;
            virusName.setText(virus.getName());
            pathogenClass.setText(2131886797);


            Pathogen vector = virusVectorResult.vector;
            AdaptiveUrl vectorImage = virusVectorResult.vectorImage;
            // The vector image loads in two steps. The thumbnail comes first, then on success the
            // 600x600 version loads with the thumbnail's drawable as placeholder. If the thumbnail
            // fails, the larger image is never requested.
            Uri vectorImageThumbUri = vectorImage.getThumbUri();
            Uri vectorImageUri = vectorImage.getUri(600, 600);
            Picasso.get().load(vectorImageThumbUri).into(this.vectorImage, new Callback() {
                @Override
                public void onSuccess() {
                    RequestCreator requestCreator = Picasso.get().load(vectorImageUri);
                    requestCreator.placeholder(PathogenVirusDetectedActivity.this.vectorImage.getDrawable());
                    requestCreator.into(PathogenVirusDetectedActivity.this.vectorImage);
                }

                @Override
                public void onError(Exception e) {

                }
            });
            // Maps the vector's class key to a PathogenClass to get its translated label.
            PathogenClass pathogenClass = PathogenClass.byKey(vector.getPathogenClass());
            this.vectorClass.setText(pathogenClass.getClassTranslation(getResources()));
            this.vectorName.setText(vector.getName());
            this.vectorTitle.setText(getString(2131886828, vector.getName()));

            // The listener removes itself on its first call, so the scroll is attempted only once
            // per binding. It is registered before the images are handed to the adapter so the
            // first load is not missed. post runs the scroll on a later main-thread pass instead
            // of inside the adapter callback.
            virusImagePagerAdapter.setImagePagerLoadListener(position -> {
                virusImagePagerAdapter.setImagePagerLoadListener(null);
                virusImagePager.post(this::scrollInVectorContent);
            });
            virusImagePagerAdapter.set(virusVectorResult.virusImages);
            virusImagePager.setAdapter(virusImagePagerAdapter);

            // The user's photo and every virus image open the same compare screen.
            userImageView.setOnClickListener(view -> openComparePathogenImage());
            virusImagePagerAdapter.onClickListener = (imageView, position) -> openComparePathogenImage();
            // The button and the card share one listener, which opens PathogenVectorActivity with
            // the bundle this activity received.
            View.OnClickListener treatVectorClickListener = view -> PathogenVectorActivity.start(this, bundle);
            treatVectorButton.setOnClickListener(treatVectorClickListener);
            treatVectorCard.setOnClickListener(treatVectorClickListener);

            // Reveals the content on the next animation frame, after the views above have been
            // filled.
            vectorVirusContainer.postOnAnimation(this::showContent);
        }

    }



    /**
     * Used by onCreate and by every loading state; it is the inverse of showContent.
     */
    public final void showProgress() {
        changePathogenBtn.setVisibility(View.GONE);
        userImageView.setVisibility(View.GONE);
        vectorVirusContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        changePathogenBtn.setVisibility(View.VISIBLE);
        userImageView.setVisibility(View.VISIBLE);
        vectorVirusContainer.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);

        // The auto-match extra wins when both extras are set. With neither, feedbackId stays -1
        // and no snackbar appears.
        if(!feedbackShown) {
            feedbackShown = true;
            Intent intent = getIntent();
            int feedbackId = -1;
            if (intent.getBooleanExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", false)) {
                feedbackId = 2131886453;
            } else if (intent.getBooleanExtra("Diagnosis.EXTRA_SHOW_USER_MATCH_FEEDBACK", false)) {
                feedbackId = 2131886475;
            }

            if (feedbackId != -1) {
                Snackbar.make(root, feedbackId, Snackbar.LENGTH_LONG).show();
            }
        }
        // Asks for the options menu to be rebuilt now that the content is visible.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default back transition with the two given animations.
        overridePendingTransition(2130772013, 2130772018);
    }

    @Override
    public void onErrorFragmentButtonClicked() {
        if (onErrorButtonClickRunnable != null) {
            onErrorButtonClickRunnable.run();
            onErrorButtonClickRunnable = null;
        } else {
            throw new IllegalStateException("No onErrorButtonClickRunnable defined!");
        }

    }

    @Override
    public void onErrorFragmentBackClicked() {
        // In both error states, back on the error screen closes this activity.
        finish();
    }


    /**
     * Does nothing until a successful result exists. It passes the photo, the virus images, the
     * virus id, the crop key and the pager's current selection to the compare screen.
     */
    public void openComparePathogenImage() {
        if (virusVectorResult != null) {
            UnifiedAnalytics.onDiagnosisComparePathogen(virus.getId());
            ResultComparePicturesActivity.IntentBuilder builder =
                    new ResultComparePicturesActivity.IntentBuilder(this, imageUri, virusVectorResult.virusImages);
            builder.intent.putExtra(ResultComparePicturesActivity.IntentBuilder.EXTRA_PATHOGEN_ID, virus.getId());
            builder.intent.putExtra(ResultComparePicturesActivity.IntentBuilder.EXTRA_CROP_KEY, crop.getKey());
            builder.setCurrentCompareImage(virusImagePagerAdapter.currentSelection);
            Intent compareImageIntent = builder.build();
            startActivity(compareImageIntent);
        }
    }


    /**
     * Checks whether the vector name ends below the screen height. If it does, after 250 ms and
     * only if no touch has arrived, it animates the app bar offset from 0 up by the overflow plus
     * 12 dp over 300 ms. Example: a bottom of 2100 on a 1920 px screen, with 12 dp = 36 px, gives
     * scrollUp 216, so the offset runs from 0 to -216.
     */
    public final void scrollInVectorContent() {
        Rect visibleBody = new Rect();
        vectorName.getGlobalVisibleRect(visibleBody);
        int screenHeight = PhoneDisplayUtils.getScreenHeight(this);
        // Nothing happens when the name's bottom already lies within the screen height.
        if(visibleBody.bottom > screenHeight) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            // Without an AppBarLayout.Behavior there is no offset to drive, so the scroll is
            // skipped.
            if (behavior == null) {
                return;
            }
            vectorName.postDelayed(() -> {
                // Checked again here because a touch may arrive during the 250 ms delay.
                if (pendingAnimationStop) {
                    return;
                }
                int scrollUp = visibleBody.bottom - screenHeight;
                scrollUp += PhoneDisplayUtils.dpToPx(12, this);
                appbarScrollAnimation = ValueAnimator.ofInt(0, -scrollUp);
                appbarScrollAnimation.setInterpolator(new FastOutSlowInInterpolator());
                appbarScrollAnimation.setDuration(300);
                appbarScrollAnimation.addUpdateListener(animation -> {
                    AppBarLayout.Behavior appBarLayoutBehavior = behavior;
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) appBarLayout.getParent();
                    int[] consumed = new int[2];
                    // On each frame a zero-distance nested pre-scroll runs through the behaviour
                    // first, then the animated value is set as the offset directly.
                    appBarLayoutBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, 1, consumed);
                    int currentOffset = (int) animation.getAnimatedValue();
                    appBarLayoutBehavior.setTopAndBottomOffset(currentOffset);
                });
                appbarScrollAnimation.start();
            }, 250L);
        }
    }

}
