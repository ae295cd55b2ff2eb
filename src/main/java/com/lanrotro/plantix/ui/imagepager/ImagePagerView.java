/*
 * Shows a swipeable set of images with a page indicator, or a static drawable in their place. The
 * ViewPager shows pages from an Adapter that builds one image view per position. A DataSetObserver
 * calls renderPager after each adapter change to switch the pager, static image and indicator on
 * or off. Page selections are copied into the adapter and scroll states are forwarded to an
 * optional listener. The built-in indicator can be swapped for an external one with
 * attachToIndicator.
 */
package com.lanrotro.plantix.ui.imagepager;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

public class ImagePagerView extends ConstraintLayout implements ViewPager.OnPageChangeListener {

    @BindView(R.id.image_pager_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.image_pager_page_indicator)
    public PageIndicatorSwitchView indicator;
    @BindView(R.id.image_pager_static_image)
    public ImageView staticImage;

    public Adapter adapter;
    public PageIndicatorSwitchView attachedIndicator;
    public ScrollStateListener scrollStateListener;

    public ImagePagerView(Context context) {
        this(context, null);
    }

    public ImagePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.template_widget_image_pager, this);
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.ImagePagerView, defStyleAttr, 0);
        // Reads the first attribute of the styleable as the pagerAboveIndicator flag, false when
        // unset.
        boolean pagerAboveIndicator = typedArray.getBoolean(0, false);
        typedArray.recycle();

        if (pagerAboveIndicator) {
            // Place the pager above the page indicator instead of down to the bottom
            LayoutParams viewPagerLayoutParams = (LayoutParams) viewPager.getLayoutParams();
            // bottomToBottom is cleared so the pager's bottom edge is tied only to the indicator's
            // top.
            viewPagerLayoutParams.bottomToBottom = LayoutParams.UNSET;
            viewPagerLayoutParams.bottomToTop = R.id.view_image_pager_page_indicator;
            viewPagerLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.d_4dp);

            viewPager.setLayoutParams(viewPagerLayoutParams);
        }
        // The built-in indicator is the attached one until attachToIndicator replaces it.
        attachedIndicator = indicator;
        viewPager.addOnPageChangeListener(this);
        attachedIndicator.attachTo(viewPager);
    }

    /**
     * For example "img1" becomes "img1_pager".
     */
    public static String createTransitionName(String uri) {
        return uri + "_pager";
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public void setViewPagerOverScrollMode(int overScrollMode) {
        viewPager.setOverScrollMode(overScrollMode);
    }

    /**
     * The built-in indicator is hidden and detached, then any previous indicator is detached, so
     * only the new one follows the pager. It must not be null, because attachTo is called on it
     * directly.
     */
    public void attachToIndicator(PageIndicatorSwitchView pageIndicatorSwitchView) {
        indicator.setVisibility(GONE);
        indicator.attachTo(null);
        if (attachedIndicator != null) {
            attachedIndicator.attachTo(null);
        }
        attachedIndicator = pageIndicatorSwitchView;
        attachedIndicator.attachTo(viewPager);
    }

    /**
     * Re-renders on every notifyDataSetChanged of the registered adapter.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderPager();
        }

        @Override
        public void onInvalidated() {
            renderPager();
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Budgie.d("onPageSelected = " + position);
        if (adapter != null) {
            // Stored before the hook runs, so onSelectionChanged already sees the new
            // currentSelection.
            adapter.currentSelection = position;
            adapter.onSelectionChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (scrollStateListener != null) {
            scrollStateListener.onPageScrollStateChanged(state);
        }
    }


    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter's changes must no longer re-render this view. A null adapter is
            // allowed and leads renderPager to hide the pager.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(this.adapter);
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        renderPager();
    }

    /**
     * With items, the pager shows and the static image hides, and the indicator shows only from
     * two pages up: a count of 1 hides it. With no adapter or no items, only the pager is hidden
     * and the static image and indicator keep their state.
     */
    public final void renderPager() {
        if (adapter != null && adapter.getCount() > 0) {
            viewPager.setVisibility(VISIBLE);
            staticImage.setVisibility(GONE);
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 1) {
                attachedIndicator.setVisibility(GONE);
            } else {
                attachedIndicator.setVisibility(VISIBLE);
            }
        } else {
            viewPager.setVisibility(GONE);
        }
    }

    /**
     * A later renderPager with items hides the static image again.
     */
    public void showStaticImage(@DrawableRes int staticPreviewImageRes) {
        viewPager.setVisibility(GONE);
        staticImage.setImageResource(staticPreviewImageRes);
        staticImage.setVisibility(VISIBLE);
    }

    public void reset() {
        viewPager.setCurrentItem(0, false);
    }

    public void selectItem(int position, boolean animated) {
        Budgie.i("Select position: " + position);
        if (adapter != null && adapter.getCount() > 0) {
            // Clamps to the valid range: with 5 items, 7 becomes 4 and -2 becomes 0. Nothing
            // happens when there are no items.
            position = Math.max(Math.min(position, adapter.getCount() - 1), 0);
            viewPager.setCurrentItem(position, animated);
        }
    }

    public static abstract class Adapter extends PagerAdapter {

        public OnClickListener onClickListener;
        public int currentSelection;

        @Override
        public final int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page on each data change, so
            // pages never show stale images.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view,@NonNull  Object o) {
            // The page key returned by instantiateItem is the view itself.
            return view == o;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return "";
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final AppCompatImageView imageView = getImageView(position, container);
            // The listener is only wired if it is set before the page is built. It is read again
            // on click, so clearing it later stops the callbacks.
            if (onClickListener != null) {
                imageView.setOnClickListener(v -> {
                    if (Adapter.this.onClickListener != null) {
                        Adapter.this.onClickListener.onClick(imageView, position);
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        public abstract AppCompatImageView getImageView(int position, @NonNull ViewGroup container);

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position,@NonNull  Object object) {
            // The object is the image view returned by instantiateItem.
            container.removeView((ImageView) object);
        }

        public interface OnClickListener {
            void onClick(ImageView imageView, int position);
        }

        /**
         * Hook called after each page selection, with currentSelection already updated; does
         * nothing by default.
         */
        public void onSelectionChanged(int position) {
        }
    }

    public interface ScrollStateListener {
        void onPageScrollStateChanged(int state);
    }
}
