/*
 * A vertical LinearLayout holding a horizontal, snapping RecyclerView of compare items. The first
 * bind creates the adapter with the given click handler. Each bind then posts the new list to it,
 * and DiffUtil compares old and new entries through the items' own isSameItem and isSameContent.
 * The adapter sends PathogenCompareItem entries to the pathogen delegate and create-post entries
 * to the create-post delegate. While attached, it scrolls back to the first item whenever entries
 * are inserted or removed.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.adapter.AbsListDifferDelegationAdapter;

import java.util.List;

public class DiseaseDetectionResultCompareView extends LinearLayout {
    /**
     * DiffUtil calls areContentsTheSame only for pairs already matched by areItemsTheSame, so
     * content checks always compare entries of the same kind.
     */
    private static final DiffUtil.ItemCallback<CompareItem> DIFF_CALLBACK =new DiffUtil.ItemCallback<CompareItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull CompareItem oldItem, @NonNull CompareItem newItem) {
            return oldItem.isSameItem(newItem);
        }
        @Override
        public boolean areContentsTheSame(@NonNull CompareItem oldItem, @NonNull CompareItem newItem) {
            return oldItem.isSameContent(newItem);
        }
    };

    private Adapter adapter;
    @BindView(R.id.disease_result_compare_diseases)
    RecyclerView recyclerView;

    public DiseaseDetectionResultCompareView(Context context) {
        this(context, null);
    }

    public DiseaseDetectionResultCompareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiseaseDetectionResultCompareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view before ButterKnife.bind, which needs the
        // RecyclerView to exist already.
        inflate(context, R.layout.disease_detected_result_compare_diseases, this);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Snaps the scrolled list so one item settles at the center after a fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        // Keeps the list out of nested scrolling with its parents, so its horizontal drags are not
        // handed on to an outer scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The handler is used only on the first call, when the adapter is made; later calls keep the
     * first handler.
     */
    public void bind(@NonNull List<CompareItem> items, @NonNull OnActionClick onActionClick) {
        // An empty list is reported but still applied, so the row just shows nothing.
        if (items.isEmpty()) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Attached empty pathogen list!"));
        }
        // Stops any running fling before the list changes underneath it.
        recyclerView.stopScroll();

        if (adapter == null) {
            adapter = new Adapter(onActionClick);
            recyclerView.setAdapter(adapter);
        }
        // The update is posted to the view's queue, so it runs after the current layout pass and
        // not in the middle of the bind.
        recyclerView.post(() ->
                adapter.setItems(items)
        );
    }

    /**
     * Adapter that also resets the scroll position to 0 when its contents grow or shrink.
     */
    class Adapter extends AbsListDifferDelegationAdapter<CompareItem> {

        private RecyclerView recyclerView;
        /**
         * Only insertions and removals trigger the reset; changed or moved ranges keep the current
         * scroll position.
         */
        private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        };

        public Adapter(@NonNull OnActionClick onActionClick) {
            super(DIFF_CALLBACK);
            // The two delegates split the items by type, so each entry matches exactly one of
            // them.
            delegatesManager.addDelegate(new PathogenCompareItemDelegate(onActionClick));
            delegatesManager.addDelegate(new CreatePostCompareItemDelegate(onActionClick));
        }


        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
            // The observer is registered on each attach and removed on each detach, so it is only
            // active while recyclerView is set.
            registerAdapterDataObserver(dataObserver);

        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.recyclerView = null;
            unregisterAdapterDataObserver(dataObserver);
        }
    }
}
