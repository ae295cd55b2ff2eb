/*
 * Inflates a pathogen details layout into this frame and fills it from a Pathogen. The constructor
 * inflates first and then has ButterKnife look up the child views, so bind(Pathogen) only works
 * once construction is done. bind sets the class label and icon, the names and hosts, and the HTML
 * or bullet-formatted sections. It then wires five collapsible sections, where a header click
 * toggles its ExpandableTextView and that view's state callbacks rotate and tint the matching
 * arrow. Share clicks go to the listener from setOnShareClickListener, which is read at click
 * time, so it may be set before or after bind.
 */
package com.lanrotro.plantix.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresenter;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;
import com.lanrotro.plantix.ui.view.ExpandableTextView;
import com.lanrotro.plantix.util.StringUtils;

public class PathogenDetailsView extends FrameLayout {

    /**
     * Assigned directly by PathogenDetailsView_ViewBinding through ButterKnife.bind, so these
     * fields cannot be private and stay null until the constructor has run.
     */
    @BindView(R.id.disease_details_class)
    TextView pathogenClass;
    @BindView(R.id.disease_details_scientificName)
    TextView scientificName;
    @BindView(R.id.disease_details_diseaseName)
    TextView pathogenName;
    @BindView(R.id.disease_details_hosts)
    TextView pathogenHosts;
    @BindView(R.id.disease_details_bulletPoints)
    TextView bulletPoints;

    @BindView(R.id.disease_details_symptoms)
    ExpandableTextView symptomsTv;
    @BindView(R.id.disease_details_symptoms_Dropdown)
    ImageView symptomsDropDown;
    @BindView(R.id.disease_details_trigger)
    ExpandableTextView triggerTv;
    @BindView(R.id.disease_details_triggerDropdown)
    ImageView triggerDropDown;
    @BindView(R.id.disease_details_treatment)
    ExpandableTextView chemicalTreatmentTv;
    @BindView(R.id.disease_details_treatmentDropDown)
    ImageView chemicalTreatmentDropDown;
    @BindView(R.id.disease_details_alternativeTreatment)
    ExpandableTextView alternativeTreatmentTv;
    @BindView(R.id.disease_details_alternativeTreatmentDropDown)
    ImageView alternativeTreatmentDropDown;
    @BindView(R.id.disease_details_preventive)
    ExpandableTextView preventiveTv;
    @BindView(R.id.disease_details_preventiveDropdown)
    ImageView preventiveDropDown;

    @BindView(R.id.disease_details_share)
    View shareIcon;

    @BindView(R.id.disease_details_symptomsContainerHead)
    View symptomsHead;
    @BindView(R.id.disease_details_triggerContainerHead)
    View triggersHead;
    @BindView(R.id.disease_details_treatmentContainerHead)
    View chemicalTreatmentHead;
    @BindView(R.id.disease_details_alternativeTreatmentContainerHead)
    View alternativeTreatmentHead;
    @BindView(R.id.disease_details_preventiveContainerHead)
    View preventiveHead;

    /**
     * Package-private, so only code in this package can implement it and pass it to
     * setOnShareClickListener.
     */
    interface OnShareClickListener {
        void onShareClick();
    }

    /**
     * Null until a listener is set; while it is null, share clicks do nothing.
     */
    private OnShareClickListener onShareClickListener;

    /**
     * Delegates with no attributes, ending in the three-argument constructor that inflates and
     * binds.
     */
    public PathogenDetailsView(Context context) {
        this(context, null);
    }

