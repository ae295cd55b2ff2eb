/*
 * Shows a three-slide onboarding pager that advances by itself through a runnable posted on the
 * pager, until a user drag or a next tap cancels it. The next button steps through the pages, and
 * on the last page it opens the location permission screen. When the observed deep link carries a
 * campaign extra, the activity shows a referrer dialog, and the automatic advance pauses while
 * that dialog is showing. The view fields are filled by ButterKnife.bind in onCreate, so they are
 * usable only after that call.
 */
package com.lanrotro.plantix.boarding.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.boarding.fragments.BoardingBenefitSlide;
import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl;
import com.lanrotro.plantix.dialog.shopkeeper.ShopKeeperReferrerDialog;
import com.lanrotro.plantix.domain.DeepLinkIntent;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BoardingBenefitsActivity extends BaseActivity {

    /**
     * 8 seconds, which is 8000 ms, between automatic page advances and between re-checks of the
     * dialog.
     */
    public static final long AUTO_SWIPE_DELAY = TimeUnit.SECONDS.toMillis(8);

    public ViewPager viewPager;
    public MaterialButton nextButton;
    public PageIndicatorSwitchView circleIndicator;

    public BoardingPagerAdapter adapter;
    public ShopKeeperReferrerDialog referrerDialog;
    /**
     * Reposts itself on every run, so it keeps ticking until a drag, a next tap or destroy removes it. On
     * the last page it stops advancing but still reposts.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // While the referrer dialog is showing, this tick is skipped and checked again after
            // another delay, so the slides don't move under the dialog.
            if (referrerDialog != null) {
                AlertDialog dialog = referrerDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    viewPager.postDelayed(this, AUTO_SWIPE_DELAY);
                    return;
                }
            }
            int currentPage = viewPager.getCurrentItem();
            int nextPage = currentPage + 1;
            // With 3 slides, page 2 gives nextPage 3, which isn't < 3, so nothing moves.
            if (nextPage < adapter.getCount()) {
                viewPager.setCurrentItem(nextPage, true);
            }
            viewPager.postDelayed(this, AUTO_SWIPE_DELAY);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, BoardingBenefitsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Shows the dialog only when the deep link's intent has extra_campaign_name. The cast needs
     * the DeepLinkIntentData implementation and throws ClassCastException for any other. Skip and
     * submit both mark the link handled and log the same event, differing only in "code", which is
     * null on skip.
     */
    public final void checkShopKeeperCampaign(DeepLinkIntent deepLinkIntent) {
        if (deepLinkIntent == null) {
            return;
        }
        Intent intent = ((DeepLinkRepositoryImpl.DeepLinkIntentData) deepLinkIntent).intent;
        if (intent.hasExtra("extra_campaign_name")) {
            final String campaignName = intent.getStringExtra("extra_campaign_name");
            referrerDialog = new ShopKeeperReferrerDialog(this, new ShopKeeperReferrerDialog.OnActionListener() {
                @Override
                public void onSkip() {
                    DeepLinkRepositoryImpl.getInstance()
                            .setHandled(((DeepLinkRepositoryImpl.DeepLinkIntentData) deepLinkIntent).link);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", null);
                    bundle.putString("campaign_name", campaignName);
                    Firebase.firebaseAnalytics.logEvent("operator_send_referral_code", bundle);
                }

                @Override
                public void onSubmit(String shopCode) {
                    DeepLinkRepositoryImpl.getInstance()
                            .setHandled(((DeepLinkRepositoryImpl.DeepLinkIntentData) deepLinkIntent).link);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", shopCode);
                    bundle.putString("campaign_name", campaignName);
                    Firebase.firebaseAnalytics.logEvent("operator_send_referral_code", bundle);
                }
            });
            referrerDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onDestroy() {
        // Stops the runnable that reposts itself; otherwise it keeps running and holding the
        // activity after destroy.
        viewPager.removeCallbacks(autoScrollRunnable);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding_benefits);
        // Binding must come after setContentView because it looks up views in that layout; the
        // view fields are null before it.
        ButterKnife.bind(this);

        List<Fragment> benefitSlides = new ArrayList<>();
        benefitSlides.add(BoardingBenefitSlide.newInstance(R.layout.fragment_boarding_benefit_plant_problem));
        benefitSlides.add(BoardingBenefitSlide.newInstance(R.layout.fragment_boarding_benefit_forum));
        benefitSlides.add(BoardingBenefitSlide.newInstance(R.layout.fragment_boarding_benefit_advisory));
        adapter = new BoardingPagerAdapter(getSupportFragmentManager(), benefitSlides);
        viewPager.setAdapter(adapter);
        circleIndicator.attachTo(viewPager);

        // The first automatic advance comes 8000 ms after creation.
        viewPager.postDelayed(autoScrollRunnable, AUTO_SWIPE_DELAY);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a user drag reaches this state. setCurrentItem from the runnable or the
                // next button settles without dragging, so it doesn't cancel itself.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Remove auto scroll on manual swipe
                    viewPager.removeCallbacks(autoScrollRunnable);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The last index is getCount() - 1, which is 2 with three slides.
                if (position == adapter.getCount() - 1) {
                    nextButton.setText(R.string.action_got_it);
                } else {
                    nextButton.setText(R.string.action_next);
                }
            }
        });
        // Observed with this activity as the lifecycle owner, so updates stop once it is
        // destroyed.
        DeepLinkRepositoryImpl.getInstance().getDeepLink(5).observe(this, this::checkShopKeeperCampaign);
    }

    /**
     * Any tap cancels the automatic advance for good, since only the runnable reposts itself. On
     * the last slide the tap opens the location permission screen instead and leaves this activity
     * on the back stack.
     */
    public void onNextClick() {
        viewPager.removeCallbacks(autoScrollRunnable);
        int currentPage = viewPager.getCurrentItem();
        int nextPage = currentPage + 1;
        if (nextPage < adapter.getCount()) {
            viewPager.setCurrentItem(nextPage, true);
        } else {
            BoardingLocationPermissionActivity.start(this);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Serves the prebuilt slide list by position, and the page count is that list's size.
     */
    public class BoardingPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public BoardingPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
