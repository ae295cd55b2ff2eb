package com.lanrotro.plantix.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items once the list is scrolled to within a few items of its end. It asks once
 * per item count: lastItemCount remembers the count it last asked at; set it to 0 when the list is
 * replaced, so the next end asks again.
 */
public class LazyLoadingScrollListener extends RecyclerView.OnScrollListener {
    public static final int VISIBLE_THRESHOLD = 5;

    public int lastItemCount = 0;

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (itemCount > lastItemCount && lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            lastItemCount = itemCount;
            onLoadMore(itemCount);
        }
    }

    /**
     * Called with the current item count when more items should be loaded.
     */
    public void onLoadMore(int itemCount) {
    }
}
