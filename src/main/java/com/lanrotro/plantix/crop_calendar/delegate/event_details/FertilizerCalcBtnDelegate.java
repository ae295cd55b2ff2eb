package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCFertilizerCalculationModel;
import com.lanrotro.plantix.home.ui.HomeCropActionButton;

import java.util.List;

/**
 * Shows a single button that opens the fertilizer calculator through the listener.
 */
public class FertilizerCalcBtnDelegate extends AbsEventDetailsItemDelegate {

    public final ActionListener actionListener;

    /**
     * The listener is stored as given; a null one fails only when the button is clicked.
     */
    public FertilizerCalcBtnDelegate(ActionListener actionListener) {
        super(CCEventDetailsType.FertilizerCalcBtn);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CCFertilizerCalculationModel model = (CCFertilizerCalculationModel) item;
        ((ViewHolder) holder).fertilizerCalcBtn.setOnClickListener((view) -> {
            actionListener.openFertilizerCalculator();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_fertilizer_calc));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_fertilizer_calc_button)
        public HomeCropActionButton fertilizerCalcBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
