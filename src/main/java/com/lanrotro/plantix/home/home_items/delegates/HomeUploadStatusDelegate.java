/*
 * Shows a home card with the user's image counts under a title that names the user's area or
 * country. onCreateViewHolder inflates the card layout, and onBindViewHolder asks the holder to
 * observe GatherRepository's pending count. Each emitted value runs bindCount, which fills the
 * title and all three counters at once. ButterKnife binds the TextViews in the holder constructor,
 * so they are in place before any bind call.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.gather.GatherRepository;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeUploadStatusItem;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeUploadStatusDelegate extends AbsHomeItemDelegate<HomeUploadStatusItem, HomeUploadStatusDelegate.ViewHolder> {

    public HomeUploadStatusDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(0, actionListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getInflater(parent.getContext()).inflate(R.layout.home_card_upload_status, parent, false));
    }

    @Override
    protected void onBindViewHolder(HomeUploadStatusItem homeItem, ViewHolder holder, @NonNull List<Object> payloads) {
        // The item and payloads are not used here. The holder reads every value from
        // GatherRepository itself.
        holder.bind();
    }

    static class ViewHolder extends LifeCycleViewHolder {

        @BindView(R.id.home_card_upload_status_title)
        TextView cardTitle;
        @BindView(R.id.count_total)
        TextView countTotal;
        @BindView(R.id.count_valid)
        TextView countValid;
        @BindView(R.id.count_pending)
        TextView countPending;

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The observer is tied to the holder's lifecycle owner, and every pending-count
            // emission runs bindCount.
            GatherRepository.getInstance().getPendingCount().observe(getLifeCycleOwner(), this::bindCount);
        }

        private void bindCount(Integer pendingCount) {
            // Asks for the last known place no older than 30 days. The extra true flag is passed
            // through unchanged.
            String country = LocationProvider.getLastKnownAdminAreaOrCountry(
                    30L, TimeUnit.DAYS, true);

            // The title string is a format pattern that receives the place name as its argument.
            cardTitle.setText(String.format(getResources().getString(R.string.home_card_upload_status_title),
                    country));


            GatherRepository instance = GatherRepository.getInstance();
            // The total and valid counts are read directly at the moment the pending count emits.
            // They refresh only when the pending count changes.
            countTotal.setText(String.valueOf(instance.getTakenImagesCount()));
            countValid.setText(String.valueOf(instance.getValidImagesUploadedCount()));
            // A null emission is shown as 0 instead of the text "null".
            countPending.setText(String.valueOf(pendingCount != null ? pendingCount : 0));
        }

    }

}
