/*
 * Shows the explanation row of the available list: it inflates cc_explanation_item and makes the
 * whole row open CCInformationActivity. The row ignores the item's contents; only the item's
 * EXPLANATION_ITEM type selects this delegate.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.activities.CCInformationActivity;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemType;

import java.util.List;

public class CCAvailableExplanationModelDelegate extends AbsCCAvailableModelDelegate<CCAvailableItemModel.Explanation, CCAvailableExplanationModelDelegate.ViewHolder> {

    public CCAvailableExplanationModelDelegate() {
        super(CCAvailableItemType.EXPLANATION_ITEM);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.cc_explanation_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCAvailableItemModel.Explanation item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The listener is set on each bind, replacing any earlier one on a recycled view. The
        // slide animation is applied right after starting the activity because
        // overridePendingTransition affects the transition just requested. It runs only when the
        // view's context is an Activity, since other contexts lack that method.
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            CCInformationActivity.start(context);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
