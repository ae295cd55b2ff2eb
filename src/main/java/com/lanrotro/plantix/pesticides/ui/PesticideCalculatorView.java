/*
 * Custom layout that turns a number typed by the user into a formatted pesticide dosage result.
 * bind stores the pesticide and units, then bindCalculation uses the pesticide's dosage unit to
 * choose either the seed-weight input or the area input with an acre/hectare choice. Only the
 * chosen container is visible, and only its field carries the shared text watcher. Each text
 * change and each area-unit switch runs calculate, which parses the text and hands the factor and
 * units to PesticidesDetailsStringHelper to fill the result text. The watcher is attached only
 * inside bind, so calculate never runs before the pesticide is set.
 */
package com.lanrotro.plantix.pesticides.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.pesticides.util.PesticidesDetailsStringHelper;
import com.lanrotro.plantix.ui.DecimalDigitsInputFilter;
import com.lanrotro.plantix.ui.util.UiParseValueUtil;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;

import java.util.List;

public class PesticideCalculatorView extends ConstraintLayout {

    @BindView(R.id.pesticide_details_calculator_head)
    TextView head;
    @BindView(R.id.pesticide_details_calculator_resultText)
    TextView resultText;

    @BindView(R.id.pesticide_details_calculator_areaInputContainer)
    View areaInputContainer;
    @BindView(R.id.pesticide_details_calculator_areaInput)
    TextInputEditText areaInput;
    @BindView(R.id.pesticide_details_calculator_areaUnitGrp)
    RadioGroup areaUnits;

    @BindView(R.id.pesticide_details_calculator_seedInputContainer)
    View seedsContainer;
    @BindView(R.id.pesticide_details_calculator_seedsInput)
    TextInputEditText seedsInput;
    @BindView(R.id.pesticide_details_calculator_seedsWeightText)
    TextView seedsWeightUnitText;

    /**
     * Both input containers, which showContainer walks to show one and hide the other.
     */
    @BindViews({R.id.pesticide_details_calculator_areaInputContainer, R.id.pesticide_details_calculator_seedInputContainer})
    List<View> containers;

    private Pesticide pesticide;
    private WeightUnit weightUnit;
    private AreaUnit areaUnit;

    /**
     * One shared watcher instance lets removeTextChangedListener detach it from the unused input
     * by identity.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NOOP
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // NOOP
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recalculates from the full edited text after every change.
            calculate(s);
        }
    };

    public PesticideCalculatorView(Context context) {
        this(context, null);
    }

    public PesticideCalculatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PesticideCalculatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondaryVeryLight));

        // Inflates the calculator layout as children of this view; ButterKnife.bind must follow,
        // because it looks those children up by id.
        View.inflate(context, R.layout.pesticide_details_calculator, this);

        ButterKnife.bind(this);
        // LengthFilter(5) caps both fields at five characters, for example "12.50".
        InputFilter[] inputFilters = new InputFilter[]{
                new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(5)
        };
        seedsInput.setFilters(inputFilters);
        areaInput.setFilters(inputFilters);
    }

    /**
     * Stores the values calculate reads, then configures the inputs for the pesticide's dosage
     * unit.
     */
    public void bind(Pesticide pesticide, WeightUnit weightUnit, AreaUnit areaUnit) {
        this.pesticide = pesticide;
        this.weightUnit = weightUnit;
        this.areaUnit = areaUnit;

        bindCalculation();
    }

    private void bindCalculation() {
        // Doses per kilogram of seed, in ml or g, use the seed-weight input; every other unit, and
        // a null from byKey, falls through to the area input.
        DosageUnit dosageUnit = DosageUnit.byKey(pesticide.getDosageUnit());
        if (DosageUnit.ML_PER_KILO_GRAM_SEED.equals(dosageUnit) || DosageUnit.GRAM_PER_KILO_GRAM_SEED.equals(dosageUnit)) {
            bindSeedWeightCalculation();
        } else {
            bindAreaCalculation();
        }
    }

