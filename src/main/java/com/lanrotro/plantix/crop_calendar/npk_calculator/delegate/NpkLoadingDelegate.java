package com.lanrotro.plantix.crop_calendar.npk_calculator.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkCalculatorModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkItemType;

import java.util.List;

/**
 * Shows the loading row as a bare ProgressBar built in code rather than from a layout. The bar
 * spans the list width and sits below a top margin from a dimension resource.
 */
public class NpkLoadingDelegate extends AbsNpkItemDelegate<NpkCalculatorModel.Loading, NpkLoadingDelegate.ViewHolder> {
	public NpkLoadingDelegate(ActionListener actionListener) {
		super(NpkItemType.Loading, actionListener);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent) {
		ProgressBar root = new ProgressBar(parent.getContext());
		// RecyclerView.LayoutParams is needed because the view is added straight to the
		// RecyclerView.
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = parent.getResources().getDimensionPixelSize(R.dimen.d_64dp);
		root.setLayoutParams(layoutParams);
		return new ViewHolder(root);
	}

	/**
	 * The spinner shows nothing from the Loading model, so binding sets nothing.
	 */
	@Override
	protected void onBindViewHolder(@NonNull NpkCalculatorModel.Loading item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {

	}

	class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
