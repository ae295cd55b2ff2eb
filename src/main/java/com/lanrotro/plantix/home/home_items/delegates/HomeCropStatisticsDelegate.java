/*
 * Builds the crop statistics card for items of type 1, ranking crops by how many images each has.
 * onBindViewHolder hands the item's image list to the holder's setItems. setItems counts images
 * per crop id, sorts crops by count in descending order and fills up to three rows. The first row
 * is always filled; the second and third appear only when that many distinct crops exist, and
 * their groups are hidden otherwise. Icons and names come from Hosts.getByKey with
 * Hosts.ADDITIONAL, and counts are formatted with the home_card_crop_stats_count string.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.gather.GatherImage;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeCropStatisticsItem;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a crop statistics card with crop counters.
 */
public class HomeCropStatisticsDelegate extends AbsHomeItemDelegate<HomeCropStatisticsItem, HomeCropStatisticsDelegate.ViewHolder> {

    public HomeCropStatisticsDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(1, actionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getInflater(parent.getContext()).inflate(R.layout.home_card_crop_statistics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeCropStatisticsItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        holder.setItems(item.images);

    }

    static class ViewHolder extends LifeCycleViewHolder {
        @BindView(R.id.stats_crop_2) Group containerCrop2;
        @BindView(R.id.stats_crop_3) Group containerCrop3;
        @BindView(R.id.icon_crop_1) AppCompatImageView iconCrop1;
        @BindView(R.id.icon_crop_2) AppCompatImageView iconCrop2;
        @BindView(R.id.icon_crop_3) AppCompatImageView iconCrop3;
        @BindView(R.id.name_crop_1) TextView nameCrop1;
        @BindView(R.id.name_crop_2) TextView nameCrop2;
        @BindView(R.id.name_crop_3) TextView nameCrop3;
        @BindView(R.id.count_crop_1) TextView countCrop1;
        @BindView(R.id.count_crop_2) TextView countCrop2;
        @BindView(R.id.count_crop_3) TextView countCrop3;

        protected ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which stay null until this call runs.
            ButterKnife.bind(this, itemView);
        }

        private void setItems(List<GatherImage> images) {
            // Counts images per crop key
            Map<String, Integer> cropCount = new HashMap<>();

            if (images != null && !images.isEmpty()) {
                // Example: crop ids [a, b, a, c, a, b] produce a=3, b=2 and c=1.
                for (GatherImage img : images) {
                    Integer count = cropCount.get(img.getCropId());
                    cropCount.put(img.getCropId(), (count == null ? 1 : count+1));
                }
            }

            // Sort by value
            List<Map.Entry<String,Integer>> sortedCrops = new ArrayList<>(cropCount.entrySet());
            // Comparing o2 with o1 gives descending order. HashMap iteration order is unspecified,
            // so crops with equal counts can come out in any order.
            Collections.sort(sortedCrops, (o1, o2) -> Integer.compare(o2.getValue(), o1.getValue()));

            // crop with most counts
            Map.Entry<String,Integer> mostCommon = sortedCrops.get(0);
            // Row 1 uses the top entry; with the example above it shows crop a with count 3.
            iconCrop1.setImageResource(Hosts.getByKey(mostCommon.getKey(), Hosts.ADDITIONAL).iconRes);
            nameCrop1.setText(Hosts.getByKey(mostCommon.getKey(), Hosts.ADDITIONAL).translatedRes);
            // The same placeholder is formatted for every row with an Integer count, so it needs
            // exactly one specifier that accepts an Integer.
            String countPlaceholder = getResources().getString(R.string.home_card_crop_stats_count);
            countCrop1.setText(String.format(countPlaceholder, mostCommon.getValue()));

            // Row 2 needs at least two distinct crops; in the example it shows b with 2.
            if (sortedCrops.size() > 1) {
                Map.Entry<String,Integer> secondMostCommon = sortedCrops.get(1);
                iconCrop2.setImageResource(Hosts.getByKey(secondMostCommon.getKey(), Hosts.ADDITIONAL).iconRes);
                nameCrop2.setText(Hosts.getByKey(secondMostCommon.getKey(), Hosts.ADDITIONAL).translatedRes);
                countCrop2.setText(String.format(countPlaceholder, secondMostCommon.getValue()));
                containerCrop2.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly on each bind, because a recycled holder may still show this
                // row from an earlier item that had more crops.
                containerCrop2.setVisibility(View.GONE);
            }

            // Row 3 needs at least three distinct crops; in the example it shows c with 1.
            if (sortedCrops.size() > 2) {
                Map.Entry<String,Integer> thirdMostCommon = sortedCrops.get(2);
                iconCrop3.setImageResource(Hosts.getByKey(thirdMostCommon.getKey(), Hosts.ADDITIONAL).iconRes);
                nameCrop3.setText(Hosts.getByKey(thirdMostCommon.getKey(), Hosts.ADDITIONAL).translatedRes);
                countCrop3.setText(String.format(countPlaceholder, thirdMostCommon.getValue()));
                containerCrop3.setVisibility(View.VISIBLE);
            } else {
                containerCrop3.setVisibility(View.GONE);
            }

        }
    }
}
