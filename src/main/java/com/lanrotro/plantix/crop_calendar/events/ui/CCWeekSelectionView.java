/*
 * A paged week picker: each page of a ViewPager shows a header and a horizontal RecyclerView of
 * selectable week chips, and left and right buttons change the page by fake dragging it. Clients
 * subclass DataAdapter to supply pages, chips and headers and to receive page changes and chip
 * clicks. setAdapter wraps that adapter in a ViewPagerAdapter, which registers itself back on it
 * as data and scroll listener, so refreshWeeks, refreshWeekItem and scrollToItemInList reach the
 * cached page views. Each page change is reported once: button clicks report directly and tag
 * lastAction, while the page listener forwards only selections that began as user drags.
 */
package com.lanrotro.plantix.crop_calendar.events.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.view.CustomViewPager;
import com.lanrotro.plantix.util.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCWeekSelectionView extends ConstraintLayout {

	@BindView(R.id.viewPager) CustomViewPager viewPager;

	@BindView(R.id.btn_pager_left) View leftBtn;
	@BindView(R.id.btn_pager_left_bg) View leftBtnBg;
	@BindView(R.id.btn_pager_right) View rightBtn;
	@BindView(R.id.btn_pager_right_bg) View rightBtnBg;

	/**
	 * Drives the fake drag of a button-triggered page change; kept so that a new click can cancel
	 * a running one.
	 */
	private ValueAnimator dragAnimator;
	/**
	 * Origin of the page change in progress: LEFT or RIGHT after a button click, DRAGGED once the
	 * user starts dragging, null when none is pending. onPageSelected reads it and then clears it.
	 */
	private DataAdapter.ScrollAction lastAction = null;
	private ViewPagerAdapter<? extends Item> viewPagerAdapter;
	private DataAdapter<? extends Item> dataAdapter;
	/**
	 * Read from a boolean resource rather than from the view's layout direction; it decides which
	 * side of the first and last page gets the wider padding.
	 */
	private final boolean isRtl;
	private final int padding_20;
	private final int padding_64;
	private final int padding_6;

	public CCWeekSelectionView(Context context) {
		this(context, null);
	}

	public CCWeekSelectionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CCWeekSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The layout is inflated into this view before binding, because ButterKnife.bind looks the
		// views up among this view's children.
		inflate(context, R.layout.week_selection_widget, this);
		ButterKnife.bind(this);
		padding_20 = getResources().getDimensionPixelSize(R.dimen.d_20dp);
		padding_64 = getResources().getDimensionPixelSize(R.dimen.d_64dp);
		padding_6 = getResources().getDimensionPixelSize(R.dimen.d_6dp);
		isRtl = getResources().getBoolean(R.bool.is_rtl);
		// In the layout editor a two-page sample adapter is installed; otherwise both buttons
		// start hidden until setAdapter decides their visibility.
		if(isInEditMode()) {
			preview();
		} else {
           showLeftButton(false);
           showRightButton(false);
		}
	}

	/**
	 * Each arrow has a separate background view, which is toggled together with it.
	 */
	private void showRightButton(boolean show) {
		rightBtn.setVisibility(show ? VISIBLE : GONE);
		rightBtnBg.setVisibility(show ? VISIBLE : GONE);
	}

	private void showLeftButton(boolean show) {
		leftBtn.setVisibility(show ? VISIBLE : GONE);
		leftBtnBg.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Replaces the data source and shows selectedPage. The page listener is removed first and
	 * added back only after setCurrentItem, so the initial jump is not reported to the data
	 * adapter, and repeated calls never stack listeners. A null adapter empties the pager and
	 * hides both buttons. Example: with count 3 and selectedPage 2, the left button shows and the
	 * right one hides, because 2 + 1 < 3 is false.
	 */
	public <T extends Item> void setAdapter(DataAdapter<T> adapter, int selectedPage) {
		viewPager.removeOnPageChangeListener(pageListener);
		dataAdapter = adapter;
		if(dataAdapter == null) {
			viewPagerAdapter = null;
            viewPager.setAdapter(null);
			showLeftButton(false);
			showRightButton(false);
		} else {
            viewPagerAdapter = new ViewPagerAdapter<>(adapter);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(selectedPage);
            viewPager.requestLayout();
            showLeftButton(selectedPage > 0);
            showRightButton(selectedPage + 1 < adapter.getCount());
			viewPager.addOnPageChangeListener(pageListener);
		}
	}

	@OnClick(R.id.btn_pager_right)
	public void onRightBtnClicked() {
		// Ignored while a previous fake drag is still running or on the last page. The change is
		// reported before the animation starts and lastAction becomes RIGHT, so onPageSelected
		// sees no DRAGGED action and does not report it a second time.
		if(!viewPager.isFakeDragging() && viewPager.getCurrentItem() + 1 < viewPagerAdapter.getCount()) {
			lastAction = DataAdapter.ScrollAction.RIGHT;
			invokeListChange(viewPager.getCurrentItem() + 1, lastAction);
			animatePagerTransition(true);
		}
	}

	@OnClick(R.id.btn_pager_left)
	public void onLeftBtnClicked() {
		// Mirrors the right click for the previous page; page 0 has no left neighbour.
		if(!viewPager.isFakeDragging() && viewPager.getCurrentItem() - 1 >= 0) {
		    lastAction = DataAdapter.ScrollAction.LEFT;
			invokeListChange(viewPager.getCurrentItem() - 1, lastAction);
			animatePagerTransition(false);
		}
	}

    /**
     * Shared by button clicks and drag selections: it updates the arrows for the new page index,
     * then tells the data adapter where the change came from.
     */
    private void invokeListChange(int viewPagerItem, DataAdapter.ScrollAction action) {
        showLeftButton(viewPagerItem > 0);
        showRightButton(viewPagerItem + 1 < viewPagerAdapter.getCount());
        if (dataAdapter != null) {
            dataAdapter.onChangeVisibleList(viewPagerItem, action);
        }
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int i) {
            // Button clicks already reported the change, only user drags are forwarded here
            if(lastAction == DataAdapter.ScrollAction.DRAGGED) {
                invokeListChange(i, lastAction);
            }
            // Cleared on every selection, so the next drag or click starts fresh.
            lastAction = null;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Only a drag that starts with no action pending counts as a user drag; a drag state
            // reported while a button action is pending leaves LEFT or RIGHT in place.
            if(lastAction == null && i == ViewPager.SCROLL_STATE_DRAGGING) {
                lastAction = DataAdapter.ScrollAction.DRAGGED;
            }
        }
    };

    public DataAdapter<? extends Item> getAdapter() {
		return dataAdapter;
	}

	/**
	 * Builds one page per data adapter entry and caches each page view by position, so the data
	 * and scroll callbacks can find the live RecyclerView of a page.
	 */
	class ViewPagerAdapter<T extends Item> extends PagerAdapter {

        /**
         * Holds only the pages currently instantiated; destroyItem drops their entries.
         */
        private final SparseArray<View> viewSparseArray = new SparseArray<>();
		private final DataAdapter<T> dataAdapter;
        /**
         * At most one deferred scroll is held: a later scrollTo for a page that is not
         * instantiated replaces an earlier one.
         */
        private PendingItemScroll pendingItemScroll = null;

		ViewPagerAdapter(DataAdapter<T> dataAdapter) {
			this.dataAdapter = dataAdapter;
			// These callbacks reach only cached pages. Updates for pages that are not instantiated
			// are dropped, since instantiateItem fetches the items again whenever a page is
			// created.
			this.dataAdapter.attachDataListener(new DataAdapter.DataListener() {
				@Override
				public void instantUpdateList(int viewPagerItem) {
					View view = viewSparseArray.get(viewPagerItem);
					if (view != null) {
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						viewHolder.rvAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void updateListItem(int viewPagerItem, int listItemIndex) {
					View view = viewSparseArray.get(viewPagerItem);
					if (view != null) {
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						// The non-empty payload makes onBindViewHolder animate the chip to its new
						// state instead of snapping to it.
						viewHolder.rvAdapter.notifyItemChanged(listItemIndex, 0);
					}
				}
			});

			this.dataAdapter.attachScrollListener(new DataAdapter.ScrollListener() {
                @Override
                public void scrollTo(int listPosition, int itemPosition) {
                    View view = viewSparseArray.get(listPosition);
                    if (view != null) {
                        ViewHolder viewHolder = (ViewHolder) view.getTag();
                        viewHolder.recyclerView.scrollToPosition(itemPosition);
                    } else {
                        // Page not instantiated yet, scroll once it is
                        pendingItemScroll = new PendingItemScroll();
                        pendingItemScroll.itemPosition = itemPosition;
                        pendingItemScroll.listPosition = listPosition;
                    }
                }
            });
		}

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewSparseArray.get(position);
            final ViewHolder viewHolder;
            final List<T> items = dataAdapter.getItemsFor(position);
            CharSequence head = dataAdapter.getHeadFor(position);
            if (view == null) {
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.week_range_group, container, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
                // The click callback captures this position and the items list fetched at this
                // creation, and maps the clicked adapter position back to an item.
                viewHolder.rvAdapter = new RvAdapter(
                        itemAdapterPosition -> dataAdapter.onItemClick(position, items.get(itemAdapterPosition))
                );
                viewHolder.recyclerView.setLayoutManager(new NpaLinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
                viewHolder.recyclerView.setAdapter(viewHolder.rvAdapter);

                // Only the first and last pages get explicit padding. The first page gets
                // padding_20 at start and padding_64 at end when not RTL, swapped when RTL, and
                // the last page gets the reverse. With a single page, only the first branch
                // applies.
                if(position == 0) {
                    ViewCompat.setPaddingRelative(viewHolder.recyclerView,
                            !isRtl ? padding_20 : padding_64,
                            padding_6,
                            !isRtl ? padding_64 : padding_20,
                            0);
                } else if(position + 1 == getCount()) {
                    ViewCompat.setPaddingRelative(viewHolder.recyclerView,
                            !isRtl ? padding_64 : padding_20,
                            padding_6,
                            !isRtl ? padding_20 : padding_64,
                            0);
                }

                viewSparseArray.put(position, view);
            } else {
                viewHolder = (ViewHolder) view.getTag();

                // A reused view may still sit in a container, and addView throws when the child
                // already has a parent, so it is detached first.
                if(view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            // Items are replaced on every instantiation, whether the view is new or reused.
            viewHolder.rvAdapter.setItems(items);

            viewHolder.headerView.setText(head);
            
            container.addView(view);
            
            // A scroll requested before this page existed is applied now. Posting defers it to a
            // later pass of the UI thread's queue, after the page has been added to the container.
            if (pendingItemScroll != null && pendingItemScroll.listPosition == position) {
                int scrollToItemPosition = pendingItemScroll.itemPosition;
                view.post(
                        () -> viewHolder.recyclerView.scrollToPosition(scrollToItemPosition)
                );
                pendingItemScroll = null;
            }

			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// The page view leaves the container and the cache entry is dropped. Later scrollTo
			// calls for this position become deferred scrolls.
			container.removeView((View) object);
			viewSparseArray.remove(position);
		}

		@Override
		public int getCount() {
			return dataAdapter.getCount();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// Pages are their own key objects, since instantiateItem returns the view itself.
			return view == object;
		}

		class ViewHolder {
			@BindView(R.id.week_range_group_items) RecyclerView recyclerView;
			RvAdapter rvAdapter;
		    @BindView(R.id.week_range_group_header) TextView headerView;

			public ViewHolder(View itemView) {
				ButterKnife.bind(this, itemView);
			}
		}

        class PendingItemScroll {
            int listPosition;
            int itemPosition;
        }
    }

	/**
	 * Horizontal chip list of one page; it keeps its own copy of the items and reports clicks by
	 * adapter position through OnItemClick.
	 */
	static class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {
		private final List<Item> items = new ArrayList<>();
		private final OnItemClick onItemClick;

		RvAdapter(OnItemClick onItemClick) {
			this.onItemClick = onItemClick;
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_week_selection_item, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder vh, int position) {
			// A full bind takes the payload-free path, which sets the radius and color
			// immediately.
			onBindViewHolder(vh, position, Collections.emptyList());
		}

		@Override
		public void onBindViewHolder(ViewHolder vh, int position, List<Object> payloads) {
			Item item = items.get(position);
			vh.textView.setText(item.isSelected() ? item.getSelectedText() : item.getUnselectedText());
			vh.textView.setTextColor(item.isSelected() ? vh.selectedTextColor : vh.unselectedTextColor);

			final boolean selected = item.isSelected();
			if (payloads.isEmpty()) {
				vh.currentRadius = selected ? vh.selectedRadius : vh.notSelectedRadius;
				vh.gradientDrawable.setCornerRadius(vh.currentRadius);
				vh.currentColor = selected ? vh.selectedColor : vh.unselectedColor;
				vh.itemView.setBackgroundTintList(ColorStateList.valueOf(vh.currentColor));
			} else {
				vh.animateSelected(selected);
			}

			// The position is read at click time, so it follows later moves rather than the
			// position bound here.
			vh.itemView.setOnClickListener(view -> onItemClick.onItemClick(vh.getAdapterPosition()));
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Copies the given list, so later changes to the caller's list do not reach this adapter
		 * until setItems is called again.
		 */
		public void setItems(List<? extends Item> items) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		interface OnItemClick {
			void onItemClick(int itemPosition);
		}

		class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.cc_week_selection_item_text) TextView textView;
			private GradientDrawable gradientDrawable;
			private final float notSelectedRadius;
			private final float selectedRadius;
			private float currentRadius;
			private final int unselectedColor;
			private final int selectedColor;
			private final int unselectedTextColor;
			private final int selectedTextColor;
			private ValueAnimator radiusAnimator;
			private int currentColor;
			private ValueAnimator colorAnimator;

			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
				// mutate gives this row its own drawable state, so changing its corner radius does
				// not change other rows that load the same drawable.
				gradientDrawable = (GradientDrawable) ContextCompat
						.getDrawable(itemView.getContext(), com.lanrotro.plantix.R.drawable.background_rounded_corner_2dp).mutate();
				// Unselected chips use the larger d_18dp radius, selected chips the smaller d_4dp
				// radius.
				notSelectedRadius = itemView.getResources().getDimensionPixelSize(R.dimen.d_18dp);
				selectedRadius = itemView.getResources().getDimensionPixelSize(R.dimen.d_4dp);
				currentRadius = notSelectedRadius;
				gradientDrawable.setCornerRadius(currentRadius);
				itemView.setBackground(gradientDrawable);
				unselectedColor = ContextCompat.getColor(itemView.getContext(), R.color.pale_grey);
				selectedColor = ResourceHelper
						.getColorByAttribute(itemView.getContext(), R.attr.colorSecondaryLight);
				unselectedTextColor = ContextCompat.getColor(itemView.getContext(), R.color.rock_grey);
				selectedTextColor = ResourceHelper.getSecondaryColor(itemView.getContext());
				// currentRadius and currentColor track the shown values. Both the animators and the
				// bind path without a payload update them.
				// currentColor is still 0 here.
				itemView.setBackgroundTintList(ColorStateList.valueOf(currentColor));
			}

			/**
			 * Animates from the shown radius and color to the target for the given state. Running
			 * animators are canceled first, so two animations never write the same property.
			 * Because the update listeners keep currentRadius and currentColor current, a new
			 * animation starts where a canceled one stopped.
			 */
			private void animateSelected(boolean selected) {
			    if(radiusAnimator != null && radiusAnimator.isRunning()) {
			        radiusAnimator.cancel();
                }
				if(colorAnimator != null && colorAnimator.isRunning()) {
					colorAnimator.cancel();
				}

				radiusAnimator = ValueAnimator.ofFloat(currentRadius, selected ? selectedRadius : notSelectedRadius);
				radiusAnimator.addUpdateListener(valueAnimator -> {
					currentRadius = (float) valueAnimator.getAnimatedValue();
					gradientDrawable.setCornerRadius(currentRadius);
				});

				colorAnimator = ValueAnimator.ofInt(currentColor, selected ? selectedColor : unselectedColor);
				// ArgbEvaluator blends each color channel separately; plain int interpolation of
				// packed ARGB values would pass through unrelated colors.
				colorAnimator.setEvaluator(new ArgbEvaluator());
				colorAnimator.addUpdateListener(valueAnimator -> {
					currentColor = (int) valueAnimator.getAnimatedValue();
					itemView.setBackgroundTintList(ColorStateList.valueOf(currentColor));
				});

				radiusAnimator.start();
				colorAnimator.start();
			}
		}
	}

	/**
	 * Sample shown only in the layout editor: two pages, each with five chips, where the third
	 * chip is selected.
	 */
	private void preview() {
		setAdapter(new DataAdapter<Item>() {
			@Override
			protected List<Item> getItemsFor(int viewPagerItem) {
				List<Item> items = new ArrayList<>();
				items.add(new PreviewItem(0, false));
				items.add(new PreviewItem(1, false));
				items.add(new PreviewItem(2, true));
				items.add(new PreviewItem(3, false));
				items.add(new PreviewItem(4, false));
				return items;
			}

			@Override
			protected CharSequence getHeadFor(int viewPagerItem) {
				return "A HeaderText";
			}

			@Override
			protected int getCount() {
				return 2;
			}

			@Override
            protected void onChangeVisibleList(int position, ScrollAction dragDirection) { }

            @Override
            protected void onItemClick(int viewPagerItem, Item item) { }
        }, 0);
	}

	/**
	 * Preview chip whose texts are built from its index; for example, a selected chip at position
	 * 2 shows Week_2 and an unselected one shows w2.
	 */
	private class PreviewItem implements Item {

		private final int position;
		private final boolean selected;

		public PreviewItem(int position, boolean selected) {
			this.position = position;
			this.selected = selected;
		}

		@Override
		public CharSequence getUnselectedText() {
			return "w" + position;
		}

		@Override
		public CharSequence getSelectedText() {
			return "Week_" + position;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * Moves the pager one page by fake dragging it across its width minus the padding on the side
	 * it leaves. Example: with width 1080 and left padding 64, moving right animates the drag
	 * value from 0 to 1016 over 500 ms. Each update passes the difference from the previous value
	 * to fakeDragBy, negated when moving right so the content shifts left.
	 */
	private void animatePagerTransition(boolean toRight) {
		// Canceling the previous animator runs its cancel listener, which ends that fake drag and
		// re-enables swiping before this call disables it again.
		if(dragAnimator != null && dragAnimator.isRunning()) {
			dragAnimator.cancel();
		}
		if(viewPager.isFakeDragging()) {
			viewPager.endFakeDrag();
		}
		// User swipes are blocked while the animation owns the drag; both end and cancel turn them
		// back on.
		viewPager.setSwipeEnabled(false);
		dragAnimator = ValueAnimator.ofInt(0, viewPager.getWidth() - (toRight ?
				viewPager.getPaddingLeft() : viewPager.getPaddingRight()));
		dragAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) { }

			@Override
			public void onAnimationEnd(Animator animation) {
				if(viewPager.isFakeDragging()) {
					viewPager.endFakeDrag();
				}
				viewPager.setSwipeEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if(viewPager.isFakeDragging()) {
					viewPager.endFakeDrag();
				}
				viewPager.setSwipeEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		dragAnimator.setInterpolator(new FastOutSlowInInterpolator());
		dragAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// Per-animation state, since each call creates a new listener. fakeDragBy takes
			// relative offsets, so only the step since the last frame is passed.
			private int oldDragPosition = 0;
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (viewPager != null && viewPager.isFakeDragging()) {
					int dragPosition = (int) animation.getAnimatedValue();
                    int dragOffsetBy = dragPosition - oldDragPosition;
                    oldDragPosition = dragPosition;
                    viewPager.fakeDragBy(dragOffsetBy * (toRight ? -1 : 1));
				} else {
					// If the fake drag has already ended, the animation is stopped, which runs the
					// cancel listener and restores swiping.
					animation.cancel();
				}
			}
		});
		dragAnimator.setDuration(500);
		// The fake drag must begin before start, or the first update would find no fake drag and
		// cancel the animation.
		viewPager.beginFakeDrag();
		dragAnimator.start();
	}

	/**
	 * A chip's state. The adapter calls these methods on each bind, so the shown text and colors
	 * follow the item as it is at bind time.
	 */
	public interface Item {
		CharSequence getUnselectedText();
		CharSequence getSelectedText();
		boolean isSelected();
	}

	/**
	 * Client-side source of pages and chips. The protected refresh and scroll methods go through
	 * listeners that only a ViewPagerAdapter sets, so they may be called only after this adapter
	 * has been passed to setAdapter. A newer ViewPagerAdapter replaces those listeners.
	 */
	public abstract static class DataAdapter<T extends Item> {

		private DataListener dataListener;
		private ScrollListener scrollListener;

        /**
         * Tells onChangeVisibleList whether the page changed by the left button, the right button
         * or a user drag.
         */
        public enum ScrollAction { LEFT, RIGHT, DRAGGED};

        protected abstract List<T> getItemsFor(int viewPagerItem);
		protected abstract CharSequence getHeadFor(int viewPagerItem);
		protected abstract int getCount();
        protected abstract void onChangeVisibleList(int position, ScrollAction dragDirection);
        protected abstract void onItemClick(int viewPagerItem, T item);

        private void attachDataListener(DataListener dataListener) {
            this.dataListener = dataListener;
        }

        private void attachScrollListener(ScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

		/**
		 * Rebinds every chip of a page without animation.
		 */
		protected void refreshWeeks(int itemToRefresh) {
			dataListener.instantUpdateList(itemToRefresh);
		}

		/**
		 * Rebinds one chip with a payload, so its background animates to the item's current
		 * selection state.
		 */
		protected void refreshWeekItem(int weekToRefresh, int weekDayIndex) {
			dataListener.updateListItem(weekToRefresh, weekDayIndex);
		}

		/**
		 * Scrolls a page's list to a chip; if that page is not instantiated, the scroll is
		 * deferred until it is.
		 */
		protected void scrollToItemInList(int listPosition, int itemPosition) {
            scrollListener.scrollTo(listPosition, itemPosition);
        }

		private interface DataListener {
			void instantUpdateList(int viewPagerItem);
			void updateListItem(int viewPagerItem, int listItemIndex);
		}

		private interface ScrollListener {
            void scrollTo(int listPosition, int itemPosition);
        }
	}
}
