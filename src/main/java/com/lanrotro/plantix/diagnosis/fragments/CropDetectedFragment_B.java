/*
 * Shows the pathogens suggested for a diagnosed image as a RecyclerView list through
 * ComparePathogensAdapter, under a chip that names the detected crop and opens crop selection. The
 * host activity must implement ResultFragmentListener, and the arguments must hold the image id
 * set by attachInformation. onCreate hands that id to CropDetectedViewModel, and onViewCreated
 * wires the list and observes the pathogen list. A successful result refills the adapter and the
 * chip and swaps the progress view for the content. Actions from list items come back through the
 * OnActionClick methods, which either store a pathogen or pass navigation to the listener.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.chip.Chip;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.diagnosis.ui.OnActionClick;
import com.lanrotro.plantix.diagnosis.ui.compare_b.ComparePathogensAdapter;
import com.lanrotro.plantix.diagnosis.view_model.CropDetectedViewModel;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.ShareUtils;

public class CropDetectedFragment_B extends AbsResultFragment implements OnActionClick {


    @BindView(R.id.fragment_result_crop_detected_compare_list) RecyclerView compareList;
    @BindView(R.id.fragment_result_crop_detected_progress) View progress;
    @BindView(R.id.fragment_result_crop_detected_head_crop_name) Chip cropChip;
    @BindView(R.id.fragment_result_crop_detected_content) Group content;

    /**
     * Created once with the fragment and handed this as its OnActionClick, so item actions call
     * back here. It is kept across view recreation and attached again in onViewCreated.
     */
    private final ComparePathogensAdapter comparePathogensAdapter = new ComparePathogensAdapter(this);
    /**
     * The host activity is set in onAttach, which rejects any context that does not implement
     * ResultFragmentListener.
     */
    private ResultFragmentListener listener;
    /**
     * Set in onViewCreated. It stays null if no view was bound, and onDestroyView then skips both
     * the adapter detach and the unbind.
     */
    private Unbinder unbinder;
    private CropDetectedViewModel viewModel;
    private int imageId;

    public CropDetectedFragment_B() {
        super(ResultFragmentType.CropDetected);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(!(context instanceof ResultFragmentListener)) {
            throw new IllegalStateException("Context of fragment must implement " + ResultFragmentListener.class.getName());
        }
        listener = (ResultFragmentListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or a missing key fail fast, instead of silently reading an image id of
        // 0.
        if(bundle == null || !bundle.containsKey(ARGUMENT_IMAGE_ID)) {
            throw new IllegalStateException("No image id set to arguments!");
        }
        imageId = bundle.getInt(ARGUMENT_IMAGE_ID);
        viewModel = ViewModelProviders.of(this).get(CropDetectedViewModel.class);
        // The image id is set before onViewCreated subscribes to getListOfPathogens.
        viewModel.setImageId(imageId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result_crop_detected_b, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The list needs a layout manager before it can lay out any items from the adapter.
        compareList.setLayoutManager(new NpaLinearLayoutManager(requireContext()));
        compareList.setAdapter(comparePathogensAdapter);
        // The chip stays hidden until a successful result supplies the crop name.
        cropChip.setVisibility(View.GONE);
        listener.setActionbarScrollFlags(0);
        // Observing with the view's lifecycle owner stops delivery after onDestroyView, when
        // compareList and the other bound views are nulled.
        viewModel.getListOfPathogens().observe(getViewLifecycleOwner(), this::onBindData);
        RateUtils.setUserEligibleForRating();
        ShareUtils.setUserEligibleForShare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            // The adapter outlives the view, so it is detached from the old RecyclerView before
            // the bindings are cleared.
            compareList.setAdapter(null);
            unbinder.unbind();
        }
    }

    /**
     * A null resource, or one that is neither success nor failure, changes nothing. A failure is
     * only reported, so the progress view stays visible.
     */
    private void onBindData(NetworkBoundResource<CropDetectedViewModel.Result> listNetworkBoundResource) {
        if(listNetworkBoundResource != null) {
            if (listNetworkBoundResource.isSuccess()) {
                final CropDetectedViewModel.Result result = listNetworkBoundResource.getData();

                // The list returns to the top before the items are replaced, so a new result, for
                // example after a crop change, starts at its first entry.
                compareList.scrollToPosition(0);
                comparePathogensAdapter.updateItems(result.getCompareItems());

                // One listener serves both the chip body and its close icon. The chosen crop goes
                // to storeCrop, after which the view model may emit a new result back into
                // onBindData.
                final View.OnClickListener changeCropClick = v -> {
                    UnifiedAnalytics.onResultCropChange();
                    new CropSelectionDialog.Builder(v.getContext())
                            .showAdditionalItem(true)
                            .setCallback((dialog, item) -> {
                                dialog.dismiss();
                                viewModel.storeCrop(item);
                            }).show();
                };

                cropChip.setCloseIconVisible(true);
                cropChip.setOnClickListener(changeCropClick);
                cropChip.setOnCloseIconClickListener(changeCropClick);
                cropChip.setText(Hosts.getByKey(result.getForHost(), Hosts.ADDITIONAL).translatedRes);
                cropChip.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            } else if (listNetworkBoundResource.isFailure()) {
                CatchedExceptionHandler.printAndReport(listNetworkBoundResource.getThrowable());
            }
        }
    }

    @Override
    public void onPathogenChooseClicked(Context context, Pathogen pathogen) {
        UnifiedAnalytics.onDiagnosisMatchPathogen(true);
        // The match is recorded with true here, while the comparison activity's match button
        // records it with false.
        viewModel.storePathogen(pathogen);
    }

    @Override
    public void onCreatePost(Context context) {
        UnifiedAnalytics.onDiagnosisOpenCreatePost();
        listener.createPost();
    }

    @Override
    public void openCompare(@NonNull Pathogen pathogen) {
        UnifiedAnalytics.onDiagnosisComparePathogen();
        // Opens the comparison for this fragment's image with the match button enabled.
        listener.openCompareFor(pathogen.getId(), imageId, true);
    }
}
