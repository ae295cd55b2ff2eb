/*
 * Shows acknowledgements as rows of image, institution name and country. Tapping a row opens that
 * institution's homepage in a custom tab. The holder binds its views through ButterKnife, and the
 * adapter reads straight from the list it was given.
 */
package com.lanrotro.plantix.dialog.acknowledgement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class AcknowledgementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Acknowledgement> acknowledgements;

    public AcknowledgementAdapter(@NonNull List<Acknowledgement> acknowledgements) {
        this.acknowledgements = acknowledgements;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_acknowledgement, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Acknowledgement acknowledgement = acknowledgements.get(position);
        // This cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.institution.setText(acknowledgement.getInstitution());
        itemViewHolder.itemView.setOnClickListener(view -> {
                CustomTabsHelper.openCustomTab(view.getContext(), acknowledgement.getUrlHomepage());
        });
        // The country value is used as a region code with an empty language, so getDisplayCountry
        // gives its name in the device locale. For example, "DE" gives "Germany" on an English
        // device.
        Locale loc = new Locale("", acknowledgement.getCountry());
        itemViewHolder.country.setText(loc.getDisplayCountry());
        // Picasso rejects an empty path but accepts null, which sets no image without making a
        // request. So an empty URL is turned into null here.
        String imageUrl = (acknowledgement.getImageUrl().isEmpty()) ? null : acknowledgement.getImageUrl();
        // centerInside scales the image down to fit inside the 700 by 300 box and keeps its aspect
        // ratio.
        Picasso.get().load(imageUrl).resize(700, 300).centerInside().into(itemViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return acknowledgements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so a single view type is enough.
        return 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.acknowledge_org_imageView) public ImageView imageView;
        @BindView(R.id.textOrg) public TextView institution;
        @BindView(R.id.textCountry) public TextView country;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
