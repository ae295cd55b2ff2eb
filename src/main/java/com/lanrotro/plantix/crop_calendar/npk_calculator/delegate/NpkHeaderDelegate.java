/*
 * Shows the list header row: inflates npk_header and writes the Header model's text into it. The
 * inflated root is expected to be the TextView.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkCalculatorModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkItemType;

import java.util.List;

public class NpkHeaderDelegate extends AbsNpkItemDelegate<NpkCalculatorModel.Header, NpkHeaderDelegate.ViewHolder> {
	public NpkHeaderDelegate(ActionListener actionListener) {
		super(NpkItemType.Header, actionListener);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflates through the parent's context each time instead of the base class's cached
		// inflater.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.npk_header, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull NpkCalculatorModel.Header item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((TextView) viewHolder.itemView).setText(item.headerText);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
