package com.lanrotro.plantix.home.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.model.HomeFocusCropsItemModel;
import com.lanrotro.plantix.home.model.HomeFocusCropsListData;
import com.lanrotro.plantix.library.Hosts;

/**
 * A row of the user's crops, scrolling sideways, with a button to add a crop at its end. The
 * selected crop is shown in full, the others faded. A tap selects a crop, a long tap asks for its
 * information; both go to the OnSelectListener.
 */
public class FocusCropListView extends HorizontalScrollView {

    /** Receives what the user does with the crop list. */
    public interface OnSelectListener {
        void showCropInfo(FocusCrop crop);

        void onCropSelected(FocusCrop crop);

        void onAddCropClicked(Context context);
    }

    /** The crops a list shows and the one selected among them. */
    public interface FocusCropsListData {
        java.util.Collection<FocusCrop> getFocusCrops();

        FocusCrop getSelectedFocusCrop();

        void setSelectedFocusCrop(FocusCrop focusCrop);
    }

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final LinearLayout container;
    @Nullable
    private OnSelectListener onSelectListener;
    @Nullable
    private FocusCropsListData listData;

    public FocusCropListView(Context context) {
        this(context, null);
    }

    public FocusCropListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusCropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(@Nullable OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows the crops of the model; the model's selected crop is marked as selected.
     */
    public void bindFocusCrops(@NonNull HomeFocusCropsItemModel model) {
        listData = new HomeFocusCropsListData(model.focusCrops, model.selectedFocusCrop);
        showCrops();
    }

    private void showCrops() {
        container.removeAllViews();
        if (listData == null) {
            return;
        }
        FocusCrop selected = listData.getSelectedFocusCrop();
        for (FocusCrop focusCrop : listData.getFocusCrops()) {
            Hosts crop = Hosts.getByKey(focusCrop.getCropKey());
            // Crops of keys this version does not know are left out.
            if (crop == null) {
                continue;
            }
            boolean isSelected = selected != null && focusCrop.getCropKey().equals(selected.getCropKey());
            View item = createItem(crop.iconRes, getResources().getString(crop.translatedRes), isSelected);
            item.setSelected(isSelected);
            item.setOnClickListener(v -> {
                listData.setSelectedFocusCrop(focusCrop);
                showCrops();
                if (onSelectListener != null) {
                    onSelectListener.onCropSelected(focusCrop);
                }
            });
            item.setOnLongClickListener(v -> {
                if (onSelectListener != null) {
                    onSelectListener.showCropInfo(focusCrop);
                    return true;
                }
                return false;
            });
            container.addView(item);
        }
        // The add button is always shown in full.
        View addItem = createItem(R.drawable.ic_add_primary, getResources().getString(R.string.home_add_crop_title), true);
        addItem.setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onAddCropClicked(v.getContext());
            }
        });
        container.addView(addItem);
    }

    /**
     * An icon above its name; a highlighted item is shown in full and its name in bold.
     */
    private View createItem(int iconRes, String name, boolean highlighted) {
        Context context = getContext();
        int padding = dp(8);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(padding, padding, padding, padding);
        item.setAlpha(highlighted ? 1f : UNSELECTED_ALPHA);
        item.setContentDescription(name);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        item.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));

        TextView label = new TextView(context);
        label.setText(name);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        item.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