    public PathogenDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathogenDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before ButterKnife.bind, because the binding
        // looks up required ids among this view's children and would throw if they were not there
        // yet.
        inflate(context, R.layout.disease_full_details_template, this);
        ButterKnife.bind(this);
    }

    public void bind(Pathogen pathogen) {
        // The presenter for the pathogen's class supplies the title string resource and the icon
        // resource used below.
        PathogenClassPresenter pc = PathogenClassPresentation.INSTANCE.get(pathogen.getPathogenClass());
        pathogenClass.setText(Html.fromHtml(getContext().getString(pc.getTitle())));
        scientificName.setText(pathogen.getScientificName());
        pathogenName.setText(pathogen.getName());
        // Crop ids become a host string, which is inserted into the pathogen_hosts format string
        // and parsed as HTML.
        pathogenHosts.setText(Html.fromHtml(
                getContext().getString(
                        R.string.pathogen_hosts,
                        Hosts.getActiveHostStringByKey(
                                pathogen.getCropIds(),
                                getResources()
                        )
                )));

        symptomsTv.setText(Html.fromHtml(pathogen.getSymptoms()));
        chemicalTreatmentTv.setText(Html.fromHtml(pathogen.getChemicalTreatment()));
        triggerTv.setText(Html.fromHtml(pathogen.getTrigger()));
        alternativeTreatmentTv.setText(Html.fromHtml(pathogen.getAlternativeTreatment()));
        // The bullet points and preventive measures go through StringUtils.formatBulletPoints
        // rather than Html.fromHtml, unlike the sections above.
        bulletPoints.setText(StringUtils.formatBulletPoints(pathogen.getBulletPoints()));
        preventiveTv.setText(StringUtils.formatBulletPoints(pathogen.getPreventiveMeasures()));

        int classIcon = pc.getIcon();
        // Valid resource ids are positive, so 0 means the class has no icon; clearing the
        // drawables then also removes an icon left over from an earlier bind.
        if (classIcon > 0) {
            Drawable pathogenClassDrawable = PeatDrawableHelper.getDimenSizedDrawable(getContext(), classIcon, R.dimen.d_18dp);
            pathogenClass.setCompoundDrawablesRelative(pathogenClassDrawable, null, null, null);
        } else {
            pathogenClass.setCompoundDrawablesRelative(null, null, null, null);
        }

        //Share click
        shareIcon.setOnClickListener(v -> {
            // The field is read on each click, so a listener set or replaced after bind still gets
            // the click.
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick();
            }
        });

        //Init view drop downs and (multi)view state
        initToggle(triggersHead, triggerTv, triggerDropDown, false);
        initToggle(symptomsHead, symptomsTv, symptomsDropDown, false);
        initToggle(chemicalTreatmentHead, chemicalTreatmentTv, chemicalTreatmentDropDown, true);
        initToggle(alternativeTreatmentHead, alternativeTreatmentTv, alternativeTreatmentDropDown, true);
        initToggle(preventiveHead, preventiveTv, preventiveDropDown, true);
    }

    /**
     * Makes clickView toggle textView, keeps dropDown's rotation and tint in step with textView's
     * state callbacks, and optionally expands textView once the post runs.
     */
    private void initToggle(View clickView, ExpandableTextView textView, ImageView dropDown, boolean expandOnInit) {
        clickView.setOnClickListener((v) -> textView.toggle());
        textView.attachStateChangeListener(new ExpandableTextView.SimpleStateChangeListener() {
            @Override
            public void onHeightPercentChange(ExpandableTextView textViewHeader, float heightPercent) {
                // Rotation follows the height only when the text can expand, so arrows of sections
                // that fit keep the fixed angle set below.
                if(textViewHeader.isExpandable()) {
                    // Maps height 0 to 1 onto -180° to 0°, so 0 gives -180°, 0.5 gives -90° and 1
                    // gives 0°.
                    dropDown.setRotation(-180f + heightPercent * 180);
                }
            }

            @Override
            public void onMaxLineCountUndershot(ExpandableTextView textViewHeader, int maxLineCount, int lineCount) {
                // The text fits under the line limit, so the header stops responding, the arrow
                // turns pale grey and it stays at -180°, the collapsed angle.
                clickView.setClickable(false);
                dropDown.setImageTintList(ColorHelper.getColor(getContext(), R.color.pale_grey));
                dropDown.setRotation(-180f);
            }

            @Override
            public void onMaxLineCountEquals(ExpandableTextView textViewHeader, int lineCount) {
                // The text exactly fills the limit, which is treated like the undershot case:
                // nothing to expand, so the header stops responding and the arrow stays grey.
                clickView.setClickable(false);
                dropDown.setRotation(-180f);
                dropDown.setImageTintList(ColorHelper.getColor(getContext(), R.color.pale_grey));
            }

            @Override
            public void onMaxLineCountExceeded(ExpandableTextView textViewHeader, int maxLineCount, int lineCount) {
                // The text is longer than the limit, so the header becomes clickable again and the
                // arrow takes the darker tint, with its angle left to onHeightPercentChange.
                clickView.setClickable(true);
                dropDown.setImageTintList(ColorHelper.getColor(getContext(), R.color.rock_grey));
            }
        });
        if (expandOnInit) {
            // Posting defers expand to the view's message queue, so it runs after the current bind
            // call returns rather than inside it.
            textView.post(textView::expand);
        }
    }

    /**
     * Passing null stops forwarding share clicks.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}
