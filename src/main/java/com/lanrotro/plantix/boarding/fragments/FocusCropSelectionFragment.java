/*
 * Lets the user choose up to four focus crops from a grid, either during boarding or, when built
 * by newInstanceAsSettings, as a settings screen. The view model supplies selectable hosts through
 * LiveData; onCropsBind sorts them, preloads the user's saved focus crops as the selection and
 * hands both to the nested Adapter. Each tap in the Adapter edits its selection list and calls
 * back onSelection, which updates the next button, the counter, the ornamental-crop hint and
 * whether unselected cells stay tappable. The next and no-crops buttons store the result through
 * the view model and notify the hosting activity through SelectionListener. A region line above
 * the grid is filled from the last known location and refreshed once if a new location arrives.
 */
package com.lanrotro.plantix.boarding.fragments;

import android.annotation.SuppressLint;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.view_model.CropSelectionViewModel;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FocusCropSelectionFragment extends Fragment {

    private static final String ARGUMENT_AS_SETTINGS = FocusCropSelectionFragment.class.getName() + ".ARGUMENT_AS_SETTINGS";

    public static final String TAG = FocusCropSelectionFragment.class.getSimpleName();
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.activity_inapp_boarding_crop_selection_list)
    RecyclerView cropListRv;
    @BindView(R.id.activity_inapp_boarding_crop_selection_progress)
    View progress;
    @BindView(R.id.activity_inapp_boarding_crop_selection_msg)
    TextView regionTextView;
    @BindView(R.id.activity_inapp_boarding_crop_selection_ornamentalInfo)
    View ornamentalInfo;
    @BindView(R.id.activity_inapp_boarding_crop_selection_next)
    AppCompatButton nextButton;
    @BindView(R.id.activity_inapp_boarding_crop_selection_counter)
    TextView counter;
    @BindView(R.id.activity_inapp_boarding_crop_selection_no_crops)
    AppCompatButton noCropsButton;

    private Unbinder unbinder;
    private SelectionListener selectionListener;

    private CropSelectionViewModel cropSelectionViewModel;
    private LocationProvider locationProvider;
    /**
     * Created with the fragment rather than the view, so the adapter and its selection list
     * outlive onDestroyView and are reused when the view is recreated.
     */
    private Adapter adapter = new Adapter(this);

    /**
     * Records whether the ornamental hint is currently lifted into view, so onSelection changes
     * the layout only when this state flips.
     */
    private boolean isOrnamentalInfoShown = false;
    private boolean isInSettingsMode = false;

    public FocusCropSelectionFragment() {
    }

    public static FocusCropSelectionFragment newInstanceAsSettings() {
        FocusCropSelectionFragment fragment = new FocusCropSelectionFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_AS_SETTINGS, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static FocusCropSelectionFragment newInstance() {
        return new FocusCropSelectionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional: if the activity does not implement SelectionListener, the
        // button handlers still store the selection but notify nobody.
        if (context instanceof SelectionListener) {
            selectionListener = (SelectionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Settings mode is on only when the argument is present and true; newInstance sets no
        // arguments, so it always gives boarding mode.
        isInSettingsMode = arguments != null && arguments.containsKey(ARGUMENT_AS_SETTINGS) && arguments.getBoolean(ARGUMENT_AS_SETTINGS);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it and its
        // LiveData survive configuration changes.
        cropSelectionViewModel = ViewModelProviders.of(this).get(CropSelectionViewModel.class);
    }

    /**
     * For a null or empty list the method returns early, leaving the progress indicator visible
     * and the grid unchanged. Otherwise it sorts the delivered list in place by translated name
     * for the current resources.
     */
    private void onCropsBind(List<Hosts> hosts) {
        if(hosts == null || hosts.isEmpty()) {
            return;
        }
        progress.setVisibility(View.GONE);
        Collections.sort(hosts, Hosts.getTranslatedComparator(getResources()));

        adapter.selections.clear();
        // The saved focus crops replace any taps made before this delivery, so each new emission
        // resets the selection to what UserRepository holds.
        adapter.selections.addAll(UserRepository.getInstance().getUsersFocusCrops());
        // With four or more saved crops, unselected cells start disabled; with three saved crops,
        // for example, every cell stays tappable.
        adapter.allSelectable = adapter.selections.size() < 4;


        adapter.set(hosts);
        // Passing false for hideOthers syncs only the button, hint and counter, because
        // allSelectable was already set above.
        onSelection(adapter.selections, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_selection, container, false);
        unbinder = ButterKnife.bind(this, view);
        // In settings mode the primary button becomes save and the no-crops button is hidden.
        if (isInSettingsMode) {
            nextButton.setText(R.string.action_save);
            noCropsButton.setVisibility(View.GONE);
        }
        // Lays the crops out in a three-column grid.
        cropListRv.setLayoutManager(new NpaGridLayoutManager(getContext(), 3));
        cropListRv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fresh location updates are requested only when this lookup with a one-day argument
        // returns null and location permission is granted.
        Location lastKnownLocation = LocationProvider.getLastKnownLocation(1L, TimeUnit.DAYS);
        if (lastKnownLocation == null && LocationPermissions.checkPermission()) {
            // Shows whatever cached region name exists at once; the observer below refreshes it
            // when a location arrives.
            String regionName = LocationProvider.getLastKnownLocalizedAddressNameOrCountry(1L, TimeUnit.DAYS);
            setRegionText(regionName);

            locationProvider = new LocationProvider(requireActivity());
            // Observed with the view lifecycle owner, so LiveData removes the observer when the
            // view is destroyed and it never runs against unbound views.
            locationProvider.getLiveData().observe(getViewLifecycleOwner(), (location) -> {
                // The emitted location itself is unused; onLocationFound rereads the cached
                // address name.
                onLocationFound();
            });
            locationProvider.requestLocationUpdates(requireActivity());
        } else {
            String regionName = LocationProvider.getLastKnownLocalizedAddressNameOrCountry(1L, TimeUnit.DAYS);
            setRegionText(regionName);
        }

        // Each emission rebinds the grid and resets the selection from UserRepository.
        cropSelectionViewModel.getSelectableVarieties().observe(
                getViewLifecycleOwner(),
                hosts -> onCropsBind(hosts)
        );
    }

    private void onLocationFound() {
        if (locationProvider != null) {
            // Stops updates after the first location, so the region text is refreshed only once
            // per view.
            locationProvider.stopRequestingLocationUpdates();
        }
        setRegionText(LocationProvider.getLastKnownLocalizedAddressNameOrCountry(1L, TimeUnit.DAYS));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any later access to them from this fragment sees null until
        // onCreateView binds again.
        unbinder.unbind();
        // locationProvider exists only if the permission branch in onViewCreated ran; stopping
        // here also covers a view destroyed before any location arrived.
        if (locationProvider != null) {
            locationProvider.stopRequestingLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In settings mode next stays enabled, so an empty selection can be saved; in boarding
        // mode at least one crop must be chosen.
        nextButton.setEnabled(isInSettingsMode || adapter.getSelections().size() > 0);
    }

    @OnClick(R.id.activity_inapp_boarding_crop_selection_next)
    public void nextClicked() {
        int selectedCrops = adapter.getSelections().size();

        // An empty selection is stored as null; otherwise the adapter's own list object is passed.
        cropSelectionViewModel.storeSelection(selectedCrops == 0 ? null : adapter.getSelections());
        for (Hosts hosts : adapter.getSelections()) {
            // Sends one analytics event per selected crop, keyed by Hosts.key.
            UnifiedAnalytics.onBoardingCropSelection(hosts.key);
        }

        if (selectionListener != null) {
            selectionListener.onCropSelected();
        }
    }

    @OnClick(R.id.activity_inapp_boarding_crop_selection_no_crops)
    public void noCropsClicked() {
        // The button is hidden in settings mode, and this guard also keeps the handler from
        // storing null there if it is invoked.
        if (isInSettingsMode) {
            return;
        }

        UnifiedAnalytics.onBoardingCropSelectionEmpty();
        cropSelectionViewModel.storeSelection(null);

        if (selectionListener != null) {
            selectionListener.onNoCropClicked();
        }
    }

    private void setRegionText(String regional) {
        // Animates the region line's parent as the text changes and the line becomes visible.
        TransitionManager.beginDelayedTransition((ViewGroup) regionTextView.getParent());
        String regionPrefix = getString(R.string.boarding_crop_in_region_info);
        // The result is the localized prefix, a space, then the region name.
        StringBuilder regionText = new StringBuilder(regionPrefix).append(" ").append(regional);
        regionTextView.setText(regionText);
        regionTextView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void onSelection(List<Hosts> selections, boolean hideOthers) {
        // hideOthers is true for taps and false for the initial bind from onCropsBind.
        nextButton.setEnabled(isInSettingsMode || selections.size() > 0);

        // Showing the hint detaches it from its top anchor and pins its bottom to the top of the
        // bottom background, lifting it into view. The grid then gets extra bottom padding so its
        // last row is not covered by the hint.
        if (containsAnOrnamentalCrop(selections)) {
            if (!isOrnamentalInfoShown) {
                isOrnamentalInfoShown = true;
                prepareUiTransition();

                // set ornamental info layout to stick to the bottom of the screen
                ConstraintLayout.LayoutParams ornamentalLp = (ConstraintLayout.LayoutParams) ornamentalInfo.getLayoutParams();
                ornamentalLp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                ornamentalLp.bottomToTop = R.id.activity_inapp_boarding_crop_selection_bottomBackground;
                ornamentalInfo.setLayoutParams(ornamentalLp);

                // compute recycler view padding
                int ownHeight = getResources().getDimensionPixelSize(R.dimen.d_48dp);
                // Example: the bottom padding becomes 48dp plus 16dp, 64dp in pixels; hiding the
                // hint resets it to 16dp.
                cropListRv.setPadding(
                        cropListRv.getPaddingLeft(),
                        cropListRv.getPaddingTop(),
                        cropListRv.getPaddingRight(),
                        ownHeight + getResources().getDimensionPixelSize(R.dimen.d_16dp)
                );
            }

        } else if (isOrnamentalInfoShown) {
            isOrnamentalInfoShown = false;
            // Hiding reverses both changes, with the same animated transition.
            prepareUiTransition();

            // move ornamental info layout back below the bottom background
            ConstraintLayout.LayoutParams ornamentalLp = (ConstraintLayout.LayoutParams) ornamentalInfo.getLayoutParams();
            ornamentalLp.topToTop = R.id.activity_inapp_boarding_crop_selection_bottomBackground;
            ornamentalLp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            ornamentalInfo.setLayoutParams(ornamentalLp);

            // reset recycler view padding
            cropListRv.setPadding(
                    cropListRv.getPaddingLeft(),
                    cropListRv.getPaddingTop(),
                    cropListRv.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.d_16dp)
            );

        }

        if (hideOthers) {
            // Example: the fourth selected crop disables every other cell, and deselecting one of
            // the four re-enables them all.
            if (selections.size() >= 4) {
                adapter.disableAllNonSelected();
            } else {
                adapter.enableAll();
            }
        }
        // For example, two selected crops show as "2/4".
        counter.setText(selections.size() + "/4");
    }

    private void prepareUiTransition() {
        AutoTransition transition = new AutoTransition();
        // Excludes the grid's children from the transition, so cells do not animate while the
        // padding and the hint move.
        transition.excludeChildren(cropListRv.getId(), true);
        TransitionManager.beginDelayedTransition(root, transition);
    }

    private boolean containsAnOrnamentalCrop(List<Hosts> selections) {
        // Relies on list equality, so a single ORNAMENTAL entry anywhere in the selection turns
        // the hint on.
        return selections.contains(Hosts.ORNAMENTAL);
    }

    /**
     * Implemented by the hosting activity and picked up in onAttach.
     */
    public interface SelectionListener {
        void onCropSelected();

        void onNoCropClicked();
    }

    /**
     * Holds the crops in display order and the chosen ones in selections, which taps never grow
     * beyond four. allSelectable decides whether unselected cells are enabled; it changes only
     * through disableAllNonSelected, enableAll or onCropsBind.
     */
    static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final FocusCropSelectionFragment listener;
        private final List<Hosts> selections = new ArrayList<>();
        private final List<Hosts> crops = new ArrayList<>();

        private boolean allSelectable = true;

        public Adapter(FocusCropSelectionFragment listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.crop_selection_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Hosts crop = crops.get(position);
            // Selection is looked up again on every bind, so a recycled holder always reflects the
            // current list.
            boolean isSelected = selections.contains(crop);

            holder.icon.setImageResource(crop.iconRes);
            holder.text.setText(crop.translatedRes);

            if (allSelectable) {
                holder.itemView.setEnabled(true);
                holder.icon.setEnabled(true);
                holder.icon.setSelected(isSelected);
            } else {
                // only enable selected crops
                holder.itemView.setEnabled(isSelected);
                holder.icon.setEnabled(isSelected);
                holder.icon.setSelected(isSelected);
            }

            // The listener is set again on each bind and captures this position's crop, so a
            // recycled holder acts on the crop it currently shows.
            holder.itemView.setOnClickListener(view -> {
                if (selections.contains(crop)) {
                    selections.remove(crop);
                } else {
                    // no more than 4
                    if (selections.size() < 4) {
                        selections.add(crop);
                    }
                }

                // Updates this cell directly; other cells change only when disableAllNonSelected
                // or enableAll triggers a full refresh.
                holder.icon.setSelected(selections.contains(crop));
                holder.itemView.setSelected(selections.contains(crop));
                // May trigger notifyDataSetChanged through disableAllNonSelected or enableAll when
                // the count reaches or drops below four.
                listener.onSelection(selections, true);
            });
        }

        @Override
        public int getItemCount() {
            return crops.size();
        }

        public void set(List<Hosts> hosts) {
            // Logs the incoming count, then replaces the whole crop list and redraws every cell.
            CatchedExceptionHandler.logNormal("FocusCropSelectionFragment.set(" + hosts.size() + ")");
            crops.clear();
            crops.addAll(hosts);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list itself; the fragment reads it and passes it on directly.
         */
        List<Hosts> getSelections() {
            return selections;
        }

        void disableAllNonSelected() {
            CatchedExceptionHandler.logNormal("FocusCropSelectionFragment.disableAllNonSelected");

            // Refreshing only when the flag flips avoids a full rebind when the state is already
            // set.
            if (allSelectable) {
                allSelectable = false;
                notifyDataSetChanged();
            }
        }

        void enableAll() {
            CatchedExceptionHandler.logNormal("FocusCropSelectionFragment.enableAll");

            if (!allSelectable) {
                allSelectable = true;
                notifyDataSetChanged();
            }
        }


        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.crop_selection_item_icon)
            ImageView icon;
            @BindView(R.id.crop_selection_item_text)
            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills icon and text from the item view once per holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
