/*
 * Shows a grid of candidate crops for a diagnosed image and lets the user pick one. The pick is
 * sent to analytics and handed to the view model to store. onCreate gives the image id from the
 * arguments to a fragment-scoped view model. onViewCreated binds views, shows progress with the
 * content hidden, builds a three-column grid and observes the crop list. Each emitted list
 * replaces the adapter's contents through a diff and reveals the content. The adapter adds one
 * trailing cell that opens a crop selection dialog, and its choice goes through the same selection
 * path as a grid tap.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.view_model.CropGroupDetectedViewModel;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropGroupDetectedFragment extends AbsResultFragment {


    @BindView(R.id.fragment_result_crop_group_detected_list)
    RecyclerView cropList;
    @BindView(R.id.fragment_result_crop_group_detected_progress)
    View progress;
    @BindView(R.id.fragment_result_crop_group_detected_head_title)
    View title;
    @BindView(R.id.fragment_result_crop_group_detected_message)
    View message;

    private Unbinder unbinder;
    private Adapter adapter;
    private CropGroupDetectedViewModel viewModel;
    private ResultFragmentListener listener;

    public CropGroupDetectedFragment() {
        super(ResultFragmentType.CropGroupDetected);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must implement ResultFragmentListener, because onViewCreated calls
        // it, so attaching to any other context fails at once.
        if (context instanceof ResultFragmentListener) {
            listener = (ResultFragmentListener) context;
        } else {
            throw new IllegalStateException("Context of fragment must implement " + ResultFragmentListener.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // A missing argument bundle or missing image id throws instead of leaving the view model
        // without an image to load crops for.
        if (arguments == null || !arguments.containsKey(ARGUMENT_IMAGE_ID)) {
            throw new IllegalStateException("No image id set to arguments!");
        }

        int imageId = arguments.getInt(ARGUMENT_IMAGE_ID);
        // Scoped to this fragment, the view model outlives configuration changes, and setImageId
        // is called again on every onCreate.
        viewModel = ViewModelProviders.of(this).get(CropGroupDetectedViewModel.class);
        viewModel.setImageId(imageId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result_crop_group_detected, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, since showContent and the list setup below use the bound
        // fields; onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);

        // Until the first list arrives, the message, title and grid are INVISIBLE, so they keep
        // their layout space while the progress view shows.
        showContent(false);
        progress.setVisibility(View.VISIBLE);

        adapter = new Adapter(this::onCropSelected, requireContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), Adapter.SPAN_COUNT);
        cropList.setLayoutManager(gridLayoutManager);
        cropList.addItemDecoration(new PaddingDecoration(getResources().getDimensionPixelSize(R.dimen.d_8dp)));
        cropList.setAdapter(adapter);

        // Zero flags keep the app bar fixed while this screen's grid scrolls.
        listener.setActionbarScrollFlags(0);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed and
        // the bound fields are nulled.
        viewModel.getListOfCrops().observe(getViewLifecycleOwner(), this::onBindData);
    }


    private void showContent(boolean content) {
        message.setVisibility(content ? View.VISIBLE : View.INVISIBLE);
        title.setVisibility(content ? View.VISIBLE : View.INVISIBLE);
        cropList.setVisibility(content ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Every emission replaces the grid contents; the progress view becomes GONE after the first
     * one and stays gone on later ones.
     */
    private void onBindData(List<Hosts> hosts) {
        adapter.set(hosts);
        showContent(true);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Both a grid tap and a dialog pick end here, so each selection is tracked once and then
     * stored.
     */
    private void onCropSelected(Hosts hosts) {
        UnifiedAnalytics.onResultGroupCropSelect();
        viewModel.storeCrop(hosts);
    }


    /**
     * Shows the sorted crops followed by one "add crop" cell, as long as at least one crop is
     * present.
     */
    static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        /**
         * Columns in the grid; for example 5 crops plus the add cell fill two full rows of three.
         */
        public final static int SPAN_COUNT = 3;

        private final Resources resources;
        private final OnSelectCropListener listener;
        /**
         * Current crops in display order, replaced as a whole by updateList.
         */
        private final List<Hosts> varieties = new ArrayList<>();

        public Adapter(OnSelectCropListener listener, Context context) {
            this.listener = listener;
            this.resources = context.getResources();
        }

        public void set(List<Hosts> hosts) {
            updateList(hosts);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            View.OnClickListener onClickListener;
            int text;
            @DrawableRes int icon;
            // Positions below the crop count show that crop; the single position equal to the
            // count is the add cell, for example position 4 when there are 4 crops.
            if (position < varieties.size()) {
                final Hosts hosts = varieties.get(position);
                text = hosts.translatedRes;
                icon = hosts.iconRes;
                // The crop is captured per bind, so a recycled holder always reports the crop it
                // currently shows.
                onClickListener = v -> listener.onSelected(hosts);
            } else {
                text = R.string.action_add_crop;
                icon = com.lanrotro.plantix.R.drawable.ic_add_grey;
                // The add cell opens a crop selection dialog with its additional item shown; the
                // chosen crop is sent through the same listener after the dialog is dismissed.
                onClickListener = v -> new CropSelectionDialog.Builder(v.getContext())
                        .setCallback((dialog, selectedCrop) -> {
                            dialog.dismiss();
                            listener.onSelected(selectedCrop);
                        })
                        .showAdditionalItem(true)
                        .show();
            }
            holder.textView.setText(text);
            holder.icon.setImageResource(icon);
            holder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero items, so the add cell never appears on its own.
            if (varieties.size() == 0) {
                return 0;
            } else {
                // + "Add crop" button
                return varieties.size() + 1;
            }
        }

        private void updateList(List<Hosts> hosts) {
            // Sorts the caller's list in place by translated name, so the diff compares the old
            // and new lists in the same order that varieties will hold.
            Collections.sort(hosts, Hosts.getTranslatedComparator(resources));

            // The diff must be calculated before varieties is overwritten, because it reads the
            // old contents; dispatching comes after, so the notifications match the new data.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new Hosts.DiffUtility(varieties, hosts));
            varieties.clear();
            varieties.addAll(hosts);

            diffResult.dispatchUpdatesTo(this);
        }

        interface OnSelectCropListener {
            void onSelected(Hosts hosts);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.crop_selection_item_icon)
            ImageView icon;
            @BindView(R.id.crop_selection_item_text)
            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills icon and textView from the item layout through the generated holder
                // binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
