/*
 * Renders the available-guides row. bindState turns the item's integer state into which of the
 * progress view, the location prompt and the guide list are shown, and for state 5 bindGuides
 * fills a horizontal list of crop hosts. A tap on a host goes to CreateCropCalenderListener, and
 * the location button calls RequestLocationListener. The inner ViewHolder and Adapter are
 * non-static, so they reach the delegate's listeners and its single Adapter instance, which every
 * row this delegate binds shares.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CCAvailableAdapter;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableGuideModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemType;
import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCAvailableGuidesModelDelegate extends AbsCCAvailableModelDelegate<CCAvailableGuideModel, CCAvailableGuidesModelDelegate.ViewHolder> {
    private final RequestLocationListener listener;
    private final CCAvailableAdapter.CreateCropCalenderListener createCropCalenderListener;
    /**
     * There is one adapter per delegate; bindGuides refills it and attaches it to whichever row is
     * being bound.
     */
    private Adapter adapter = new Adapter();

    public CCAvailableGuidesModelDelegate(RequestLocationListener listener,
                                          CCAvailableAdapter.CreateCropCalenderListener createCropCalenderListener) {
        super(CCAvailableItemType.AVAILABLE_GUIDES_ITEM);
        this.listener = listener;
        this.createCropCalenderListener = createCropCalenderListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.cc_available_guides_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCAvailableGuideModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Guides are only pushed for state 5; in other states the adapter keeps its last items
        // while the list is hidden or invisible.
        int state = item.getState();
        holder.bindState(state);
        // state 5: guides are shown
        if (state == 5) {
            holder.bindGuides(item.getGuides());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_fragment_available_item_view_progress)
        View progress;
        @BindView(R.id.cc_fragment_available_item_view_locationGroup)
        Group locationGroup;
        @BindView(R.id.cc_fragment_available_item_view_locationText)
        TextView locationText;
        @BindView(R.id.cc_fragment_available_item_view_locationButton)
        MaterialButton locationButton;
        @BindView(R.id.cc_fragment_available_item_view_list)
        RecyclerView guidesRv;

        /**
         * ButterKnife.bind must run first, since guidesRv is null until then. The list scrolls
         * horizontally, and each guide gets right padding of the d_8dp dimension.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int space = itemView.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            guidesRv.setLayoutManager(new NpaLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            guidesRv.addItemDecoration(new PaddingDecoration(space, PaddingDecoration.Mask.RIGHT));
        }

        /**
         * States -1 and 4 keep the list's space by making it INVISIBLE, and state 0 removes both
         * the list and the prompt. States 1 to 3 show the prompt with their own text and button
         * action. Unknown states change neither the list nor the prompt.
         */
        void bindState(int state) {
            switch (state) {
                case -1:
                    locationGroup.setVisibility(View.GONE);
                    guidesRv.setVisibility(View.INVISIBLE);
                    break;

                case 5:
                    locationGroup.setVisibility(View.GONE);
                    guidesRv.setVisibility(View.VISIBLE);
                    break;

                case 0:
                    guidesRv.setVisibility(View.GONE);
                    locationGroup.setVisibility(View.GONE);
                    break;

                // location permission required
                case 1:
                    locationButton.setText(R.string.action_allow);
                    locationButton.setOnClickListener(v -> listener.onRequestPermissions());
                    locationText.setText(R.string.permission_dialog_message_location);
                    showLocationPermissionGroup();
                    break;

                // location permission denied permanently
                case 2:
                    locationButton.setText(R.string.action_open_settings);
                    locationButton.setOnClickListener(v -> listener.onRequestPermissions());
                    locationText.setText(R.string.permission_dialog_message_location);
                    showLocationPermissionGroup();
                    break;

                // location service must be activated
                case 3:
                    locationButton.setText(R.string.action_ok);
                    locationButton.setOnClickListener(v -> listener.onRequestGps());
                    locationText.setText(R.string.cc_available_activate_location_service);
                    showLocationPermissionGroup();
                    break;

                // loading
                case 4:
                    locationButton.setEnabled(false);
                    locationGroup.setVisibility(View.GONE);
                    guidesRv.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    break;

                default:
            }
            // Every state except loading hides the progress view and re-enables the button,
            // undoing what state 4 set.
            if (state != 4) {
                progress.setVisibility(View.GONE);
                locationButton.setEnabled(true);
            }
        }

        private void showLocationPermissionGroup() {
            locationGroup.setVisibility(View.VISIBLE);
            guidesRv.setVisibility(View.INVISIBLE);
        }

        /**
         * A null list is shown as empty. The adapter is attached only when the RecyclerView holds
         * a different one, so repeated binds refresh the data without setting the adapter again.
         */
        private void bindGuides(List<AvailableCropCycleHost> guides) {
            if (guides != null) {
                adapter.setItems(guides);
            } else {
                adapter.setItems(Collections.emptyList());
            }
            if (guidesRv.getAdapter() != adapter) {
                guidesRv.setAdapter(adapter);
            }
        }
    }

    /**
     * Holds its own copy of the host list; setItems replaces the whole list and redraws every row.
     */
    class Adapter extends RecyclerView.Adapter<CCViewHolder> {
        private final List<AvailableCropCycleHost> items = new ArrayList<>();

        @Override
        public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.crop_selection_small_item, parent, false);
            return new CCViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CCViewHolder holder, int position) {
            AvailableCropCycleHost availableCropCycleHost = items.get(position);
            Hosts host = availableCropCycleHost.getHost();
            // A null host clears the row's icon, text and click listener.
            if (host != null) {
                holder.icon.setImageResource(host.iconRes);
                holder.nameTv.setText(host.translatedRes);
                // Clicking a row hands its Hosts value to createCropCalenderListener.
                holder.itemView.setOnClickListener(v -> {
                    createCropCalenderListener.createCropCalenderFor(host);
                });
            } else {
                holder.icon.setImageDrawable(null);
                holder.nameTv.setText(null);
                holder.itemView.setOnClickListener(null);
            }
        }

        void setItems(List<AvailableCropCycleHost> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Row of the inner host list; its fields are filled by ButterKnife.bind in the constructor.
     */
    class CCViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_selection_item_icon)
        AppCompatImageView icon;
        @BindView(R.id.crop_selection_item_text)
        TextView nameTv;

        public CCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onRequestPermissions is wired to states 1 and 2, and onRequestGps to state 3.
     */
    public interface RequestLocationListener {
        void onRequestPermissions();

        void onRequestGps();
    }
}
