/*
 * Shows every Crop value on a debug screen, sorted by name without regard to case. Each row shows
 * three icons of the crop, three colour swatches and a label. onCreate first builds the Adapter,
 * which looks up each crop's presenter and resolves its three colours once, storing them in maps
 * that the row binding reads later. A button opens the crop selection dialog with the adapter's
 * sorted list. Picking a crop there scrolls the RecyclerView to that crop's row. The button is
 * added before the list, so it sits above it in the vertical layout.
 */
package com.lanrotro.plantix.debug.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.crop_ui.CropIconView;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory;
import com.lanrotro.plantix.crop_ui.CropSelectionDialog;
import com.lanrotro.plantix.databinding.DebugCropColorItemBinding;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The class extends Hilt_DebugCropColorActivity, which Hilt makes a subclass of the
 * AppCompatActivity named in the annotation.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class DebugCropColorActivity extends Hilt_DebugCropColorActivity {
    public FocusCropRepository focusCropRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created first because the dialog arguments and the selection handler both
        // read adapter.crops.
        Adapter adapter = new Adapter(this);

        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        MaterialButton crop_dialog_btn = new MaterialButton(this);
        crop_dialog_btn.setText("Crop dialog");
        // The dialog receives the adapter's own sorted list. That lets the selected crop's
        // position in adapter.crops serve directly as its row position.
        crop_dialog_btn.setOnClickListener(v ->
            CropSelectionDialog.Companion.show(
                    this,
                    CropSelectionArgumentsFactory.INSTANCE.createSingleCropSectionArguments(this, adapter.crops, true, -1),
                    crop -> {
                        // The scroll is posted to run on a later pass of the UI thread. The Kotlin
                        // function types expect a Unit result, so each Java lambda returns
                        // Unit.INSTANCE.
                        recyclerView.post(() -> recyclerView.scrollToPosition(adapter.crops.indexOf(crop)) );
                        return Unit.INSTANCE;
                    },
                    () -> Unit.INSTANCE
            )
        );

        LinearLayout.LayoutParams imageTextBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageTextBtnParams.gravity = Gravity.CENTER;
        linearLayout.addView(crop_dialog_btn, imageTextBtnParams);

        // A vertical LinearLayoutManager gives one crop per row, in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(Color.BLACK, 2.0F));
        recyclerView.setAdapter(adapter);
        // The list fills the space left below the button.
        linearLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Caches the item views. i1 to i3 all show the same crop. The three colour views are swatches
     * for the primary, secondary and secondary-light colours.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CropIconView i1;
        public final CropIconView i2;
        public final CropIconView i3;
        public final View primaryColorView;
        public final View secondaryColorView;
        public final View secondaryLightColorView;
        public final TextView nameTv;

        public ViewHolder(@NonNull DebugCropColorItemBinding binding) {
            super(binding.getRoot());
            this.i1 = binding.i1;
            this.i2 = binding.i2;
            this.i3 = binding.i3;
            this.primaryColorView = binding.debugV1;
            this.secondaryColorView = binding.debugV2;
            this.secondaryLightColorView = binding.debugV3;
            this.nameTv = binding.name;
        }
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Crop.values() returns a new array each time, so sorting this list does not affect the
         * enum. Arrays.asList gives a fixed-size list whose elements can still be rearranged, so
         * the in-place sort works, but add and remove would throw.
         */
        public final List<Crop> crops = Arrays.asList(Crop.values());
        /**
         * Maps are keyed by crop and filled in the same sorted order as crops, so every crop in
         * the list has an entry in each map.
         */
        public final Map<Crop, CropPresenter> cropsMap = new LinkedHashMap<>();
        public final Map<Crop, Integer> cropPrimaryColors = new LinkedHashMap<>();
        public final Map<Crop, Integer> cropSecondaryColors = new LinkedHashMap<>();
        public final Map<Crop, Integer> cropSecondaryLightColors = new LinkedHashMap<>();

        public Adapter(@NonNull Context context) {
            // Compares constant names ignoring case, so the row order matches alphabetical order
            // of the names regardless of capitalisation.
            Collections.sort(crops, (o1, o2) -> o1.name().compareToIgnoreCase(o2.name()));

            for (Crop crop : crops) {
                // Each presenter and each colour is resolved once with the given context. Binding
                // then only reads the maps and does not resolve colour resources again while
                // scrolling.
                CropPresenter presenter = CropPresentation.get(crop);
                cropsMap.put(crop, presenter);
                // Each presenter supplies a colour resource ID, and ContextCompat.getColor turns
                // it into the ARGB int that setBackgroundColor needs.
                cropPrimaryColors.put(crop, ContextCompat.getColor(context, presenter.getPrimaryColor()));
                cropSecondaryColors.put(crop, ContextCompat.getColor(context, presenter.getSecondaryColor()));
                cropSecondaryLightColors.put(crop, ContextCompat.getColor(context, presenter.getSecondaryLightColor()));
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the row with the parent's layout params but does not attach it, because
            // RecyclerView attaches the row itself.
            return new ViewHolder(DebugCropColorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position is an index into the sorted list, which matches the count that
            // getItemCount returns.
            Crop crop = crops.get(position);
            CropPresenter cropPresenter = getPresenter(crop);
            holder.i1.bindCrop(crop);
            holder.i2.bindCrop(crop);
            holder.i3.bindCrop(crop);
            // The stored Integer is unboxed here. The constructor filled all three colour maps for
            // every crop in crops, so these lookups find a value.
            holder.primaryColorView.setBackgroundColor(cropPrimaryColors.get(crop));
            holder.secondaryColorView.setBackgroundColor(cropSecondaryColors.get(crop));
            holder.secondaryLightColorView.setBackgroundColor(cropSecondaryLightColors.get(crop));
            // The label has the form "[NAME] localized name", combining the enum constant's name
            // with the string resource from the presenter.
            holder.nameTv.setText("[" + crop.name() + "] " + getString(cropPresenter.getNameRes()));
        }


        @NonNull
        public final CropPresenter getPresenter(Crop crop) {
            CropPresenter cropPresenter = cropsMap.get(crop);
            if (cropPresenter == null) {
                throw new IllegalArgumentException("The crop: '" + crop + "' is not mapped to a presenter.");
            }
            return cropPresenter;
        }

        @Override
        public int getItemCount() {
            // The count follows the full enum list, so there is one row for each Crop constant.
            return crops.size();
        }
    }

}
