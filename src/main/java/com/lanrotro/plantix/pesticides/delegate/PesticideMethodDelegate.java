/*
 * Adapter delegate that renders the PesticideMethod entries of a pesticide detail list as one
 * TextView. The TextView holds the application method's name, with the method's icon at the start
 * when it has one. The adapter routes items here through isForViewType, and bindViewHolder hands
 * the whole item to the holder's bind.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.pesticides.data.ApplicationMethod;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.pesticides.model.PesticideMethod;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;

import java.util.List;
import java.util.Set;

public class PesticideMethodDelegate extends AbsAdapterDelegate<PesticideMethod, PesticideMethodDelegate.ViewHolder> {


    @Override
    protected boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        return item instanceof PesticideMethod;
    }

    @Override
    public PesticideMethodDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, so RecyclerView adds the row itself and the parent's layout
        // params still apply.
        return new ViewHolder(inflater.inflate(R.layout.pesticide_details_method_item, parent, false));
    }

    @Override
    public void bindViewHolder(PesticideMethod methodAdapterItem, PesticideMethodDelegate.ViewHolder holder, Set<Integer> payloads) {
        // Payloads are ignored, so every bind redraws both the icon and the text.
        holder.bind(methodAdapterItem);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pesticide_details_calculator_methodText)
        TextView methodText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(PesticideMethod methodAdapterItem) {
            ApplicationMethod method = methodAdapterItem.applicationMethod;
            if (method.hasIcon()) {
                // The icon resource is sized to the d_24dp dimension and placed at the start edge,
                // which follows the layout direction.
                Drawable methodItemIcon = PeatDrawableHelper.getDimenSizedDrawable(itemView.getContext(), method.iconRes, R.dimen.d_24dp);
                methodText.setCompoundDrawablesRelative(methodItemIcon, null, null, null);
            } else {
                // Clearing is needed because holders are reused: a method without an icon would
                // otherwise show the icon of a previously bound row.
                methodText.setCompoundDrawablesRelative(null, null, null, null);
            }
            methodText.setText(method.name);
        }
    }

}
