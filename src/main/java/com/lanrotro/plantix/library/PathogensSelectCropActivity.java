/*
 * Screen where the user picks another crop for the pathogen library. The caller starts it with
 * startForResult and passes the crop it shows now. That key goes to the view model, which emits
 * the other active crops with focus crops first, and each emission replaces the adapter's list.
 * Tapping a row returns the chosen crop key with RESULT_OK and closes the screen; back sets
 * RESULT_CANCELED. The divider decoration reads the same adapter list and draws a larger gap where
 * the list passes from focus crops to other crops.
 */
package com.lanrotro.plantix.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.library.model.SelectableCrop;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick another crop for the pathogen library and returns its key as result.
 */

public class PathogensSelectCropActivity extends SecondLevelActivity {

    /**
     * The extra and result keys are prefixed with the class name, so they cannot collide with
     * other screens' extras of the same short name.
     */
    public static final String EXTRA_CURRENT_CROP_KEY = PathogensSelectCropActivity.class.getName() + ".EXTRA_CURRENT_CROP_KEY";
    public static final String RESULT_CROP_KEY = PathogensSelectCropActivity.class.getName() + ".RESULT_CROP_KEY";

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;

    public static void startForResult(Activity activity, @Nullable Hosts selectedCrop, int requestCode) {
        Intent intent = new Intent(activity, PathogensSelectCropActivity.class);
        // Without a current crop the extra is absent, the view model receives null, and it then
        // excludes no crop.
        if (selectedCrop != null) {
            intent.putExtra(EXTRA_CURRENT_CROP_KEY, selectedCrop.key);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        // Uses the backward slide animation, the counterpart of the forward one used when a crop
        // is picked.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathogens_select_crop);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.pathogen_select_crop_title);

        Adapter adapter = new Adapter();
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        // The divider gets the adapter itself because it sizes its gaps from the adapter's current
        // crop list.
        recyclerView.addItemDecoration(new ItemDivider(this, adapter));
        recyclerView.setAdapter(adapter);

        PathogensSelectCropViewModel viewModel = new ViewModelProvider(this, new PathogensSelectCropViewModel.Factory())
                .get(PathogensSelectCropViewModel.class);

        String currentCropKey = getIntent().getStringExtra(EXTRA_CURRENT_CROP_KEY);
        // Setting the current crop triggers the view model's switchMap; the crop list never emits
        // until this runs.
        viewModel.currentCropLiveData.setValue(currentCropKey);
        viewModel.selectableCropListLiveData.observe(this, selectableCrops -> {
            // A null list is emitted while focus crops are unavailable and is ignored here, so the
            // previous rows stay on screen.
            if (selectableCrops != null) {
                adapter.crops.clear();
                adapter.crops.addAll(selectableCrops);
                adapter.notifyDataSetChanged();
            }
        });

        Firebase.track("library_change_crop", null);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        public final List<SelectableCrop> crops;

        Adapter() {
            this.crops = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pathogen_list_select_crop_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
            SelectableCrop crop = crops.get(position);
            vh.icon.setImageResource(crop.crop.iconRes);
            vh.name.setText(crop.crop.translatedRes);

            // The listener captures the crop at this position, so it is set again on each bind to
            // match the recycled row.
            vh.itemView.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString("crop_id", crop.crop.key);
                Firebase.track("library_select_crop", params);
                Intent result = new Intent()
                        .putExtra(PathogensSelectCropActivity.RESULT_CROP_KEY, crop.crop.key);
                // The result is set before finish so the caller receives the chosen key in
                // onActivityResult.
                setResult(RESULT_OK, result);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            });
        }

        @Override
        public int getItemCount() {
            return crops.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.pathogen_list_select_crop_item_name) public TextView name;
            @BindView(R.id.pathogen_list_select_crop_item_icon) public ImageView icon;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    public class ItemDivider extends DividerDecoration {

        public final Adapter adapter;
        public final int divideColor;
        public final int bigDividerHeight;
        public final int smallDividerHeight;

        public ItemDivider(Context context, Adapter adapter) {
            super(context);
            this.adapter = adapter;
            this.divideColor = getColor(R.color.pale_grey);
            this.bigDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.d_16dp);
            this.smallDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.d_4dp);
        }

        @Override
        public Integer getDividerColor(int position) {
            return divideColor;
        }

        @Override
        public int getDividerHeight(int position) {
            // Reads the next crop, so it only works for positions that have a following item,
            // which are exactly the ones getDrawSide gives BOTTOM. For example, with focus crops A
            // and B followed by the other crop C, A gets the small gap and B gets the big gap.
            SelectableCrop currentCrop = adapter.crops.get(position);
            SelectableCrop nextCrop = adapter.crops.get(position + 1);
            if (currentCrop.isFocusCrop != nextCrop.isFocusCrop) {
                return bigDividerHeight;
            } else {
                return smallDividerHeight;
            }
        }

        @Override
        public int getDrawSide(int position) {
            // The last item and any invalid position get no divider.
            if (position < 0 || position + 1 >= adapter.getItemCount()) {
                return NONE;
            } else {
                return BOTTOM;
            }
        }
    }
}
