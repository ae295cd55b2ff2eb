/*
 * Shows the gallery card for items of type 4: a HomeCardGalleryGrid of image tiles, a date and a
 * progress view. The delegate owns one inner Adapter shared by every holder it binds.
 * onBindViewHolder fills the adapter and attaches it once per holder, then sets a render listener
 * that turns on grid transitions. The holder's bind then sets the card click handler, shows the
 * progress view when any image is unsynced, posts the item list to the adapter and shows the first
 * image's date. The Adapter reuses AppCompatImageView tiles, reloads an image only when a tile's
 * id changes and dims unsynced tiles.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.activities.ResultActivity;
import com.lanrotro.plantix.gather.ImageGridActivity;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.GalleryItem;
import com.lanrotro.plantix.home.home_items.items.HomeGalleryCardItem;
import com.lanrotro.plantix.home.home_items.ui.HomeCardGalleryGrid;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a card with a grid of gallery images.
 */
public class HomeGalleryCardDelegate extends AbsHomeItemDelegate<HomeGalleryCardItem, HomeGalleryCardDelegate.ViewHolder> {
    /**
     * There is one adapter per delegate instance, not per holder, so every holder bound by this
     * delegate shares it and shows the same list.
     */
    private Adapter adapter = new Adapter();

    public HomeGalleryCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(4, actionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getInflater(parent.getContext()).inflate(R.layout.home_card_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeGalleryCardItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        // Only a holder that does not yet hold this adapter gets an immediate set and attachment.
        // Later binds of the same holder update the adapter through the posted set in
        // handleDataChange.
        if (holder.getAdapter() != adapter) {
            adapter.set(item.getImages());
            holder.attachAdapter(adapter);
        }

        // Replaced on every bind.
        holder.grid.setRenderListener(grid -> grid.setTransitionsActive(true));

        holder.bind(item);
    }

    static class ViewHolder extends LifeCycleViewHolder {
        @BindView(R.id.home_card_gallery_grid) HomeCardGalleryGrid grid;
        @BindView(R.id.home_card_gallery_date) TextView dateTv;
        @BindView(R.id.home_card_gallery_progress) View progress;
        private Adapter adapter;

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(HomeGalleryCardItem item) {
            itemView.setOnClickListener(item.getOnclick());
            // handleDataChange uses the holder's adapter field, so attachAdapter must have run
            // first, which onBindViewHolder ensures.
            handleDataChange(item.getImages());
        }

        private void handleDataChange(List<GalleryItem> items) {
            // Example: items with isSynced true, false, true show the progress view; if all are
            // true, it is hidden.
            progress.setVisibility(containsPending(items) ? View.VISIBLE : View.GONE);

            // The update is queued with post, so the adapter changes after this bind returns
            // rather than during it.
            grid.post(() -> {
                adapter.set(items);
            });

            // Element 0 is read directly, so the list needs at least one entry, and its order
            // decides which date is shown.
            long createdAt = items.get(0).createdAt.getTime();
            dateTv.setText(DateUtil.getFormattedAbsolute(createdAt, true));
        }

        /**
         * Returns at the first unsynced item; an empty list gives false.
         */
        private boolean containsPending(List<GalleryItem> items) {
            for (GalleryItem img : items) {
                if (!img.isSynced) {
                    return true;
                }
            }

            return false;
        }

        private void attachAdapter(Adapter adapter) {
            this.adapter = adapter;
            grid.setAdapter(adapter);
        }

        private Adapter getAdapter() {
            return adapter;
        }
    }

    /**
     * An inner class of the delegate that keeps its own list, which set fills from the caller's
     * list.
     */
    private class Adapter extends BaseAdapter {
        private final List<GalleryItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GalleryItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The GalleryItem id also serves as the tile's tag in getView, and, cast to int, as
            // the id passed to ResultActivity.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCompatImageView view;
            Long currentTag;

            // A view is reused only if it is an AppCompatImageView, as every tile created below
            // is. Its tag holds the id of the image it last showed.
            if (convertView instanceof AppCompatImageView) {
                view = (AppCompatImageView) convertView;
                currentTag = (Long) view.getTag();
            } else {
                view = new AppCompatImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                currentTag = null;
            }

            // Both values are read for the current position; the click lambda below captures them.
            long itemId = getItemId(position);
            GalleryItem item = getItem(position);

            // Reload the image only when the view shows a different id. Rebinding the same id
            // keeps the loaded image; the click handler is set anew so it sees the current item.
            if (currentTag == null || currentTag != itemId) {
                view.setTag(itemId);
                PicassoWrapper.get().load(item.imageUri).into(view);
            }

            view.setOnClickListener(clickedView -> {
                // The analytics event fires on every tap, before any navigation.
                UnifiedAnalytics.onHomeCardGalleryItem();

                // Outside the PARTNER flavor, a synced tile opens ResultActivity with the id
                // narrowed to int, and an unsynced tile does nothing. In PARTNER, every tap opens
                // ImageGridActivity with the slide animation instead. Both branches cast the
                // view's context to Activity.
                if (item.isSynced && !BuildFlavor.PARTNER.isCurrent()) {
                    // Start result viewer
                    ResultActivity.start((Activity) clickedView.getContext(), (int) itemId);
                }
                if (BuildFlavor.PARTNER.isCurrent()) {
                    Context context = clickedView.getContext();
                    ImageGridActivity.start(context);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            // Runs on every getView, so a tile whose item becomes synced fades from 0.5 to full
            // opacity.
            ViewCompat.animate(view).alpha(item.isSynced ? 1 : 0.5f).start();

            return view;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the grid until
         * set is called again. notifyDataSetChanged then makes the grid request its views again.
         */
        public void set(List<GalleryItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
