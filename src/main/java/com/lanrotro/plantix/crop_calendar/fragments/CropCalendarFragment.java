/*
 * Hosts the crop calendar tab and shows one of two child fragments in its content container.
 * CCAvailableFragment (id 0) is shown when the count of guides is zero, and CCListFragment (id 1)
 * when it is positive. The guide count LiveData from CropCalendarRepository drives the choice,
 * which acts only when the count changes, unless arguments built by createTabBundle ask for a
 * child directly. An explicit request sets interceptNextFragmentChange so the next count emission
 * does not switch away from it. Both children are created once with this fragment and reused for
 * each switch.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.ui.fragment.PeatFragment;

public class CropCalendarFragment extends PeatFragment {
    public static final String ARGUMENT_SHOW_CHILD_FRAGMENT = PeatFragment.class.getName() + ".SHOW_FRAGMENT";
    public static final String ARGUMENT_FRAGMENT_BUNDLE = PeatFragment.class.getName() + ".FRAGMENT_BUNDLE";
    @BindView(R.id.fragment_crop_calendar_content)
    ViewGroup content;
    private final LiveData<Integer> guidesCountLiveData = CropCalendarRepository.getInstance().getCropCyclesCount();
    private final CCAvailableFragment availableFragment = CCAvailableFragment.newInstance();
    private final CCListFragment createdListFragment = CCListFragment.newInstance();
    private PeatFragment currentFragment;
    /**
     * When true, the next non-null count is swallowed and not recorded, so a child chosen through
     * arguments stays on screen.
     */
    private boolean interceptNextFragmentChange = false;
    /**
     * -1 never equals a real count, so the first emission always picks a child. Example: counts 2
     * then 3 show the list once; 3 then 0 switches to the available guides.
     */
    private int lastGuidesCount = -1;
    private Unbinder unbinder;

    /**
     * Example: createTabBundle(0, null) requests CCAvailableFragment with no arguments;
     * onConsumeArguments reports ids other than 0 and 1 and does not switch.
     */
    public static Bundle createTabBundle(int showChildFragment, @Nullable Bundle arguments) {
        Bundle bundle = new Bundle();
        bundle.putInt(CropCalendarFragment.ARGUMENT_SHOW_CHILD_FRAGMENT, showChildFragment);
        bundle.putBundle(CropCalendarFragment.ARGUMENT_FRAGMENT_BUNDLE, arguments);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        layoutPresenter = null;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if(childFragment instanceof CCAvailableFragment) {
            CCAvailableFragment cropGuidesFragment = (CCAvailableFragment) childFragment;
            // When guide creation is cancelled, the child is picked again from the current count,
            // and lastGuidesCount is updated so the observer does not repeat the same switch.
            // Nothing happens before the count has a value.
            cropGuidesFragment.setOnCreationCanceledListener(() -> {
                Integer guidesCount = guidesCountLiveData.getValue();
                if (guidesCount != null) {
                    showAvailableOrCreatedFragment(guidesCount);
                    lastGuidesCount = guidesCount;
                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_calendar, container, false);
    }

    @Override
    protected void onViewCreatedInternal(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // With arguments, observing starts in onConsumeArguments.
        if (!hasAnyArguments()) {
            observeGuides();
        }
    }

    @Override
    protected void onConsumeArguments(@NonNull Bundle arguments) {
        if (arguments.containsKey(ARGUMENT_SHOW_CHILD_FRAGMENT)) {
            // -1 is returned if the value is not an int, and canBeHandled rejects it.
            int fragmentId = arguments.getInt(ARGUMENT_SHOW_CHILD_FRAGMENT, -1);
            if (canBeHandled(fragmentId)) {
                interceptNextFragmentChange = true;
                showFragment(fragmentId, arguments.getBundle(ARGUMENT_FRAGMENT_BUNDLE));
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Fragment id '" + fragmentId + "' can't be handled!"));
            }
        }
        // Observing starts even when the requested id was rejected, so the count can still pick a
        // child.
        observeGuides();
    }

    private void observeGuides() {
        // Both onViewCreatedInternal and onConsumeArguments can reach here, so the check keeps a
        // single observer. It is tied to the view lifecycle, so it goes away with the view and is
        // added again for a new one.
        if (!guidesCountLiveData.hasObservers()) {
            guidesCountLiveData.observe(getViewLifecycleOwner(), cyclesCount -> {
                if (cyclesCount != null) {
                    if (interceptNextFragmentChange) {
                        interceptNextFragmentChange = false;
                        return;
                    }
                    if (lastGuidesCount != cyclesCount) {
                        showAvailableOrCreatedFragment(cyclesCount);
                    }
                    lastGuidesCount = cyclesCount;
                }
            });
        }
    }

    private void showAvailableOrCreatedFragment(int count) {
        // A negative count changes nothing.
        if (count > 0) {
            showFragment(1, null);
        } else if (count == 0) {
            showFragment(0, null);
        }
    }

    private boolean canBeHandled(int fragmentId) {
        return fragmentId == 0 || fragmentId == 1;
    }

    private void showFragment(int fragmentId, @Nullable Bundle arguments) {
        PeatFragment targetFragment;
        if (fragmentId == 0) {
            targetFragment = availableFragment;
        } else if (fragmentId == 1) {
            targetFragment = createdListFragment;
        } else {
            // An unknown id is reported and falls back to the available guides.
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't map fragment id '" + fragmentId + "' to a Fragment"));
            targetFragment = availableFragment;
        }
        // Passing null clears arguments left from an earlier request on the reused instance.
        targetFragment.setArguments(arguments);
        replaceFragment(targetFragment);
    }

    private void replaceFragment(PeatFragment fragment) {
        // Skips the transaction when the fragment already fills the container, so a repeated
        // request adds no duplicate back stack entry.
        if (fragment != getChildFragmentManager().findFragmentById(content.getId())) {
            currentFragment = fragment;
            String name = fragment.getClass().getName();
            // commitAllowingStateLoss lets the switch run even after the state is saved, at the
            // cost of losing it if that state is restored.
            getChildFragmentManager().beginTransaction()
                    .addToBackStack(name)
                    .replace(content.getId(), fragment, name)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
