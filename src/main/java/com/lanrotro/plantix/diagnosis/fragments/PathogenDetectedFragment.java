/*
 * Shows the diagnosis result for one image: the matched pathogen or a healthy verdict, the crop it
 * was judged for, treatments and a bullet summary. onCreate passes the image id argument to a
 * fragment-scoped view model, and onViewCreated binds views, lets the app bar scroll and observes
 * the result resource. A successful result fills the header through bind, reveals the scroll view
 * and wires the change-pathogen and details buttons; a failure is only reported. Treatment texts
 * are set after a post, and once set they get a tap-to-expand toggle whose arrow rotation follows
 * the text's expansion.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.chip.Chip;
import com.google.android.material.appbar.AppBarLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.diagnosis.view_model.PathogenDetectedViewModel;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.util.ExpensiveTextHelper;
import com.lanrotro.plantix.ui.view.ExpandableTextView;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.ShareUtils;
import com.lanrotro.plantix.util.StringUtils;

public class PathogenDetectedFragment extends AbsResultFragment {

    @BindView(R.id.fragment_result_detected_pathogen_scrollView)
    ViewGroup scrollView;

    @BindView(R.id.fragment_result_pathogen_selected_root)
    ViewGroup root;

    // header
    @BindView(R.id.fragment_result_detected_pathogen_progress)
    View progress;
    @BindView(R.id.fragment_result_pathogen_detected_head_pathogenOverline)
    TextView pathogenOverLineTv;
    @BindView(R.id.fragment_result_pathogen_detected_head_pathogenClass)
    TextView pathogenClassTv;
    @BindView(R.id.fragment_result_pathogen_detected_head_state)
    TextView matchMethod;
    @BindView(R.id.fragment_result_pathogen_detected_head_crop)
    Chip cropChip;
    @BindView(R.id.fragment_result_pathogen_detected_head_pathogenName)
    TextView pathogenNameTv;
    @BindView(R.id.fragment_result_pathogen_detected_head_change_pathogenBtn)
    View changePathogenBtn;

    // Alternative treatment
    @BindView(R.id.fragment_result_pathogen_detected_alternativeTreatmentDropDown)
    ImageView alternativeTreatmentDropDown;
    @BindView(R.id.fragment_result_pathogen_detected_alternativeTreatmentHead)
    View alternativeTreatmentContainer;
    @BindView(R.id.fragment_result_pathogen_detected_alternativeTreatment)
    ExpandableTextView alternativeTreatment;

    // Chemical treatment
    @BindView(R.id.fragment_result_pathogen_detected_treatmentDropDown)
    ImageView treatmentDropDown;
    @BindView(R.id.fragment_result_pathogen_detected_treatmentContainerHeader)
    View treatmentContainer;
    @BindView(R.id.fragment_result_pathogen_detected_treatment)
    ExpandableTextView treatment;

    @BindView(R.id.fragment_result_pathogen_detected_inANutshell)
    TextView inANutshell;
    @BindView(R.id.fragment_result_pathogen_detected_moreBtn)
    View moreBtn;

    private PathogenDetectedViewModel viewModel;
    private ResultFragmentListener listener;
    private Unbinder unbinder;

    public PathogenDetectedFragment() {
        super(ResultFragmentType.PathogenDetected);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultFragmentListener, because onViewCreated calls it
        // to set app bar scrolling.
        if (context instanceof ResultFragmentListener) {
            listener = (ResultFragmentListener) context;
        } else {
            throw new IllegalStateException("Context of fragment must implement " + ResultFragmentListener.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without an image id the view model would have no result to load, so a missing bundle or
        // key throws.
        if (arguments == null || !arguments.containsKey(ARGUMENT_IMAGE_ID)) {
            throw new IllegalStateException("No image id set to arguments!");
        }

        int imageId = arguments.getInt(ARGUMENT_IMAGE_ID);
        viewModel = ViewModelProviders.of(this).get(PathogenDetectedViewModel.class);
        viewModel.setImageId(imageId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result_pathogen_detected, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        // SCROLL_FLAG_SCROLL lets the app bar scroll away with this long result, unlike the crop
        // group screen, which passes 0.
        listener.setActionbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        // Results arrive only while the view exists, because the bound fields are nulled in
        // onDestroyView.
        viewModel.getResult().observe(getViewLifecycleOwner(), this::onBindData);

        // Marks the user eligible for rating and sharing prompts each time this result view is
        // created.
        RateUtils.setUserEligibleForRating();
        ShareUtils.setUserEligibleForShare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void onBindData(NetworkBoundResource<PathogenDetectedViewModel.Result> result) {
        Budgie.t(result);

        // A null resource, or one that is neither success nor failure, changes no view, so the
        // scroll view stays as the layout set it until a success arrives.
        if (result != null) {
            if (result.isSuccess()) {
                final PathogenDetectedViewModel.Result data = result.getData();
                bind(data);
                scrollView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // Both listeners are set again on every successful emission, so the details button
                // always uses the latest result's pathogen id.
                changePathogenBtn.setOnClickListener(v -> {
                    UnifiedAnalytics.onResultPathogenUnmatch();
                    viewModel.onWrongPathogen();
                });

                moreBtn.setOnClickListener(v -> {
                    UnifiedAnalytics.onPathogenFromDiagnosisResult(data.getPathogen().getId());
                    // Opens the library details on the same tab the library lists open.
                    v.getContext().startActivity(new PathogenDetailActivity.IntentBuilder(
                            v.getContext(), data.getPathogen().getId(), 1, "diagnosis_result").intent);
                });

            } else if (result.isFailure()) {
                // A failure is only printed and reported; no view is changed.
                CatchedExceptionHandler.printAndReport(result.getThrowable());
            }
        }
    }

    /**
     * bind treats a pathogen with this id as the healthy case, showing healthy texts instead of a
     * disease name and class.
     */
    private static boolean isHealthy(Pathogen pathogen) {
        return 999999 == pathogen.getId();
    }

    public void bind(PathogenDetectedViewModel.Result result) {
        Pathogen pathogen = result.getPathogen();
        boolean userSelected = result.isUserSelected();

        if (isHealthy(pathogen)) {
            // The host comes from the result's host key, with Hosts.ADDITIONAL passed as the
            // second argument, and its translated name fills the healthy title.
            Hosts host = Hosts.getByKey(result.getForHost(), Hosts.ADDITIONAL);
            pathogenOverLineTv.setText(R.string.diagnosis_result_healthy_overline);
            pathogenNameTv.setText(getString(R.string.diagnosis_result_healthy_title, host.getTranslation(getResources())));
            pathogenClassTv.setVisibility(View.GONE);
        } else {
            String pathogenClass = pathogen.getPathogenClass();
            pathogenOverLineTv.setText(R.string.diagnosis_result_matched_pathogen);
            pathogenNameTv.setText(pathogen.getName());
            pathogenClassTv.setText(PathogenClass.byKey(pathogenClass).appTranslation);
            // The class line must be made visible here, because an earlier healthy bind may have
            // hidden it.
            pathogenClassTv.setVisibility(View.VISIBLE);
        }

        // The state line tells whether the user chose the crop or it was detected.
        matchMethod.setText(userSelected ? R.string.disease_detection_state_title_crop_selected_by_user : R.string.my_images_crop_detected);

        cropChip.setText(Hosts.getByKey(result.getForHost(), Hosts.ADDITIONAL).translatedRes);
        cropChip.setCloseIconVisible(true);
        // The chip body and its close icon open the same crop selection dialog; the chosen crop
        // goes to the view model after the dialog is dismissed.
        View.OnClickListener onClick = v ->
                new CropSelectionDialog.Builder(v.getContext())
                        .setCallback((dialog, selectedCrop) -> {
                            dialog.dismiss();
                            viewModel.storeCrop(selectedCrop);
                        })
                        .show();
        cropChip.setOnClickListener(onClick);
        cropChip.setOnCloseIconClickListener(onClick);
        cropChip.setVisibility(View.VISIBLE);

        // Posting defers the treatment texts to a later pass of the main thread's message loop; by
        // then the view may be unbound, which the null checks in the setters cover.
        treatment.post(() -> setTreatmentText(pathogen.getChemicalTreatment()));
        alternativeTreatment.post(() -> setAlternativeTreatmentText(pathogen.getAlternativeTreatment()));
        inANutshell.setText(StringUtils.formatBulletPoints(pathogen.getBulletPoints()));
    }

    /**
     * Parses the HTML through ExpensiveTextHelper and only then wires the toggle, since the
     * toggle's state depends on how many lines the set text takes.
     */
    private void setAlternativeTreatmentText(String html) {
        if (alternativeTreatment != null) {
            ExpensiveTextHelper.setText(alternativeTreatment,
                    // Html text to show
                    () -> Html.fromHtml(html),
                    // Once the text is set, initiate the toggle
                    () -> initToggle(alternativeTreatmentContainer, alternativeTreatment, alternativeTreatmentDropDown));
        }
    }

    /**
     * Same order as the alternative treatment: the text is set first, then the toggle for the
     * chemical treatment header.
     */
    private void setTreatmentText(String html) {
        if (treatment != null) {
            ExpensiveTextHelper.setText(treatment,
                    // Html text to show
                    () -> Html.fromHtml(html),
                    // Once the text is set, initiate the toggle
                    () -> initToggle(treatmentContainer, treatment, treatmentDropDown));
        }
    }

    /**
     * A header tap toggles the text, and the arrow angle follows the height percentage as -180 +
     * 180 × percentage, so 0 gives -180°, 0.5 gives -90° and 1 gives 0°.
     */
    private void initToggle(View clickView, ExpandableTextView textView, ImageView imageView) {
        clickView.setOnClickListener(v -> textView.toggle());
        textView.attachStateChangeListener(new ExpandableTextView.SimpleStateChangeListener() {
            @Override
            public void onHeightPercentChange(ExpandableTextView view, float percentage) {
                if (view.isExpandable()) {
                    imageView.setRotation(-180f + 180f * percentage);
                }
            }

            @Override
            public void onMaxLineCountUndershot(ExpandableTextView view, int maxLine, int lineCount) {
                // Text that fits within the line limit cannot expand, so the header stops taking
                // taps and the arrow is fixed at -180° and dimmed to 35% opacity.
                clickView.setClickable(false);
                imageView.setRotation(-180f);
                imageView.setAlpha(0.35f);
            }

            @Override
            public void onMaxLineCountEquals(ExpandableTextView view, int maxLine) {
                // Exactly reaching the line limit is handled like fitting under it.
                clickView.setClickable(false);
                imageView.setRotation(-180f);
                imageView.setAlpha(0.35f);
            }

            @Override
            public void onMaxLineCountExceeded(ExpandableTextView view, int maxLine, int lineCount) {
                // Only text longer than the limit re-enables tapping at full opacity; the rotation
                // is left to onHeightPercentChange.
                clickView.setClickable(true);
                imageView.setAlpha(1f);
            }
        });
    }

}