    private void bindSeedWeightCalculation() {
        head.setText(R.string.pesticide_details_calculator_head_seeds);

        showContainer(seedsContainer);

        seedsWeightUnitText.setText(weightUnit.unit);
        // The watcher is added before setText so the initial value 1 produces a result at once.
        seedsInput.addTextChangedListener(textWatcher);
        seedsInput.setText(String.valueOf(1));

        // Detaching the watcher from the hidden area field keeps its edits from overwriting the
        // seed result.
        areaInput.removeTextChangedListener(textWatcher);
    }

    private void bindAreaCalculation() {
        head.setText(R.string.pesticide_details_calculator_head_area);

        showContainer(areaInputContainer);

        // The listener is cleared first so the programmatic check() below does not run the change
        // handler.
        areaUnits.setOnCheckedChangeListener(null);
        areaUnits.check(mapId(areaUnit));
        // On a real switch, for example Acre to Hectare, the new unit is saved to the field and to
        // the AREA_UNIT preference, the button styles are refreshed and the current area text is
        // recalculated. A repeat report of the same unit does nothing.
        areaUnits.setOnCheckedChangeListener((radioGroup, i) -> {
            AreaUnit newAreaUnit = mapAreaUnit(i);
            if (!areaUnit.equals(newAreaUnit)) {
                areaUnit = mapAreaUnit(i);
                PeatPreferences.AREA_UNIT.set(areaUnit.id);
                checkRadioButtonsStyle(areaUnits);
                calculate(areaInput.getText());
            }
        });
        // Styles are applied here because the listener was detached while check() ran.
        checkRadioButtonsStyle(areaUnits);
        areaInput.addTextChangedListener(textWatcher);
        areaInput.setText(String.valueOf(1));

        seedsInput.removeTextChangedListener(textWatcher);
    }

    /**
     * Compares by reference, so only one of the two views held in containers will be shown; any
     * other argument hides both.
     */
    private void showContainer(View container) {
        for (View view : containers) {
            view.setVisibility(view == container ? VISIBLE : GONE);
        }
    }

    /**
     * Casts every child of the group to RadioButton and gives the checked one the selected text
     * appearance and the rest the plain one.
     */
    private void checkRadioButtonsStyle(RadioGroup radioGroup) {
        for (int c = 0; c < radioGroup.getChildCount(); c++) {
            RadioButton toggleButton = (RadioButton) radioGroup.getChildAt(c);
            if (toggleButton.isChecked()) {
                toggleButton.setTextAppearance(radioGroup.getContext(), com.lanrotro.plantix.R.style.Plantix_Body2_Selected);
            } else {
                toggleButton.setTextAppearance(radioGroup.getContext(), com.lanrotro.plantix.R.style.Plantix_Body2);
            }
        }
    }

    private void calculate(CharSequence charSequence) {
        // Empty text leaves the previous result on screen.
        if (!TextUtils.isEmpty(charSequence)) {
            double factor = UiParseValueUtil.toDouble(charSequence);
            // A value that parses to 0 also keeps the old result instead of showing a zero dose.
            if (factor != 0) {
                // The old calculator has no pump, so the pump capacity is 0.
                CharSequence resultSpanned = PesticidesDetailsStringHelper.getAndCalculateStyledSpannable(getResources(), factor, pesticide, weightUnit, areaUnit, 0);
                resultText.setText(resultSpanned);
            }
        }
    }

    /**
     * Only Acre and Hectare have buttons; any other unit throws IllegalArgumentException.
     */
    private int mapId(AreaUnit areaUnit) {
        switch (areaUnit) {
            case Acre:
                return R.id.pesticide_details_calculator_unitGrpAcre;
            case Hectare:
                return R.id.pesticide_details_calculator_unitGrpHectare;
        }
        throw new IllegalArgumentException("No id found for unit:" + areaUnit);
    }

    /**
     * Inverse of mapId; an id that matches neither button throws IllegalArgumentException.
     */
    private AreaUnit mapAreaUnit(int checkedId) {
        switch (checkedId) {
            case R.id.pesticide_details_calculator_unitGrpAcre:
                return AreaUnit.Acre;
            case R.id.pesticide_details_calculator_unitGrpHectare:
                return AreaUnit.Hectare;
        }

        throw new IllegalArgumentException("No unit found for id:" + checkedId);
    }
}
