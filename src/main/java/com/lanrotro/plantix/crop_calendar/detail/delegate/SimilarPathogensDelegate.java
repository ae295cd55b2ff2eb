/*
 * Shows a horizontally scrolling row of pathogen cards inside the crop-calendar event details
 * list, for items of the SimilarPathogens type. Each outer ViewHolder owns its own inner Adapter.
 * onBindViewHolder hands that adapter the model's crop and pathogen list, and the adapter builds
 * ItemViewHolder cards that read the crop when they pick an image. A null pathogen list stands for
 * data still loading and shows a spinner in place of the row, while a null entry inside the list
 * shows a spinner on that card only. Tapping a card opens the pathogen's detail screen.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsSimilarPathogensModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresenter;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimilarPathogensDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsSimilarPathogensModel, SimilarPathogensDelegate.ViewHolder> {
    public SimilarPathogensDelegate() {
        super(CCEventDetailsType.SimilarPathogens);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_event_details_similar_pathogens_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(CCEventDetailsSimilarPathogensModel item, ViewHolder holder, List<Object> payloads) {
        // Any scroll still in motion is halted before the items are replaced, so the old scroll
        // does not carry on into the new content.
        holder.recyclerView.stopScroll();
        // The crop is stored before setItems, because the card binds that follow its
        // notifyDataSetChanged read it in findImageUrl.
        holder.adapter.setCrop(item.crop);
        // A null list means the pathogens are not loaded yet. The spinner shows, and the list is
        // hidden and emptied, so a recycled holder drops cards left over from an earlier item.
        if (item.pathogens == null) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.adapter.setItems(Collections.emptyList());
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.adapter.setItems(item.pathogens);
        }
        // Holders are recycled between rows, so the inner list is reset to its first card instead
        // of keeping the previous scroll offset.
        holder.recyclerView.scrollToPosition(0);
    }

    /**
     * Wraps the outer row. Each instance creates one Adapter, a horizontal layout manager and a
     * padding decoration that adds d_8dp of space to the right of each card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_similar_diseases_list)
        RecyclerView recyclerView;
        @BindView(R.id.cc_event_details_similar_diseases_progress)
        View progress;
        private Adapter adapter;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            adapter = new Adapter();
            recyclerView.setLayoutManager(new NpaLinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PaddingDecoration(v.getResources().getDimensionPixelSize(R.dimen.d_8dp), PaddingDecoration.Mask.RIGHT));
            recyclerView.setAdapter(adapter);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_week_disease_list_item_image)
        ImageView image;
        @BindView(R.id.cc_week_disease_list_item_title)
        TextView titleTv;
        @BindView(R.id.cc_week_disease_list_item_text)
        TextView textTv;
        @BindView(R.id.cc_week_disease_list_item_progress)
        View progress;
        @BindView(R.id.cc_week_disease_list_item_contentGroup)
        Group contentGroup;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a card from a pathogen and the crop of the outer row. The click listener is
         * replaced on every bind, so a recycled card opens the pathogen it now shows.
         */
        void setData(Pathogen item, Hosts crop) {
            String imageName = findImageUrl(item, crop);
            PicassoWrapper.get().load(imageName).transform(new PicassoCircleTransformation(imageName)).into(image);
            titleTv.setText(item.getName());
            PathogenClassPresenter pathogenClass = PathogenClassPresentation.INSTANCE.get(item.getPathogenClass());

            int classIcon = pathogenClass.getIcon();
            // A positive icon is a drawable resource, sized to d_18dp and placed at the start of
            // the text. Otherwise the start drawable is cleared, so a recycled card does not keep
            // the previous icon.
            if (classIcon > 0) {
                Drawable d = PeatDrawableHelper.getDimenSizedDrawable(textTv.getContext(), classIcon, R.dimen.d_18dp);
                textTv.setCompoundDrawablesRelative(d, null, null, null);
            } else {
                textTv.setCompoundDrawablesRelative(null, null, null, null);
            }
            textTv.setText(Html.fromHtml(textTv.getContext().getString(pathogenClass.getTitle())));
            itemView.setOnClickListener(view -> view.getContext().startActivity(new PathogenDetailActivity.IntentBuilder(view.getContext(), item.getId(), 1, "crop_guide_event_similar_pathogens").intent));
        }

        /**
         * Prefers the pathogen image matched to crop.key and falls back to the default image name
         * when the match is null or empty. Either name is then turned into a thumbnail URL.
         */
        private String findImageUrl(Pathogen pathogen, Hosts crop) {
            String imageFileName = PathogenImageHelper.findImageNameForCrop(crop.key, new ArrayList<com.lanrotro.plantix.domain.PathogenImage>(pathogen.getPathogenImages()));
            if (imageFileName == null || imageFileName.isEmpty()) {
                imageFileName = pathogen.getDefaultImageName();
            }
            return ImageUrlProvider.getUrlThumbFor(imageFileName);
        }
    }

    /**
     * Keeps its own list of pathogens. Entries may be null, and a null entry binds as a loading
     * card.
     */
    private static class Adapter extends RecyclerView.Adapter<ItemViewHolder> {

        private final List<Pathogen> items;
        private Hosts crop;

        private Adapter() {
            items = new ArrayList<>();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_week_disease_list_item, parent, false);

            // Each card is 65% of the screen width. On a 1080-pixel screen, (int)(1080 * 0.65)
            // gives 702 pixels.
            int itemWidth = (int) (parent.getResources().getDisplayMetrics().widthPixels * 0.65);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Pathogen item = items.get(position);
            holder.progress.setVisibility(item == null ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the content's space in the layout while the spinner
            // shows.
            holder.contentGroup.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
            if (item != null) {
                holder.setData(item, crop);
            }
        }

        /**
         * Copies the given entries into the adapter's own list, so later changes to the caller's
         * list do not reach it. It then asks for every card to be redrawn.
         */
        public void setItems(List<Pathogen> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void setCrop(Hosts crop) {
            this.crop = crop;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
