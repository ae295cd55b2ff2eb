/*
 * Shows the plot-size question of crop-calendar creation as a card with idle, open and done
 * states, each filled by its own bind method. In the open state the user types a size and picks
 * acre or hectare. A spinner listener writes the unit into the item model, and the value is read
 * from the text field only on submit. Submitting by keyboard Done, the accept button or "don't
 * know" reports a size and unit to the shared callback and then calls next. The done state prints
 * the stored size and unit, and tapping an idle or done card calls stepBackTo for this item.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.animation.AnimatorInflater;
import android.content.res.Resources;
import com.google.android.material.button.MaterialButton;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.creation.model.CCPlotSizeItemModel;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.util.UiParseValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tied to CCQuestionItem.PLOT_SIZE through the super constructor.
 */
public class CCPlotSizeDelegate extends AbsCCCreationItemDelegate<CCPlotSizeItemModel, CCPlotSizeDelegate.ViewHolder> {

    public CCPlotSizeDelegate() {
        super(CCQuestionItem.PLOT_SIZE);
    }

    @Override
    protected CCPlotSizeDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CCPlotSizeDelegate.ViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.cc_creation_plot_size_item, parent, false));
    }

    /**
     * An idle card becomes tappable with press feedback, and a tap calls stepBackTo so the user
     * can reopen this question.
     */
    @Override
    protected void bindIdleView(CCPlotSizeItemModel item, CCPlotSizeDelegate.ViewHolder holder, List<Object> payloads) {
        holder.card.setClickable(true);
        holder.card.setOnClickListener((view) -> callback.stepBackTo((item)));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    /**
     * Called each time the card opens. Holders are reused, so every listener is set again here and
     * bound to the current item.
     */
    @Override
    protected void bindOpenView(CCPlotSizeItemModel item, CCPlotSizeDelegate.ViewHolder holder, List<Object> payloads) {

        Resources res = holder.itemView.getResources();

        // Spinner positions index into spinnerItems, so the label list must keep the same order;
        // position 0 is Acre and 1 is Hectare.
        final List<PlotSizeUnit> spinnerItems = new ArrayList<>();
        spinnerItems.add(PlotSizeUnit.Acre);
        spinnerItems.add(PlotSizeUnit.Hectare);

        List<String> spinnerList = new ArrayList<>();
        for (PlotSizeUnit unit : spinnerItems) {
            if (unit == PlotSizeUnit.UNKNOWN) continue;
            spinnerList.add(res.getString(unit.unitName));
        }

        ArrayAdapter adapter = new ArrayAdapter(holder.itemView.getContext(), R.layout.simple_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        holder.spinner.setAdapter(adapter);
        // Detached so no listener from an earlier bind, holding an older item, is attached while
        // the stored unit is selected.
        holder.spinner.setOnItemSelectedListener(null);
        if (item.getPlotSizeUnit() != null) {
            holder.spinner.setSelection(spinnerItems.indexOf(item.getPlotSizeUnit()));
        }

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item.setPlotSizeUnit(spinnerItems.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A tap on the caption opens the unit dropdown.
        holder.plotSizeCaption.setOnClickListener(v -> holder.spinner.performClick());

        // The Done action submits only values of at least 1, so 0.5 is not submitted here,
        // although the accept button, enabled above 0, takes it. Done is consumed either way
        // (returns true).
        holder.valueEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                CharSequence text = v.getText();
                boolean isValueGreaterZero = UiParseValueUtil.toDouble(text) >= 1;

                if (isValueGreaterZero) {
                    KeyboardUtil.closeKeyboard(v);
                    processPlotInput(item, text.toString(), v);
                }
                return true;
            }
            return false;
        });

        // Without this removal, each bind of a reused holder would add one more watcher to the
        // same field.
        if (holder.valueWatcher != null) {
            holder.valueEditText.removeTextChangedListener(holder.valueWatcher);
        }
        // Enables the accept button only while the parsed text is above 0, for example 0.25
        // enables it and 0 disables it.
        holder.valueWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isValueGreaterZero = UiParseValueUtil.toDouble(s) > 0;
                holder.accecptBtn.setEnabled(isValueGreaterZero);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Attached before setText below, so the prefilled value also sets the accept button's
        // state, for example a stored 2.5 enables it.
        holder.valueEditText.addTextChangedListener(holder.valueWatcher);

        if (item.getPlotSize() > 0) {
            holder.valueEditText.setText(String.valueOf(item.getPlotSize()));
        } else {
            holder.valueEditText.setText(null);
        }

        holder.accecptBtn.setOnClickListener(view -> {
            KeyboardUtil.closeKeyboard(view);
            processPlotInput(item, holder.valueEditText.getText().toString(), view);
        });

        // "Don't know" reports size 0 with UNKNOWN, which bindDoneView then shows as the unknown
        // label.
        holder.dontKnow.setOnClickListener(view -> {
            KeyboardUtil.closeKeyboard(view);
            callback.onPlotSizeResult(0, PlotSizeUnit.UNKNOWN);
            callback.next(item);
        });

        // The open card must not react to taps, so the step-back handler and press animator left
        // by an idle or done bind are removed.
        holder.card.setOnClickListener(null);
        holder.card.setClickable(false);
        holder.card.setStateListAnimator(null);

        // Posted so focus and the keyboard are requested after the pending layout pass rather than
        // during binding.
        holder.valueEditText.post(() -> {
            holder.valueEditText.requestFocus();
            KeyboardUtil.openKeyboard(holder.valueEditText);
        });
    }

    /**
     * Takes the unit from the item, which the spinner listener keeps current, not from the text.
     * Rounding example: "3.456" becomes 345.6 after ×100, Math.round gives 346, and ÷100 gives
     * 3.46.
     */
    private void processPlotInput(CCPlotSizeItemModel item, String text, View view) {
        // Round to two decimal places
        double value = Math.round(UiParseValueUtil.toDouble(text) * 100d) / 100d;
        callback.onPlotSizeResult(value, item.getPlotSizeUnit());
        callback.next(item);
    }

    /**
     * Shows one decimal in the default locale, so a stored 3.46 appears as 3.5 followed by the
     * unit label, with a comma separator in some locales. A zero size or an UNKNOWN unit shows the
     * unknown label instead, passed as a string resource id.
     */
    @Override
    protected void bindDoneView(CCPlotSizeItemModel item, ViewHolder holder, List<Object> payloads) {
        double plotSize = item.getPlotSize();
        PlotSizeUnit plotSizeUnit = item.getPlotSizeUnit();
        if (plotSize != 0 && plotSizeUnit != PlotSizeUnit.UNKNOWN) {
            holder.selectedTv.setText(String.format(Locale.getDefault(), "%.1f %s", plotSize, holder.selectedTv.getResources().getString(plotSizeUnit.unitName)));
        } else {
            holder.selectedTv.setText(PlotSizeUnit.UNKNOWN.unitName);
        }
        holder.card.setClickable(true);
        holder.card.setOnClickListener((view) -> callback.stepBackTo((item)));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));

    }

    /**
     * The root view is cast to CardView, so the item layout's root must be a CardView, or
     * construction throws ClassCastException. The four overrides give the base class the views for
     * each state and the close control.
     */
    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {

        @BindView(R.id.cc_creation_plot_size_item_open) View openState;
        @BindView(R.id.cc_creation_plot_size_item_open_chevron) View closeBtn;
        @BindView(R.id.cc_creation_plot_size_item_caption) View plotSizeCaption;
        @BindView(R.id.cc_creation_plot_size_item_done) View doneState;
        @BindView(R.id.cc_creation_plot_size_item_idle) View idleState;
        @BindView(R.id.cc_creation_plot_size_item_selectedName) TextView selectedTv;
        @BindView(R.id.cc_creation_plot_size_item_icon) ImageView icon;
        @BindView(R.id.cc_creation_plot_size_item_valueEd) EditText valueEditText;
        @BindView(R.id.cc_creation_plot_size_item_unitSpinner) Spinner spinner;
        @BindView(R.id.cc_creation_plot_size_item_dontKnowBtn) MaterialButton dontKnow;
        @BindView(R.id.cc_creation_plot_size_item_ok) View accecptBtn;

        CardView card;
        /**
         * Kept so the next bind can remove this exact watcher instance.
         */
        TextWatcher valueWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            card = (CardView) itemView;
            // Set once when the holder is built, because the icon does not change between binds.
            icon.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), com.lanrotro.plantix.R.drawable.vec_plot_size));
        }

        @Override
        View getIdleStateView() {
            return idleState;
        }

        @Override
        View getOpenStateView() {
            return openState;
        }

        @Override
        View getDoneStateView() {
            return doneState;
        }

        @Override
        View getCloseBtn() {
            return closeBtn;
        }
    }
}
