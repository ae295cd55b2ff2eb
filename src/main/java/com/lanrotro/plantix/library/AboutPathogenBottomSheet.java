/*
 * Shows a pathogen's detail list in a full-screen bottom sheet for a given pathogen id and crop
 * key. getInstance packs both into the arguments, onCreate reads and checks them and gets the view
 * model, and onCreateView binds the views and sets up the list. onViewCreated observes the items
 * and hands the ids to the view model, and bindUiItems shows the list on success. The dialog's
 * sheet callback keeps the chevron handle in step with the sheet state and cancels the dialog when
 * the sheet is hidden. Of the ActionListener callbacks, only openPesticide and openPost act here.
 */
package com.lanrotro.plantix.library;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.library.adapter.PathogenDetailAdapter;
import com.lanrotro.plantix.library.delegate.pathogen_details.ActionListener;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.ui.ItemDotDividers;
import com.lanrotro.plantix.library.ui.ItemThickDividers;
import com.lanrotro.plantix.library.ui.ItemThinDividers;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.pesticides.PesticideDetailActivity;
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

import java.util.List;

public class AboutPathogenBottomSheet extends BottomSheetDialogFragment implements ActionListener {

    /**
     * Argument keys are prefixed with the class name so they cannot clash with other bundle
     * entries.
     */
    public final static String ARGUMENT_PATHOGEN_ID
            = AboutPathogenBottomSheet.class.getName() + ".EXTRA_PATHOGEN_ID";
    public final static String ARGUMENT_CROP_KEY
            = AboutPathogenBottomSheet.class.getName() + ".EXTRA_CROP_KEY";

    public AboutPathogenViewModel viewModel;
    public Unbinder unbinder;

    /**
     * Filled by ButterKnife in onCreateView and set to null again by unbind in onDestroyView.
     */
    public AnimatedChevronHandle handle;

    public RecyclerView recyclerView;

    /**
     * Created once in the constructor, so it outlives view recreation, and it reports item actions
     * back to this fragment.
     */
    public final PathogenDetailAdapter adapter;
    public String cropKey;
    public int pathogenId;

    public AboutPathogenBottomSheet() {
        this.adapter = new PathogenDetailAdapter(this);
        // Set in the constructor so the style is in place before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.AppTheme_BottomSheetTheme_FullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Runs on show, when the design_bottom_sheet view exists and its behavior can be fetched.
        dialog.setOnShowListener(dialogInterface -> {
            if (dialog instanceof BottomSheetDialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

                if (bottomSheet != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                        @Override
                        public void onStateChanged(@NonNull View view, int state) {
                            // Swiping the sheet fully away cancels the dialog instead of leaving
                            // an invisible sheet open.
                            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                                dialog.cancel();
                            } else {
                                // handle is null once the view is destroyed, so state changes
                                // after that are ignored.
                                if (handle != null) {
                                    // A collapsed sheet shows an up chevron; every other
                                    // non-hidden state shows down.
                                    handle.setIdleDirection(state == BottomSheetBehavior.STATE_COLLAPSED
                                            ? AnimatedChevronHandle.IdleDirection.UP
                                            : AnimatedChevronHandle.IdleDirection.DOWN);
                                    handle.setHandleActive(state == BottomSheetBehavior.STATE_DRAGGING
                                            || state == BottomSheetBehavior.STATE_SETTLING);
                                    // Taps toggle between collapsed and expanded; while dragging
                                    // or settling, the previous click listener stays.
                                    if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                                        handle.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED));
                                    } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                                        handle.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View view, float v) {
                            // Nothing to do
                        }
                    });
                    // Sets the first tap to expand before any state change arrives; it uses handle
                    // without a null check, so onCreateView must have bound it before the dialog
                    // shows.
                    handle.setOnClickListener(view -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED));
                }
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_about_pathogen, container, false);

        // Fills handle and recyclerView through the generated binding; the lines below depend on
        // it.
        unbinder = ButterKnife.bind(this, root);

        handle.setIdleDirection(AnimatedChevronHandle.IdleDirection.UP);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(requireContext()));
        // All three decorations receive the adapter and draw their dividers based on its items.
        recyclerView.addItemDecoration(new ItemDotDividers(requireContext(), adapter));
        recyclerView.addItemDecoration(new ItemThickDividers(requireContext(), adapter));
        recyclerView.addItemDecoration(new ItemThinDividers(requireContext(), adapter));
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public static AboutPathogenBottomSheet getInstance(final int pathogenId, @NonNull final String cropKey) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PATHOGEN_ID, pathogenId);
        arguments.putString(ARGUMENT_CROP_KEY, cropKey);
        AboutPathogenBottomSheet bottomSheet = new AboutPathogenBottomSheet();
        bottomSheet.setArguments(arguments);
        return bottomSheet;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing id yields -1 and is rejected below; if arguments are null, pathogenId
            // stays 0 and only the missing crop key check fails.
            pathogenId = arguments.getInt(ARGUMENT_PATHOGEN_ID, -1);
            cropKey = arguments.getString(ARGUMENT_CROP_KEY);
        }
        if (pathogenId == -1) {
            throw new IllegalArgumentException("No pathogen id defined!");
        }
        if (cropKey == null) {
            throw new IllegalArgumentException("No crop key defined!");
        }
        AboutPathogenViewModel.Factory factory = new AboutPathogenViewModel.Factory();
        // The view model is scoped to this fragment and is kept across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(AboutPathogenViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Observes with the fragment as owner, then passes the arguments read in onCreate to the
        // view model.
        viewModel.getItems().observe(this, this::bindUiItems);
        viewModel.setPathogenIdAndCropKey(pathogenId, cropKey);
    }

    /**
     * Any state other than success, loading or error alike, hides the list; there is no separate
     * loading or error view.
     */
    public final void bindUiItems(NetworkBoundResource<List<PathogenDetailItem>> state) {
        if (state.isSuccess()) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateItems(state.getData());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPesticide(@NonNull String pesticideId) {
        // Unknown crop keys give a null crop rather than being passed to fromKey.
        Crop crop = Crop.contains(cropKey) ? Crop.fromKey(cropKey) : null;
        startActivity(PesticideDetailActivity.Companion.getStartIntent(requireContext(),
                new PlantProtectionProductArguments(pesticideId, "diagnosis", crop, pathogenId, null)));
        // Replaces the default activity transition with the slide animations.
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openSade() {
        // Not available in bottom sheet
    }

    @Override
    public void openAboutPathogen() {
        // Not available in bottom sheet
    }

    @Override
    public void onShare() {
        // Not available in bottom sheet
    }

    @Override
    public void onChangePathogen() {
        // Not available in bottom sheet
    }

    @Override
    public void onDeselectCurrentCrop() {
        // Not available in bottom sheet
    }

    @Override
    public void onCropSelected(Hosts hosts) {
        // Not available in bottom sheet
    }

    @Override
    public void openPost(String postId) {
        // Logs the opened post id to analytics before opening the post screen.
        Bundle params = new Bundle();
        params.putString("post_id", postId);
        Firebase.firebaseAnalytics.logEvent("library_open_suggested_post", params);
        PostDetailsActivity.show(requireContext(), postId);
    }

    @Override
    public void onShowSymptoms(boolean symptoms) {
        // Not available in bottom sheet
    }

    @Override
    public void onTabSelection(int index) {
        // Not available in bottom sheet
    }
}
