/*
 * Renders a video link row in the event details list. Binding sets no text; it only decides what a
 * tap opens.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventVideoLinksModel;

import java.util.List;

public class VideoLinksDelegate extends AbsEventDetailsItemDelegate<CCEventVideoLinksModel, VideoLinksDelegate.ViewHolder> {

    public VideoLinksDelegate() {
        super(CCEventDetailsType.Video_links);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflate(parent, R.layout.cc_event_details_videos_item);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CCEventVideoLinksModel item, ViewHolder holder, List<Object> payloads) {
        // Each bind replaces the listener, so a recycled row opens the current item's videoUrl.
        // The URL is sent in an ACTION_VIEW intent, so whichever installed app handles it opens
        // the link.
        holder.videoLink.setOnClickListener(view -> view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.videoUrl))));
    }

    /**
     * Non-static inner holder with one bound text view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_videos_item_links)
        TextView videoLink;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
