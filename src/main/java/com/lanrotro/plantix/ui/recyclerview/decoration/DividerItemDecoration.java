/*
 * Draws a coloured horizontal bar below each list item and reserves matching space for it.
 * getItemOffsets adds the divider height to the bottom of every item that canDraw accepts, and
 * onDraw paints a rectangle of that height into the gap. A subclass that overrides canDraw
 * therefore changes both in step.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.peat.GartenBank.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context) {
        this(context, R.dimen.divider_height, R.color.soft_grey);
    }

    /**
     * Resource ids are resolved once here: the height becomes a pixel size and the colour becomes
     * the paint colour.
     */
    public DividerItemDecoration(Context context, @DimenRes int dividerHeight, @ColorRes int dividerColor) {
        this.dividerHeight = context.getResources().getDimensionPixelSize(dividerHeight);
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!isDecorationAllowed(parent, state)) {
            return;
        }

        c.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (canDraw(child, parent, state)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bottom margin places the bar just below the item's margin, inside the offset
                // reserved by getItemOffsets. Adding translationY keeps the bar attached to its
                // item while the item is moved by an animation.
                final int top = (int) (child.getBottom() + params.bottomMargin + child.getTranslationY());
                final int bottom = top + dividerHeight;
                // The divider copies the item's alpha, so it fades in and out together with the
                // item.
                dividerPaint.setAlpha((int) (child.getAlpha() * 255));
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
        c.restore();
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (canDraw(view, parent, state)) {
            outRect.set(0,0,0,dividerHeight);
        }
    }

    /**
     * Returns true for every item; subclasses can override it to leave out dividers for chosen
     * items.
     */
    public boolean canDraw(View child, RecyclerView parent, RecyclerView.State state) {
        return true;
    }

    private boolean isDecorationAllowed(RecyclerView parent, RecyclerView.State state) {
        return parent.getLayoutManager() != null && !state.isPreLayout() && !state.isMeasuring();
  }
}
