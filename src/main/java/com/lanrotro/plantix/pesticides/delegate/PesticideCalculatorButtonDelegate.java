/*
 * Shows the pesticide dosage calculator row for PesticideCalculatorData items, either as a prompt
 * or as a calculated result. Pressing the button opens a PesticideValueInputDialog seeded from the
 * item's last input, units, pump size and gunta flag. The dialog's calculate callback writes the
 * chosen values back into the item. When dilution applies, it also reports the new pump size to
 * the ActionListener. It then refreshes the text and dismisses the dialog, and since the values
 * stay on the item, a rebind shows the last result.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.pesticides.dialog.PesticideValueInputDialog;
import com.lanrotro.plantix.pesticides.model.PesticideCalculatorData;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;

import java.util.List;
import java.util.Set;

public class PesticideCalculatorButtonDelegate extends AbsAdapterDelegate<PesticideCalculatorData, RecyclerView.ViewHolder> {

    /**
     * Told about pump size changes, but only for pesticides whose dilution is above zero.
     */
    public final ActionListener actionListener;

    public PesticideCalculatorButtonDelegate(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull PesticideDetailItem item, @NonNull List<PesticideDetailItem> items, int position) {
        return item instanceof PesticideCalculatorData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(
                R.layout.pesticide_details_calculator_button, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull PesticideCalculatorData item, @NonNull RecyclerView.ViewHolder vh, @NonNull Set payloads) {
        ViewHolder holder = (ViewHolder) vh;
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView resultTv;

        public MaterialButton openButton;

        /**
         * Holds the dialog opened last from this holder so the calculate callback can dismiss it;
         * each button press replaces it.
         */
        public PesticideValueInputDialog dialog;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void bind(PesticideCalculatorData data) {
            Pesticide pesticide = data.pesticide;

            setResultText(data);

            // The listener reads the item's values on each click, so it picks up what earlier
            // dialog runs wrote back.
            openButton.setOnClickListener(v -> {
                Double areaSize = data.lastInput;
                AreaUnit userAreaUnit = data.userAreaUnit;
                WeightUnit userWeightUnit = data.userWeightUnit;
                // Example: dilution 0 opens the dialog without pump input, and newPumpSize is not
                // passed to actionListener.
                boolean createPumpInput = pesticide.getDilution() > 0;
                int pumpSize = data.pumpSize;

                PesticideValueInputDialog.Builder builder = new PesticideValueInputDialog.Builder(v.getContext());
                builder.weightUnit = userWeightUnit;
                builder.areaUnit = userAreaUnit;
                builder.dosageUnit = DosageUnit.byKey(pesticide.getDosageUnit());
                builder.areaSize = areaSize;
                builder.isPumpEnabled = createPumpInput;
                builder.pumpSize = pumpSize;
                builder.isGuntaEnabled = data.isGuntaEnabled;
                // action is the entered value; it is stored as lastInput, which setResultText uses
                // to compute the shown result.
                builder.onCalculateListener = (action, chosenAreaUnit, dosageUnit, chosenWeightUnit, newPumpSize) -> {
                    data.userAreaUnit = chosenAreaUnit;
                    data.userWeightUnit = chosenWeightUnit;
                    data.pumpSize = newPumpSize;
                    data.lastInput = action;

                    if (createPumpInput) {
                        actionListener.onPumpSizeInput(newPumpSize);
                    }
                    setResultText(data);

                    // The dialog field was assigned before show(), so here it refers to the dialog
                    // that invoked this callback.
                    dialog.dismiss();
                };
                dialog = builder.create();
                dialog.show();
            });
        }

        public final void setResultText(PesticideCalculatorData data) {
            Double lastInput = data.lastInput;
            // Hidden first so a recycled holder shows no stale result; only a non-null, non-zero
            // input makes it visible again.
            resultTv.setVisibility(View.GONE);

            if (lastInput != null) {
                openButton.setText(R.string.action_change_value);
                // A zero input counts as entered: the button reads change value but no result is
                // shown. The comparison unboxes the Double.
                if (lastInput != 0.0) {
                    resultTv.setText(FcmExecutors.getAndCalculateStyledSpannable(itemView.getResources(), lastInput, data.pesticide, data.userWeightUnit, data.userAreaUnit, data.pumpSize));
                    resultTv.setVisibility(View.VISIBLE);

                    openButton.setText(R.string.action_change_value);
                }
            } else {
                // The prompt follows the dosage unit: per-kilogram-seed units ask for seeds,
                // per-hectare units for plot size, and per-dilution units for volume.
                int text;
                DosageUnit unit = DosageUnit.byKey(data.pesticide.getDosageUnit());
                if (DosageUnit.ML_PER_KILO_GRAM_SEED.equals(unit) || DosageUnit.GRAM_PER_KILO_GRAM_SEED.equals(unit)) {
                    text = R.string.action_enter_seeds;
                } else if (DosageUnit.GRAM_PER_HECTARE.equals(unit) || DosageUnit.ML_PER_HECTARE.equals(unit)) {
                    text = R.string.action_enter_plot_size;
                } else if (DosageUnit.ML_PER_DILUTION.equals(unit) || DosageUnit.GRAM_PER_DILUTION.equals(unit)) {
                    text = R.string.action_enter_volume;
                } else {
                    // Any unit outside these six makes binding throw, naming the unit in the
                    // message.
                    throw new IllegalStateException("Can't find button text for " + unit + " in Ui!");
                }

                openButton.setText(text);
            }
        }
    }
}
