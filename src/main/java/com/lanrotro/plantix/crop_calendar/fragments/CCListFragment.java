/*
 * Shows the user's crop guides in a list, lets the user delete one with a timed undo, and reacts
 * to background work for guide creation, deletion and migration. CCListViewModel supplies the
 * overview list, and onDataLoaded pushes it into CCOverviewAdapter while the progress view follows
 * the loading state. The adapter calls back into onOpen and onDelete. onDelete hides the item at
 * once and asks the view model for a delayed delete, while guideDeletions keeps the item out of
 * any list that arrives before the deletion finishes. Error and undo messages share one Snackbar
 * field, so a new message dismisses the one showing.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.WorkInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_calendar.adapter.CCOverviewAdapter;
import com.lanrotro.plantix.crop_calendar.model.AbsOverviewModelItem;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;
import com.lanrotro.plantix.crop_calendar.stagelist.activities.CCStageListActivity;
import com.lanrotro.plantix.database.migrations.workers.CycleMigrationUpdateWorker;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fragment.PeatFragment;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CCListFragment extends PeatFragment implements CCOverviewAdapter.ActionListener {

    @BindView(R.id.fragment_cc_overview_list_progress)
    View progress;
    @BindView(R.id.fragment_cc_overview_list_rv)
    RecyclerView recyclerView;

    /**
     * Set while the creation error Snackbar is up, so several failed works in one update show only
     * one message.
     */
    private boolean isErrorSnackbarShown = false;
    private Snackbar snackbar;
    private ExtendedFloatingActionButton fabMenu;
    private CCOverviewAdapter adapter;
    /**
     * Holds items the user removed and has not restored with undo; onDataLoaded strips them from
     * each new list so a reload cannot bring a pending deletion back.
     */
    private final Set<CCOverviewModel> guideDeletions = new HashSet<>();
    private CCListViewModel cyclesViewModel;
    private Unbinder unbinder;

    public static CCListFragment newInstance() {
        return new CCListFragment();
    }

    @Override
    public void invokeAnalyticEvents() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cyclesViewModel = ViewModelProviders.of(this).get(CCListViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_overview_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CCOverviewAdapter(this);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new PaddingDecoration(view.getResources().getDimensionPixelSize(R.dimen.d_8dp), 8));
        recyclerView.setAdapter(adapter);
        // The progress view starts visible and onDataLoaded hides it once a result arrives that is
        // not loading.
        progress.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected void onViewCreatedInternal(View view, @Nullable Bundle savedInstanceState) {
        updateActionbarTitle();
        cyclesViewModel.getList().observe(getViewLifecycleOwner(), this::onDataLoaded);
        // The failed work's id is used as the id of the cycle it was creating; the view model
        // deletes that pending cycle and shows the error message only if the deletion succeeds.
        cyclesViewModel.getGuideCreateWorkInfo().observe(getViewLifecycleOwner(), workInfos -> {
            if(workInfos != null) {
                for (final WorkInfo workInfo : workInfos) {
                    if (workInfo.getState() == WorkInfo.State.FAILED) {
                        final String cycleId = workInfo.getId().toString();
                        cyclesViewModel.deleteFailedCreationIfNeeded(cycleId, this::showGuideCreationFailedMessage);
                    }
                }
            }
        });
        cyclesViewModel.getGuideDeletionWorkStatuses().observe(getViewLifecycleOwner(), workInfos -> {
           if (workInfos != null) {
               for(WorkInfo workInfo : workInfos) {
                   // Once a deletion work has finished or been cancelled, its entry leaves the
                   // pending map, so the view model stops hiding that cycle on later list updates.
                   if(workInfo.getState() == WorkInfo.State.SUCCEEDED || workInfo.getState() == WorkInfo.State.CANCELLED) {
                       cyclesViewModel.removePendingDeletion(workInfo.getId());
                   }
               }
           }
        });
        // Each reported cycle id gets its own CycleMigrationUpdateWorker; a null or empty list
        // schedules nothing.
        cyclesViewModel.getCycleIdsWhereSyncNeeded().observe(getViewLifecycleOwner(), cycleIdsWhereUpdateNeeded -> {
            if (cycleIdsWhereUpdateNeeded != null && !cycleIdsWhereUpdateNeeded.isEmpty()) {
                for (String cycleIdWhereUpdateNeeded : cycleIdsWhereUpdateNeeded) {
                    CycleMigrationUpdateWorker.schedule(cycleIdWhereUpdateNeeded);
                }
            }
        });
    }

    @Override
    public void onOpen(AbsOverviewModelItem item) {
        UnifiedAnalytics.onGuideOpen(item.getCrop().key);
        // A cycle update is scheduled before the stage list opens for the chosen guide's crop and
        // id.
        CropCalendarRepository.getInstance().scheduleCycleUpdate(item.getId());
        CCStageListActivity.start(requireContext(), item.getCrop(), item.getId());
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onDelete(AbsOverviewModelItem item) {
        UnifiedAnalytics.onGuideDelete();
        // A user deletion clears the error flag because any error Snackbar still showing is
        // dismissed just below and replaced.
        isErrorSnackbarShown = false;
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        // The adapter returns the removed item's position, which the undo action captures to put
        // the item back in the same place.
        int position = adapter.remove(item);
        cyclesViewModel.deleteDelayed(item.getId());
        guideDeletions.add(item);
        // 4500 ms is shorter than the 5-second delay used by CCListViewModel.deleteDelayed, so the
        // undo offer ends before the deletion is due.
        int snackbarDuration = 4500;
        snackbar = Snackbar.make(recyclerView, R.string.cc_crop_guide_deleted, snackbarDuration)
                .setAction(R.string.action_undo, v -> {
                    // Undo cancels the delayed delete, stops filtering the item from reloads and
                    // reinserts it at its old position.
                    cyclesViewModel.revokeDeletion(item.getId());
                    guideDeletions.remove(item);
                    adapter.add(position, item);
                });
        snackbar.show();
    }

    @Override
    protected String onCreateActionbarTitle() {
        // getString needs the fragment to be attached, so a detached fragment yields no title.
        if (!isAdded()) {
            return null;
        }
        return getString(R.string.tab_crop_calendar);
    }

    private void onDataLoaded(NetworkBoundResource<List<CCOverviewModel>> data) {
        View rootView = getView();
        if (rootView != null) {
            AutoTransition transition = new AutoTransition();
            // The list's children are left out of the transition, so it animates layout changes
            // such as the progress view toggling but not the list items.
            transition.excludeChildren(recyclerView.getId(), true);
            TransitionManager.beginDelayedTransition((ViewGroup) rootView, transition);
        }
        if (data.isSuccess()) {
            List<CCOverviewModel> items = data.getData();
            // Mutates the list held by the resource, dropping guides the user deleted whose
            // deletion work may not have run yet.
            items.removeAll(guideDeletions);
            adapter.setItems(items);
        } else if (data.isEmpty()) {
            adapter.setItems(Collections.emptyList());
        }

        progress.setVisibility(data.isLoading() ? View.VISIBLE : View.GONE);
    }

    private void showGuideCreationFailedMessage() {
        // Returns early while an error Snackbar is already up; the dismiss callback below resets
        // the flag so the next failure can show again.
        if (isErrorSnackbarShown) {
            return;
        }
        isErrorSnackbarShown = true;
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(recyclerView, R.string.cc_error_no_calendar_available, Snackbar.LENGTH_LONG);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                isErrorSnackbarShown = false;
            }
        });
        snackbar.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound progress and RecyclerView fields, so they must not be used
        // after the view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Nullable
    @Override
    public FloatingActionButtonPresenter.Presentable onCreateFloatingActionButtonMenu(@NonNull ViewGroup layoutContainer) {
        // The button is inflated once and reused on later calls; only the click listener is set
        // again each time.
        if (fabMenu == null) {
            fabMenu = (ExtendedFloatingActionButton) LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.fab_menu_cc, layoutContainer, false);
        }
        // The bundle from createTabBundle(0, null) asks CropCalendarFragment for child fragment 0,
        // its CCAvailableFragment.
        fabMenu.setOnClickListener(view -> {
            // The crop for a new guide is chosen on the available guides of the crop calendar tab.
            MainActivityStack.Builder.newInstance()
                    .setScreen(2)
                    .setArgumentBundle(CropCalendarFragment.createTabBundle(0, null))
                    .start();
        });
        return fabMenu;
    }
}
