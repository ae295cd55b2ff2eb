/*
 * Builds a form view that collects nitrogen, phosphorus and potassium amounts, a plot area with
 * its unit, and a weight unit, then hands them to an ActionListener for calculation. The host
 * fills it through the three bind overloads. Every edit of the four text fields runs
 * onTextChanged, which validates the input, shows or hides errors through posted, optionally
 * animated updates, and enables or disables the calculate button. When the user switches the area
 * unit, the kept unrounded area is converted and the choice is saved in preferences; a weight unit
 * switch is saved the same way. A calculation starts from the button or the keyboard's done action
 * and reports the area converted to hectares.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputLayout;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.util.NpkCalculatorHelper;
import com.lanrotro.plantix.database.tables.calendar.NpkCombination;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.util.UiParseValueUtil;

import java.util.List;

public class NpkInputForm extends ConstraintLayout {

    @BindView(R.id.npk_input_form_n_valueEd)
    EditText nValueEd;
    @BindView(R.id.npk_input_form_p_valueEd)
    EditText pValueEd;
    @BindView(R.id.npk_input_form_k_valueEd)
    EditText kValueEd;
    @BindView(R.id.npk_input_form_n_valueInputLayout)
    TextInputLayout nEdLayout;
    @BindView(R.id.npk_input_form_p_valueInputLayout)
    TextInputLayout pEdLayout;
    @BindView(R.id.npk_input_form_k_valueInputLayout)
    TextInputLayout kEdLayout;
    @BindView(R.id.npk_input_form_area_valueEd)
    EditText areaValueEd;
    @BindView(R.id.npk_input_form_area_valueInputLayout)
    TextInputLayout areaEdLayout;
    @BindView(R.id.npk_input_form_calculateBtn)
    View calculateBtn;
    @BindView(R.id.npk_input_form_areaUnitGrp)
    RadioGroup plotSizeUnitGroup;
    @BindView(R.id.npk_input_form_weightUnitGrp)
    RadioGroup weightUnitGroup;
    @BindView(R.id.npk_input_form_error_npkValues)
    TextView errorNpkValues;
    @BindView(R.id.npk_input_form_resetBtn)
    TextView resetBtn;
    /**
     * The same four text fields in N, P, K, area order; onTextChanged walks this list to check for
     * empty input.
     */
    @BindViews({R.id.npk_input_form_n_valueEd, R.id.npk_input_form_p_valueEd, R.id.npk_input_form_k_valueEd, R.id.npk_input_form_area_valueEd})
    List<EditText> editViews;

    private AnimationPresenter animationPresenter;
    private ActionListener actionListener;
    /**
     * The area in currentPlotSizeUnit before rounding. Unit switches convert this value rather
     * than the rounded text, so repeated toggles do not pile up rounding, while the field shows
     * only its rounded string.
     */
    private double noneRoundedAeaSize;
    /**
     * The unit that noneRoundedAeaSize is expressed in. It is null until the first area bind, so
     * that bind always applies the unit.
     */
    private PlotSizeUnit currentPlotSizeUnit;
    private WeightUnit currentWeightUnit;

    public NpkInputForm(Context context) {
        this(context, null);
    }

    public NpkInputForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and then binds the annotated fields. ButterKnife.bind
     * must follow inflate or the ids would not be found among the children.
     */
    public NpkInputForm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        inflate(context, R.layout.npk_input_form_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Checks the radio button for the weight unit only when it differs from the last bound unit.
     * The listener is detached during the programmatic check so that check does not write the
     * preference, then reattached so user picks save the unit id and restyle the buttons.
     */
    public void bind(WeightUnit weightUnit) {
        if(!weightUnit.equals(currentWeightUnit)) {
            currentWeightUnit = weightUnit;
            weightUnitGroup.setOnCheckedChangeListener(null);
            weightUnitGroup.check(mapId(weightUnit));
            checkRadioButtonsStyle(weightUnitGroup);
            weightUnitGroup.setOnCheckedChangeListener((group, checkedId) -> {
                WeightUnit weightUnitOnCheckChange = mapWeightUnit(checkedId);
                PeatPreferences.WEIGHT_UNIT.set(weightUnitOnCheckChange.id);
                checkRadioButtonsStyle(weightUnitGroup);
            });
        }
    }

    /**
     * Shows the area, given in hectares, in the requested unit and wires the keyboard's done
     * action to start a calculation. As with the weight unit, the change listener is detached
     * during the programmatic check, so convertPlotSize only runs for user picks. The area is
     * converted and shown on every call, even when the unit is unchanged.
     */
    public void bind(double areaHectare, PlotSizeUnit plotSizeUnit) {
        if(!plotSizeUnit.equals(currentPlotSizeUnit)) {
            currentPlotSizeUnit = plotSizeUnit;
            plotSizeUnitGroup.setOnCheckedChangeListener(null);
            plotSizeUnitGroup.check(mapId(plotSizeUnit));
            plotSizeUnitGroup.setOnCheckedChangeListener((group, checkedId) -> {
                convertPlotSize(checkedId);
                checkRadioButtonsStyle(plotSizeUnitGroup);
            });
            checkRadioButtonsStyle(plotSizeUnitGroup);
        }
        noneRoundedAeaSize = NpkCalculatorHelper.convertPlotSize(areaHectare, PlotSizeUnit.Hectare, plotSizeUnit);
        areaValueEd.setText(NpkCalculatorHelper.roundedString(noneRoundedAeaSize));
        areaValueEd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendInputForCalculation();
                return true;
            }
            return false;
        });
    }

    /**
     * Each setText here goes through the text watchers, so onTextChanged revalidates the form at
     * once.
     */
    public void bind(NpkCombination npkValues) {
        nValueEd.setText(String.valueOf(npkValues.getNitrogenValue()));
        pValueEd.setText(String.valueOf(npkValues.getPhosphorusValue()));
        kValueEd.setText(String.valueOf(npkValues.getPotassiumValue()));
        resetBtn.setOnClickListener(view -> {
            if(actionListener != null) {
                actionListener.resetNpkValues();
            }
        });
        calculateBtn.setOnClickListener(view -> sendInputForCalculation());
    }

    /**
     * Applies one enabled state to the four text fields, every button of both unit groups, and the
     * calculate and reset buttons.
     */
    public void setLoading(boolean isLoading) {
        calculateBtn.setEnabled(!isLoading);
        for (int i = 0; i < plotSizeUnitGroup.getChildCount(); i++) {
            plotSizeUnitGroup.getChildAt(i).setEnabled(!isLoading);
        }
        for (int i = 0; i < weightUnitGroup.getChildCount(); i++) {
            weightUnitGroup.getChildAt(i).setEnabled(!isLoading);
        }
        areaValueEd.setEnabled(!isLoading);
        nValueEd.setEnabled(!isLoading);
        pValueEd.setEnabled(!isLoading);
        kValueEd.setEnabled(!isLoading);
        resetBtn.setEnabled(!isLoading);
    }

    public void setAnimationPresenter(AnimationPresenter animationPresenter) {
        this.animationPresenter = animationPresenter;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Gives the checked button the selected text style and every other button the plain one. Each
     * child of the group is cast to RadioButton, so any other child view type would throw
     * ClassCastException.
     */
    private void checkRadioButtonsStyle(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            radioButton.setTextAppearance(group.getContext(), radioButton.isChecked() ? com.lanrotro.plantix.R.style.Plantix_Body2_Selected : com.lanrotro.plantix.R.style.Plantix_Body2);
        }
    }


    /**
     * With nothing checked, the group reports -1, which mapPlotSizeUnit rejects with
     * IllegalArgumentException.
     */
    public PlotSizeUnit getSelectedPlotSizeUnit() {
        return mapPlotSizeUnit(plotSizeUnitGroup.getCheckedRadioButtonId());
    }

    /**
     * Hides the keyboard and drops focus before notifying the listener. The area sent is parsed
     * from the field text, so it is the displayed, rounded number, converted from the selected
     * unit to hectares.
     */
    private void sendInputForCalculation() {
        View currentFocus = findFocus();
        KeyboardUtil.closeKeyboard(currentFocus);

        if(currentFocus != null) {
            currentFocus.clearFocus();
        }
        if (actionListener != null) {
            PlotSizeUnit selectedUnit = getSelectedPlotSizeUnit();
            actionListener.onCalculate(createNpkValues(), PlotSizeUnit.Hectare.convertFrom(getPlotSizeSize(), selectedUnit));
        }
    }

    /**
     * Converts the unrounded area from the previous unit to the newly checked one, shows the
     * rounded result and saves the unit id in preferences.
     */
    private void convertPlotSize(int checkedId) {
        PlotSizeUnit unit = mapPlotSizeUnit(checkedId);
        noneRoundedAeaSize = NpkCalculatorHelper.convertPlotSize(noneRoundedAeaSize, currentPlotSizeUnit, unit);
        // This must come after the conversion, which needs the old unit as its source.
        currentPlotSizeUnit = unit;
        areaValueEd.setText(NpkCalculatorHelper.roundedString(noneRoundedAeaSize));
        PeatPreferences.PLOT_SIZE_UNIT.set(unit.id);

    }

    /**
     * Runs after every edit of the four fields. Example: area 2, N 0, P 0, K 0 leaves no field
     * empty and the plot size valid, but the NPK check fails, so the ratio error appears and the
     * button stays disabled.
     */
    @OnTextChanged({R.id.npk_input_form_n_valueEd, R.id.npk_input_form_p_valueEd, R.id.npk_input_form_k_valueEd, R.id.npk_input_form_area_valueEd})
    void onTextChanged() {
        boolean valid = true;
        for (EditText editText : editViews) {
            if (editText.getText() != null && editText.getText().length() == 0) {
                valid = false;
                break;
            }
        }
        // Each validator is called before "&& valid" so it always runs and updates its error
        // display, even when an earlier check has already failed.
        valid = validatePlotSize() && valid;
        valid = validateNpkValues() && valid;
        calculateBtn.setEnabled(valid);
    }

    /**
     * Shows the ratio error when N, P and K are all zero, otherwise hides it. The view changes are
     * posted, so they run later on the UI thread, while the return value is computed immediately.
     */
    private boolean validateNpkValues() {
        boolean atLeastOneMoreThanZero = atLeastOneNpkValueNotZero();

        if (!atLeastOneMoreThanZero) {
            post(() -> {
                beginTransition();
                errorNpkValues.setText(R.string.npk_calculator_error_ratio);
                errorNpkValues.setVisibility(VISIBLE);
            });
            return false;
        }

        post(() -> {
            beginTransition();
            errorNpkValues.setVisibility(GONE);
        });

        return true;
    }

    /**
     * Animates the next layout change only when an AnimationPresenter is set; the presenter
     * supplies the root view and may adapt the AutoTransition.
     */
    private void beginTransition() {
        if(animationPresenter != null) {
            TransitionManager.beginDelayedTransition(animationPresenter.getRootView(), animationPresenter.getTransition(new AutoTransition()));
        }
    }

    /**
     * Sets an error on the area layout when the parsed area is zero or below, otherwise turns the
     * error display off. The changes are posted in the same way as the NPK error.
     */
    private boolean validatePlotSize() {
        boolean areaMoreThanZero = getPlotSizeSize() > 0;

        if (!areaMoreThanZero) {
            post(() -> {
                beginTransition();
                areaEdLayout.setError(areaValueEd.getResources().getString(R.string.npk_calculator_error_plot_size));
            });
            return false;
        }

        post(() -> {
            beginTransition();
            areaEdLayout.setErrorEnabled(false);
        });

        return true;
    }

    /**
     * Example: values 0, 0, 5 pass and 0, 0, 0 fail.
     */
    private boolean atLeastOneNpkValueNotZero() {
        return UiParseValueUtil.toInt(nValueEd) > 0 || UiParseValueUtil.toInt(pValueEd) > 0 || UiParseValueUtil.toInt(kValueEd) > 0;
    }

    private double getPlotSizeSize() {
        return UiParseValueUtil.toDouble(areaValueEd);
    }

    private NpkCombination createNpkValues() {
        int nValue = UiParseValueUtil.toInt(nValueEd);
        int pValue = UiParseValueUtil.toInt(pValueEd);
        int kValue = UiParseValueUtil.toInt(kValueEd);

        return new NpkCombination.Skeletal(nValue, pValue, kValue);
    }

    /**
     * Any weight unit without a matching button throws IllegalArgumentException.
     */
    private int mapId(WeightUnit weightUnitOnCheckChange) {
        switch (weightUnitOnCheckChange) {
            case Kilogram:
                return R.id.npk_input_form_unitGrpKilogram;
            case Pound:
                return R.id.npk_input_form_unitGrpPound;
            default:
                throw new IllegalArgumentException("No id found for unit:" + weightUnitOnCheckChange);
        }
    }

    /**
     * Any plot size unit without a matching button throws IllegalArgumentException.
     */
    private int mapId(PlotSizeUnit unit) {
        switch (unit) {
            case Acre:
                return R.id.npk_input_form_unitGrpAcre;
            case Hectare:
                return R.id.npk_input_form_unitGrpHectare;
            default:
                throw new IllegalArgumentException("No id found for unit:" + unit);
        }
    }


    /**
     * The reverse of the weight unit mapId; an unknown id throws IllegalArgumentException.
     */
    private WeightUnit mapWeightUnit(int checkedId) {
        switch (checkedId) {
            case R.id.npk_input_form_unitGrpKilogram:
                return WeightUnit.Kilogram;
            case R.id.npk_input_form_unitGrpPound:
                return WeightUnit.Pound;
            default:
                throw new IllegalArgumentException("No unit found for id:" + checkedId);
        }
    }


    /**
     * The reverse of the plot size unit mapId; an unknown id, including -1 for no selection,
     * throws IllegalArgumentException.
     */
    private PlotSizeUnit mapPlotSizeUnit(int checkedId) {
        switch (checkedId) {
            case R.id.npk_input_form_unitGrpAcre:
                return PlotSizeUnit.Acre;
            case R.id.npk_input_form_unitGrpHectare:
                return PlotSizeUnit.Hectare;
            default:
                throw new IllegalArgumentException("No unit found for id:" + checkedId);
        }
    }

    /**
     * Lets the host choose the root view that delayed transitions run on and adjust the transition
     * before it starts.
     */
    public interface AnimationPresenter {
        ViewGroup getRootView();

        Transition getTransition(Transition transition);
    }
}
