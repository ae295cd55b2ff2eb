/*
 * Base class for fragments hosted by an activity that implements MainScreenPresentation.
 * Subclasses describe their toolbar, floating action button, app bar and status bar through
 * overridable hooks. onAttach rejects any other host. onCreateView pushes the hook values to the
 * activity through bindScreenUi before the view is created. onViewCreated starts watching the
 * current back stack entry's saved state for reselect and argument-update signals, and registers
 * the fragment as the top-inset listener. The final methods fix the order and the calls by which
 * the activity is set up.
 */
package com.lanrotro.plantix.mainscreen_ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFab;
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer;
import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.utils.UiUtils;

import kotlin.Unit;

public abstract class MainScreenFragment extends Fragment implements MainScreenPresentation.OnApplyTopInsetsListener {

    public MainScreenFragment() {
        super();
    }

    public MainScreenFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing here at attach time backs the unchecked casts of requireActivity() in
        // bindScreenUi and the observe methods, which assume the same host.
        if (!(context instanceof MainScreenPresentation)) {
            throw new IllegalStateException("MainScreenFragment can only be a part of a MainScreenPresentation context.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks for every subclass.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, including when a view is rebuilt after the fragment returns
        // from the back stack, so the activity chrome always matches the visible fragment.
        bindScreenUi();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are tied to getViewLifecycleOwner. They stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        observeReselect();
        observeArgumentsUpdate();
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainScreenPresentation) {
            ((MainScreenPresentation) activity).setOnApplyTopInsetsListener(this);
        }
    }

    /**
     * The default returns null, which makes bindScreenUi show the app title toolbar. Return a view
     * built for containerView to place custom toolbar content instead.
     */
    public View onCreateToolbarContent(@NonNull ViewGroup containerView) {
        return null;
    }

    public final void bindScreenUi() {
        MainScreenPresentation mainScreenPresentation = (MainScreenPresentation) requireActivity();
        // There are three outcomes: the toolbar is hidden, custom content is bound, or the app
        // title toolbar is shown. Both visible variants use getAppbarElevation. Scroll flags, the
        // FAB and the status bar are applied in every case.
        if (isToolbarVisible()) {
            View toolbarContent = onCreateToolbarContent(mainScreenPresentation.getToolbarContainer());
            if (toolbarContent != null) {
                mainScreenPresentation.bindToolbarContent(toolbarContent, getAppbarElevation());
            } else {
                mainScreenPresentation.showAppTitleToolbar(getAppbarElevation());
            }
        } else {
            mainScreenPresentation.hideToolbar();
        }
        mainScreenPresentation.setAppbarScrollFlags(getAppbarScrollFlags());

        // onCreateMainFab returns null by default, and that null is passed on as is. The callback
        // returns Unit.INSTANCE to meet the Kotlin function type that bindMainFab takes.
        mainScreenPresentation.bindMainFab(
                getViewLifecycleOwner(),
                onCreateMainFab(mainScreenPresentation.getMainFabContainer()),
                mainFab -> {
                    onMainFabRendered(mainFab);
                    return Unit.INSTANCE;
                }
        );
        mainScreenPresentation.setStatusBarColor(getStatusBarColor());
        mainScreenPresentation.setStatusBarIconLightMode(isStatusBarLightMode());
    }

    public int getStatusBarColor() {
        // Reads legacyStatusBarColor from the shared ui module's resources. Override to give a
        // screen a different status bar color.
        return ContextCompat.getColor(requireContext(), R.color.legacyStatusBarColor);
    }

    public boolean isStatusBarLightMode() {
        return false;
    }

    public int getAppbarScrollFlags() {
        return 0;
    }

    public float getAppbarElevation() {
        return UiUtils.dpToPx(2);
    }

    /**
     * Calls onCreateMainFab again, with the same wiring as bindScreenUi. Call it after state the
     * FAB depends on changes, and only while the view exists, because getViewLifecycleOwner is
     * needed.
     */
    public void invalidateFabMenu() {
        MainScreenPresentation mainScreenPresentation = (MainScreenPresentation) requireActivity();
        mainScreenPresentation.bindMainFab(
                getViewLifecycleOwner(),
                onCreateMainFab(mainScreenPresentation.getMainFabContainer()),
                mainFab -> {
                    onMainFabRendered(mainFab);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * This forwarder and the next two do nothing, rather than throw, when the activity is not a
     * MainScreenPresentation.
     */
    public void expandToolbar(boolean expand) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainScreenPresentation) {
            ((MainScreenPresentation) activity).expandToolbar(expand);
        }
    }

    public void navigateToFirstMainScreen() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainScreenPresentation) {
            ((MainScreenPresentation) activity).navigateToFirstMainScreen();
        }
    }

    public void prepareToolbarTransition() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainScreenPresentation) {
            ((MainScreenPresentation) activity).prepareToolbarTransition();
        }
    }

    public boolean isToolbarVisible() {
        // Returning false makes bindScreenUi hide the toolbar without calling
        // onCreateToolbarContent.
        return true;
    }

    public MainFab onCreateMainFab(@NonNull MainFabContainer mainFabContainer) {
        return null;
    }

    public void onMainFabRendered(@NonNull MainFab mainFab) {
    }

    @Override
    public void onApplyTopInsets(int topInsets) {
    }

    public void onFragmentReselected() {}

    public final void observeReselect() {
        MainScreenPresentation mainScreenPresentation = (MainScreenPresentation) requireActivity();
        // Takes the back stack entry that is current at view creation, which must be this
        // fragment's destination for the signals to reach it.
        NavBackStackEntry currentBackStackEntry = mainScreenPresentation.getMainNavController().getCurrentBackStackEntry();
        // When no entry is current, reselect signals are not watched for this view.
        if (currentBackStackEntry != null) {
            MutableLiveData<Boolean> liveData = currentBackStackEntry.getSavedStateHandle().getLiveData("ARG_RESELECTED");
            liveData.observe(getViewLifecycleOwner(), (Observer<Boolean>) reselected -> {
                // null and false are ignored. Setting the value back to null consumes a true, so
                // it is not delivered again when a recreated view observes. A second reselect
                // needs true to be set again.
                if (reselected != null && reselected) {
                    onFragmentReselected();
                    liveData.setValue(null);
                }
            });
        }
    }

    public void onArgumentsUpdate(@NonNull Bundle arguments) {}

    /**
     * Uses the same consume-once pattern as observeReselect, under the ARG_ARGUMENTS_UPDATE key.
     */
    public final void observeArgumentsUpdate() {
        MainScreenPresentation mainScreenPresentation = (MainScreenPresentation) requireActivity();
        NavBackStackEntry currentBackStackEntry = mainScreenPresentation.getMainNavController().getCurrentBackStackEntry();
        if (currentBackStackEntry != null) {
            MutableLiveData<Bundle> liveData = currentBackStackEntry.getSavedStateHandle().getLiveData("ARG_ARGUMENTS_UPDATE");
            liveData.observe(getViewLifecycleOwner(), (Observer<Bundle>) bundle -> {
                // A non-null Bundle is handed to onArgumentsUpdate and then cleared, so each
                // update is delivered once even after the view is recreated.
                if (bundle != null) {
                    onArgumentsUpdate(bundle);
                    liveData.setValue(null);
                }
            });
        }
    }
}
