/*
 * Supplies the home list row for an advisory week with no content: a full-width image sized from
 * the screen width. All layout work happens once in onCreateViewHolder. Binding only casts the
 * model, since the row shows no data.
 */
package com.lanrotro.plantix.home.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.Set;

public class HomeAdvisoryWeekEmptyItemDelegate extends AbsHomeItemDelegate {

    public HomeAdvisoryWeekEmptyItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_WEEK_EMPTY, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        imageView.setImageResource(R.drawable.vec_empty_advisory_week);
        Context context = parent.getContext();
        // The aspect array holds width at index 0 and height at index 1; any other length is
        // rejected before it is used.
        int[] aspect = PhoneDisplayUtils.ASPECT_21_9;
        if (aspect.length != 2) {
            throw new IllegalArgumentException("Aspect ration needs a size of 2 (for [0] == width and [1] == height), given size is: "
                    + aspect.length);
        }
        // getAspectHeight computes the height from the display width in pixels and the aspect
        // pair, so the row keeps the same proportions on any screen width.
        int imageHeight = PhoneDisplayUtils.getAspectHeight(PhoneDisplayUtils.getDisplayMetrics(context).widthPixels, aspect);
        // CENTER_CROP fills the fixed box and trims the overflow instead of leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
        return new ViewHolder(imageView);
    }

    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        HomeItemModel.WeekEmptyItem item = (HomeItemModel.WeekEmptyItem) homeItemModel;
        ViewHolder viewHolder = (ViewHolder) holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
