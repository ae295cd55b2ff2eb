/*
 * Provides the explanation row of the overview list, chosen by the EXPLANATION type. Its content
 * is static; binding only sets a click listener that opens the crop calendar information screen
 * with a slide animation.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.activities.CCInformationActivity;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewItemType;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;

import java.util.List;

public class CCOverviewExplanationModelDelegate extends AbsListItemAdapterDelegate<CCOverviewModel.Explanation,
        CCOverviewModel, CCOverviewExplanationModelDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull CCOverviewModel item, @NonNull List<CCOverviewModel> items, int position) {
        return item.getType() == CCOverviewItemType.EXPLANATION;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_explanation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCOverviewModel.Explanation item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The context is read from the clicked view at tap time, so the delegate keeps no
        // reference to it.
        holder.itemView.setOnClickListener(v -> {
            final Context context = v.getContext();
            CCInformationActivity.start(context);
            // overridePendingTransition exists only on Activity; if the view's context is another
            // kind of Context, the screen still opens with the default transition.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Wraps the inflated root only; no child views are bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
