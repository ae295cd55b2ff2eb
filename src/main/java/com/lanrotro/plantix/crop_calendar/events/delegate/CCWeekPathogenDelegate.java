/*
 * Shows a week's pathogen hints as a titled horizontal list inside one card. Binding first fills
 * the inner adapter with one placeholder per pathogen event, sorted by start day, and then pushes
 * the week item into a LiveData source. A switchMap turns that item into a repository query for
 * the hint events. The observer replaces the placeholders with the loaded entries, or hides the
 * title and list when none come back. Each entry shows progress until its pathogen is loaded, then
 * an image, name, class icon and label, and a tap opens its event.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.Group;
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
import com.lanrotro.plantix.crop_calendar.events.adapter.CCEventItemsAdapter;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekPathogensItem;
import com.lanrotro.plantix.crop_calendar.events.model.PathogenHintEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresenter;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.community.ui.ViewLifecycleOwner;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCWeekPathogenDelegate extends AbsCCEventDelegate<CCWeekPathogensItem, CCWeekPathogenDelegate.ViewHolder> {
    CCWeekPathogenDelegate() {
        super(EventItemType.PATHOGENS);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = getLayoutInflater(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cc_week_disease_item, parent, false);
        return new ViewHolder(view, callback);
    }

    @Override
    protected void onBindViewHolder(CCWeekPathogensItem item, ViewHolder holder, List<Object> payloads) {
        // The crop must be set before entries bind, because the image fallback in extractImageUrl
        // reads its key.
        holder.adapter.setCrop(item.crop);
        // Stopping any running scroll before the content is replaced keeps a fling from the card
        // this holder showed before from carrying on.
        holder.recyclerView.stopScroll();
        holder.adapter.items.clear();
        holder.adapter.notifyDataSetChanged();
        // Placeholders go in before the query result, so the list already has one loading entry
        // per event. This call also sorts the item's own event list in place.
        holder.adapter.presetPlaceHolders(item.pathogenEvents);
        // Setting the source starts a new repository query through the switchMap, which drops the
        // query for the previous item, so late results for that item never reach this card.
        holder.itemSource.setValue(item);
        // A recycled holder would keep its previous scroll offset, so the new content starts at
        // the first entry.
        holder.recyclerView.scrollToPosition(0);
    }

    static class ViewHolder extends AbsCCEventViewHolder<View> {
        private final CropCalendarRepository repo = CropCalendarRepository.getInstance();
        private final MutableLiveData<CCWeekPathogensItem> itemSource = new MutableLiveData<>();
        /**
         * Follows itemSource: each non-null item maps to the repository's hint events for its
         * pathogen events and crop key, and a null item maps to an empty result.
         */
        private final LiveData<List<PathogenHintEvent>> diseaseEvents;
        @BindView(R.id.cc_week_disease_item_title)
        TextView titleTv;
        @BindView(R.id.cc_week_disease_item_list)
        RecyclerView recyclerView;
        private Adapter adapter;

        ViewHolder(View itemView, CCEventItemsAdapter.Callback callback) {
            super(itemView);
            diseaseEvents = Transformations.switchMap(itemSource, item -> {
                if (item != null) {
                    return repo.getPathogenHintEvents(item.pathogenEvents, item.crop.key);
                }
                return FinishedLiveData.getEmpty();
            });

            ButterKnife.bind(this, itemView);
            adapter = new Adapter(callback);
            recyclerView.setLayoutManager(new NpaLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PaddingDecoration(itemView.getResources().getDimensionPixelSize(R.dimen.d_8dp), PaddingDecoration.Mask.RIGHT));
            recyclerView.setAdapter(adapter);
            // The observer's lifecycle owner is built from the item view. A null or empty result
            // hides both the title and the list; any other result replaces the placeholders and
            // shows them.
            diseaseEvents.observe(new ViewLifecycleOwner(itemView), pathogenHintEvents -> {
                if (pathogenHintEvents == null || pathogenHintEvents.isEmpty()) {
                    adapter.setItems(Collections.emptyList());
                    titleTv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setItems(pathogenHintEvents);
                    titleTv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private static class Adapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final List<PathogenHintEvent> items = new ArrayList<>();
        private CCEventItemsAdapter.Callback callback;
        private Hosts crop;

        private Adapter(CCEventItemsAdapter.Callback callback) {
            this.callback = callback;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cc_week_disease_list_item, parent, false);
            // Each entry is 65 percent of the screen width, truncated to whole pixels, so a
            // 1080-pixel-wide screen gives 702-pixel entries.
            int width = (int) (parent.getResources().getDisplayMetrics().widthPixels * 0.65);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            PathogenHintEvent item = items.get(position);
            Pathogen pathogen = item.pathogen;
            // A placeholder has no pathogen, so it shows the progress view and keeps the content
            // invisible, which still reserves its space; a loaded entry is the reverse.
            holder.progress.setVisibility(pathogen == null ? View.VISIBLE : View.GONE);
            holder.contentGroup.setVisibility(pathogen == null ? View.INVISIBLE : View.VISIBLE);
            if (pathogen != null && item.event != null) {
                holder.setData(pathogen, item.event, crop, callback);
            } else {
                // Without data the tap listener is removed, so a recycled holder cannot open the
                // event of the entry it showed before.
                holder.itemView.setOnClickListener(null);
            }
        }

        /**
         * Copies the given events into the adapter's own list, so later changes to the caller's
         * list do not reach the adapter.
         */
        public void setItems(List<PathogenHintEvent> events) {
            items.clear();
            items.addAll(events);
            notifyDataSetChanged();
        }

        public void setCrop(Hosts crop) {
            this.crop = crop;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void presetPlaceHolders(List<CropCycleEvent> pathogenEvents) {
            // Sorts the caller's list in place by ascending start day; Integer.compare avoids the
            // overflow that subtracting the two days could cause.
            Collections.sort(pathogenEvents, (e1, e2) -> Integer.compare(e1.getStartDay(), e2.getStartDay()));
            List<PathogenHintEvent> events = new ArrayList<>(pathogenEvents.size());
            for (CropCycleEvent pathogenEvent : pathogenEvents) {
                events.add(new PathogenHintEvent(pathogenEvent, null));
            }
            setItems(events);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_week_disease_list_item_image)
        ImageView image;
        @BindView(R.id.cc_week_disease_list_item_text)
        TextView textTv;
        @BindView(R.id.cc_week_disease_list_item_title)
        TextView titleTv;
        @BindView(R.id.cc_week_disease_list_item_contentGroup)
        Group contentGroup;
        @BindView(R.id.cc_week_disease_list_item_progress)
        View progress;


        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(Pathogen pathogen, CropCycleEvent event, Hosts crop, CCEventItemsAdapter.Callback callback) {
            String url = extractImageUrl(event, pathogen, crop, PhoneDisplayUtils.dpToPx(86, image.getContext()));
            PicassoWrapper.get().load(url)
                    .transform(new PicassoCircleTransformation(url))
                    .into(image);
            titleTv.setText(pathogen.getName());
            PathogenClassPresenter pathogenClass = PathogenClassPresentation.INSTANCE.get(pathogen.getPathogenClass());
            int s = pathogenClass.getIcon();
            // A resource id of 0 or less is treated as no icon, and the drawable is then cleared
            // so a recycled entry does not keep the previous icon.
            if (s > 0) {
                Drawable drawable = PeatDrawableHelper.getDimenSizedDrawable(textTv.getContext(), s, R.dimen.d_18dp);
                textTv.setCompoundDrawablesRelative(drawable, null, null, null);
            } else {
                textTv.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The class title string is parsed as HTML, so markup inside it shows as formatting.
            textTv.setText(Html.fromHtml(textTv.getContext().getString(pathogenClass.getTitle())));
            itemView.setOnClickListener((view) -> callback.open(event.getId()));
        }

        /**
         * Prefers the first event image at the requested size. If the event has no images, or that
         * lookup gives a null or empty URL, it falls back to the thumbnail of the pathogen image
         * chosen for the crop key. It never returns null: an unresolved URL becomes an empty
         * string.
         */
        private String extractImageUrl(CropCycleEvent event, Pathogen pathogen, Hosts crop, int size) {
            String url = "";
            List<CropCycleEventImage> eventImages = event.getEventImages();
            if (eventImages != null && !eventImages.isEmpty()) {
                CropCycleEventImage eventImage = eventImages.get(0);
                url = ImageUrlProvider.getUrlFor(eventImage.getImageName(), size);
            }
            if (url == null || url.isEmpty()) {
                String image = PathogenImageHelper.findImageNameForCrop(crop.key, new ArrayList<com.lanrotro.plantix.domain.PathogenImage>(pathogen.getPathogenImages()));
                url = ImageUrlProvider.getUrlThumbFor(image);
            }
            return url == null ? "" : url;
        }
    }
}
