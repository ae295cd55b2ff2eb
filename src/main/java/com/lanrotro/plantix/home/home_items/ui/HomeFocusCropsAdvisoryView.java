/*
 * A header view with a title, followed by a vertical chain of HomeFocusCropAdvisoryItem rows. Each
 * row's id equals its child index (1, 2, ...), so the constraints can name neighbouring rows by
 * index. bind() reuses, adds or removes rows to match the list. It then attaches the title's
 * bottom either to the first row or, when the list is empty, to the parent.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;

import java.util.List;

public class HomeFocusCropsAdvisoryView extends ConstraintLayout {

    @BindView(R.id.home_crop_advisory_title)
    TextView title;

    public HomeFocusCropsAdvisoryView(Context context) {
        this(context, null);
    }

    public HomeFocusCropsAdvisoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFocusCropsAdvisoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_actionbar_content_crop_advisory, this);
        ButterKnife.bind(this);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Child 0 is assumed to be the title. Rows are reused by index, and each reused row is rebound
     * and has its constraints recreated for the current size.
     */
    void bind(@NonNull List<CropCycleEventTeaser> items, OnItemClickListener itemClick, OnClickListener titleClick) {
        int size = items.size();

        // child 0 is the title, advisory items follow at index 1..size
        int index = 1;
        for (CropCycleEventTeaser cropAdvisory : items) {
            HomeFocusCropAdvisoryItem view;
            if (getChildAt(index) != null) {
                view = (HomeFocusCropAdvisoryItem) getChildAt(index);
                view.setLayoutParams(createLayoutParams(size, index));
            } else {
                view = addNewView(size, index);
            }
            view.bind(cropAdvisory);
            // Every row but the last shows its divider; e.g. with 3 items, rows 1 and 2 show one
            // and row 3 does not.
            view.showDivider(index < size);

            // Each listener holds the teaser bound to its own row.
            view.setOnClickListener(v -> itemClick.onItemClicked(cropAdvisory));
            index++;
        }

        // Counts rows without the title; e.g. 5 children and 2 items give 4 rows, and
        // removeViews(3, 2) removes rows 3 and 4.
        int childCount = getChildCount() - 1;
        if (childCount > size) {
            removeViews(size + 1, childCount - size);
        }

        LayoutParams layoutParams = (LayoutParams) title.getLayoutParams();
        // An empty list pins the title's bottom to the parent; otherwise the title chains to the
        // row with id 1.
        layoutParams.bottomToBottom = items.size() != 0 ? LayoutParams.UNSET : LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = items.size() != 0 ? 1 : LayoutParams.UNSET;
        title.setLayoutParams(layoutParams);
        title.setOnClickListener(titleClick);

        setEnabled(true);
    }

    private HomeFocusCropAdvisoryItem addNewView(int size, int index) {
        HomeFocusCropAdvisoryItem cropAdvisoryItem = new HomeFocusCropAdvisoryItem(getContext());
        cropAdvisoryItem.setId(index);
        // addViewInLayout does not request a layout; the title's setLayoutParams call in bind()
        // requests one later.
        addViewInLayout(cropAdvisoryItem, index, createLayoutParams(size, index));
        return cropAdvisoryItem;
    }

    private LayoutParams createLayoutParams(int size, int index) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        // Row 1 hangs below the title, and every later row hangs below the row whose id is index -
        // 1.
        layoutParams.topToBottom = index == 1 ? title.getId() : index - 1;

        // Inner rows chain their bottom to the next row, and the last row pins its bottom to the
        // parent; e.g. with 3 items, 1 ends at 2, 2 ends at 3, and 3 ends at the parent.
        if (index < size) {
            layoutParams.bottomToTop = index + 1;
            layoutParams.bottomToBottom = LayoutParams.UNSET;
        } else {
            layoutParams.bottomToTop = LayoutParams.UNSET;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        }

        return layoutParams;
    }

    public interface OnItemClickListener {
        void onItemClicked(CropCycleEventTeaser item);
    }
}
