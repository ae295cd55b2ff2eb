/*
 * Supplies the SYNCING rows of the crop-calendar overview list through the adapter-delegates
 * library. isForViewType claims items whose type is SYNCING, and onCreateViewHolder inflates the
 * row layout with a lazily cached inflater. onBindViewHolder fills crop name, icon and sowing
 * date, either fully or, when a Set payload arrives, only the parts the set names. The inflater is
 * the only state kept across calls.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CCOverviewAdapter;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewItemType;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;
import com.lanrotro.plantix.crop_calendar.model.CCSyncingModel;

import java.util.List;
import java.util.Set;

public class CCSyncingItemDelegate extends AbsListItemAdapterDelegate<CCSyncingModel, CCOverviewModel,
        CCSyncingItemDelegate.ViewHolder> {

    /**
     * Created on the first onCreateViewHolder from that parent's context and reused afterwards;
     * later parents' contexts are not consulted.
     */
    private LayoutInflater inflater;

    @Override
    protected boolean isForViewType(@NonNull CCOverviewModel item, @NonNull List<CCOverviewModel> items, int position) {
        return item.getType() == CCOverviewItemType.SYNCING;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.cc_list_syncing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCSyncingModel item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        // Only the first payload is read. If it is a Set, a partial update is done and the full
        // bind is skipped; any other payload, or none, falls through to binding both crop and
        // sowing date.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof Set) {
                // The cast does not check element types, so an element that is not a Payload never
                // matches contains and is ignored.
                handlePayload(item, holder, (Set<CCOverviewAdapter.Payload>) payload);

                return;
            }
        }

        bindCrop(item, holder);
        bindSowingDate(item, holder);
    }

    /**
     * Each flag is tested on its own, so a set holding both CROP and SOWING_DATE rebinds both,
     * while an empty set rebinds nothing.
     */
    private void handlePayload(CCSyncingModel model, ViewHolder holder, Set<CCOverviewAdapter.Payload> payload) {
        if (payload.contains(CCOverviewAdapter.Payload.CROP)) {
            bindCrop(model, holder);
        }
        if (payload.contains(CCOverviewAdapter.Payload.SOWING_DATE)) {
            bindSowingDate(model, holder);
        }

    }

    /**
     * Builds a label, a space, then the formatted date, with the label in the medium-emphasis body
     * style and the date in the plain body style.
     */
    private void bindSowingDate(CCSyncingModel model, ViewHolder holder) {
        String key;
        // equals is called on the constant key, so a null cultivation type takes the sowing branch
        // instead of throwing.
        if (CultivationType.TRANSPLANTED.key.equals(model.getCultivationType())) {
            key = holder.itemView.getContext().getString(R.string.cc_creation_screen_title_transplanting);
        } else {
            key = holder.itemView.getContext().getString(R.string.cc_creation_screen_title_sowing);
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each style on its own appended text, so the separating
        // space stays unstyled.
        CharSequence text = new SpannableStringBuilder()
                .append(key, new TextAppearanceSpan(holder.itemView.getContext(), com.lanrotro.plantix.R.style.Plantix_Body2_MediumEmphasis), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(model.getFormattedSowingDate(), new TextAppearanceSpan(holder.itemView.getContext(), com.lanrotro.plantix.R.style.Plantix_Body2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.sowingDate.setText(text);
    }

    /**
     * Both the name and the icon are read from the model's crop on every call; nothing is cached
     * on the holder.
     */
    private void bindCrop(CCSyncingModel model, ViewHolder holder) {
        holder.cropName.setText(model.getCrop().translatedRes);
        holder.icon.setImageResource(model.getCrop().iconRes);
    }

    private LayoutInflater getLayoutInflater(@NonNull Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        return inflater;
    }

    /**
     * ButterKnife.bind fills these package-private fields from the inflated row, which is why they
     * cannot be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_list_syncing_item_image)
        ImageView icon;
        @BindView(R.id.cc_list_syncing_item_head)
        TextView cropName;
        @BindView(R.id.cc_list_syncing_item_subHeadDate)
        TextView sowingDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
