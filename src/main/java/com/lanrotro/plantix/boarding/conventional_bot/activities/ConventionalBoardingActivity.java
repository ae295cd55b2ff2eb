/*
 * Runs a three-page onboarding flow in a ViewPager: assist types, then farmer type, then focus
 * crop selection. The activity holds the selections and is the item listener that the list row
 * delegates call, so a row click goes to onSelect, which updates that state and tells the owning
 * fragment to refresh its rows and show or hide its next button. The fragments report a finished
 * step through onAssistTypeDone or onFarmerTypeDone, which move the pager on, update the toolbar
 * counter and log analytics. Picking a crop or no crop marks boarding as done and starts the main
 * screen stack with clear-task set. The farmer type is read from UserRepository in onCreate and
 * written back when that step finishes.
 */
package com.lanrotro.plantix.boarding.conventional_bot.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.fragments.AssistTypeFragment;
import com.lanrotro.plantix.boarding.conventional_bot.fragments.FarmerTypeFragment;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.boarding.fragments.FocusCropSelectionFragment;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ConventionalBoardingActivity extends SecondLevelActivity implements ConventionalUiPresenter, AbsConventionalItemModelDelegate.Listener, FocusCropSelectionFragment.SelectionListener {
    /**
     * Page fragments. Adapter.instantiateItem may swap these for the instances the FragmentManager
     * actually attached, so refreshUi calls and indexOf lookups reach the live page.
     */
    private AssistTypeFragment assistTypeFragment;
    private FarmerTypeFragment farmerTypeFragment;
    private FocusCropSelectionFragment cropSelectionFragment;
    /**
     * Several assist types may be chosen at once; as a set, adding one that is already chosen
     * changes nothing.
     */
    private final Set<AssistType> selectedAssistTypes = new HashSet<>();
    /**
     * At most one farmer type; null means none is chosen, which hides that page's next button.
     */
    private FarmerType selectedFarmerType;

    @BindView(R.id.activity_boarding_conventional_pager)
    ViewPager viewPager;
    /**
     * Not bound by ButterKnife: it is looked up in onCreateOptionsMenu, so it stays null until the
     * menu exists, hence the null check in onPageSelected.
     */
    TextView counter;

    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    private Adapter adapter;

    public static void start(Context context) {
        context.startActivity(getStartIntent(context));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ConventionalBoardingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding_conventional);
        ButterKnife.bind(this);

        assistTypeFragment = new AssistTypeFragment();
        farmerTypeFragment = new FarmerTypeFragment();
        cropSelectionFragment = FocusCropSelectionFragment.newInstance();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(assistTypeFragment);
        fragments.add(farmerTypeFragment);
        fragments.add(cropSelectionFragment);

        // With three pages, a limit of 3 keeps every page attached, so a page keeps its state
        // while the user swipes away from it.
        viewPager.setOffscreenPageLimit(3);

        // Read before the pages are built, so isSelect and hasFarmerTypeSelection already reflect
        // a stored choice when the farmer page first binds.
        selectedFarmerType = UserRepository.getInstance().getUserSelectedFarmerType();
        adapter = new Adapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The app bar gets a 4dp shadow over the assist and farmer pages and none over the
                // crop page.
                int translationZ = 0;
                if (adapter.getItem(position) != cropSelectionFragment) {
                    translationZ = getResources().getDimensionPixelSize(R.dimen.d_4dp);
                }
                ViewCompat.animate(appBarLayout).translationZ(translationZ).start();
                if (counter != null) {
                    // position is zero-based, so selecting index 1 of three pages shows "2/3".
                    counter.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, adapter.getCount()));
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        // Sets the starting elevation by the same rule, because the page listener is not told
        // about the page shown first.
        appBarLayout.setTranslationZ(adapter.getItem(0) == cropSelectionFragment ? 0 : getResources().getDimensionPixelSize(R.dimen.d_4dp));
        setToolbarTitle(R.string.conventional_boarding_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);

        // The counter starts at "1/N", for example "1/3" with three pages. Page changes update
        // it.
        if (adapter != null && adapter.getCount() > 0) {
            // The counter is the TextView inside the action view of the text menu item.
            counter = (TextView) menu.findItem(R.id.text_item).getActionView().findViewById(R.id.text);
            counter.setText(String.format(Locale.getDefault(), "%d/%d", 1, adapter.getCount()));
            counter.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.GONE);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public AbsConventionalItemModelDelegate.Listener getActionListener() {
        return this;
    }

    @Override
    public void onCropSelected() {
        // Choosing a crop ends boarding: the done flag is set, then the main stack starts with a
        // slide transition and clear-task set.
        PeatPreferences.FIRST_BOARDING_DONE.set(true);
        MainActivityStack.Builder.newInstance()
                .setTransition(R.anim.slide_in, R.anim.slide_out)
                .setClearTask(true)
                .start();
    }

    @Override
    public void onNoCropClicked() {
        // Gives the same result as choosing a crop.
        PeatPreferences.FIRST_BOARDING_DONE.set(true);
        MainActivityStack.Builder.newInstance()
                .setTransition(R.anim.slide_in, R.anim.slide_out)
                .setClearTask(true)
                .start();
    }

    @Override
    public void onSelect(FarmerType farmerType, boolean selected) {
        // Deselecting clears whatever farmer type is held, not only the one passed. Example: with
        // A chosen, tapping B sends (B, true), and B replaces A; tapping B again sends (B, false),
        // and the choice becomes null.
        if (selected) {
            selectedFarmerType = farmerType;
        } else {
            selectedFarmerType = null;
        }
        // The refresh is needed so that the row chosen before loses its highlight when another one
        // replaces it.
        farmerTypeFragment.refreshUi();
        farmerTypeFragment.showNextButton(selectedFarmerType != null);
    }

    @Override
    public boolean isSelect(AssistType assistType) {
        return selectedAssistTypes.contains(assistType);
    }

    @Override
    public boolean hasAssistTypeSelection() {
        return !selectedAssistTypes.isEmpty();
    }

    @Override
    public void onSelect(AssistType assistType, boolean selected) {
        // Toggles one type in the set. Example: choosing A and then B gives {A, B} and shows next;
        // deselecting both empties the set and hides next again.
        if (selected) {
            selectedAssistTypes.add(assistType);
        } else {
            selectedAssistTypes.remove(assistType);
        }
        assistTypeFragment.refreshUi();
        assistTypeFragment.showNextButton(!selectedAssistTypes.isEmpty());
    }

    @Override
    public boolean isSelect(FarmerType farmerType) {
        // Compares by reference against the single held choice, so it is false for every type
        // while nothing is chosen.
        return farmerType == selectedFarmerType;
    }

    @Override
    public boolean hasFarmerTypeSelection() {
        return selectedFarmerType != null;
    }

    @Override
    public void onAssistTypeDone(AssistTypeFragment assistTypeFragment) {
        // The index comes from the adapter's list, which instantiateItem keeps pointing at the
        // live fragments. The farmer page is at index 1, so the counter reads "2/3".
        final int nextPage = adapter.fragments.indexOf(farmerTypeFragment);
        // The page change is posted, so it runs after the current callback returns.
        viewPager.post(() -> viewPager.setCurrentItem(nextPage));
        counter.setText(String.format(Locale.getDefault(), "%d/%d", nextPage + 1, adapter.getCount()));
        // Logs one event per chosen assist type key. The order follows HashSet iteration, which
        // has no set order.
        for (AssistType type : selectedAssistTypes) {
            UnifiedAnalytics.onBoardingFeatureSelection(type.key);
        }
    }

    @Override
    public void onFarmerTypeDone(FarmerTypeFragment farmerTypeFragment) {
        final int nextPage = adapter.fragments.indexOf(cropSelectionFragment);
        viewPager.post(() -> viewPager.setCurrentItem(nextPage));
        counter.setText(String.format(Locale.getDefault(), "%d/%d", nextPage + 1, adapter.getCount()));
        // The chosen farmer type is stored only here, when its step is confirmed, and then its key
        // is logged.
        UserRepository.getInstance().storeUserSelectedFarmerType(selectedFarmerType);
        UnifiedAnalytics.onBoardingFarmerTypeSelection(selectedFarmerType.key);
    }

    @Override
    public void onBackPressed() {
        // On the first page, back leaves the flow. On any other page it moves back one page, for
        // example from the crop page (2) to the farmer page (1).
        if (viewPager.getCurrentItem() == 0) {
            stepBackInBoarding();
        } else {
            viewPager.post(() -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        }
    }

    /**
     * Closes the activity and plays the reverse slide animations.
     */
    private void stepBackInBoarding() {
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onHomeUpButtonPress() {
        stepBackInBoarding();
        return true;
    }

    /**
     * Serves the page fragments from a list that it shares with the activity's indexOf lookups.
     */
    private class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public Adapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After state restore, the FragmentManager can return a fragment it re-created rather
            // than the one in the list. That one replaces the list entry and the matching activity
            // field, found by comparing against the old reference, so later callbacks reach the
            // fragment that is on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment old = fragments.get(position);
            if (fragment != old) {
                fragments.set(position, fragment);
                if (old == assistTypeFragment) {
                    assistTypeFragment = (AssistTypeFragment) fragment;
                } else if (old == farmerTypeFragment) {
                    farmerTypeFragment = (FarmerTypeFragment) fragment;
                } else if (old == cropSelectionFragment) {
                    cropSelectionFragment = (FocusCropSelectionFragment) fragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
