/*
 * Adds empty space around list items through item offsets. A per-side padding array is set at
 * construction, and each item's position may swap in a different array through
 * overwritePaddingForPosition. The mask decides which sides of the offset rectangle are written.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.graphics.Rect;
import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class PaddingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Ready-made all-zero array that a subclass can return from overwritePaddingForPosition to
     * give an item no padding.
     */
    protected final int[] NO_PADDING = new int[] {0, 0, 0, 0};
    private final int mask;
    // Order: left, top, right, bottom
    private final int[] padding = new int[]{0, 0, 0, 0};

    public PaddingDecoration(int padding, @Mask int mask) {
        this.padding[0] = padding;
        this.padding[1] = padding;
        this.padding[2] = padding;
        this.padding[3] = padding;
        this.mask = mask;
    }

    public PaddingDecoration(int padding) {
        this(padding, Mask.ALL);
    }

    /**
     * One padding per side, in the order left, top, right, bottom.
     */
    public PaddingDecoration(int[] padding, @Mask int mask) {
        // Copies exactly four values: a shorter array makes arraycopy throw
        // IndexOutOfBoundsException, and extra entries are ignored.
        System.arraycopy(padding, 0, this.padding, 0, this.padding.length);
        this.mask = mask;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The returned array must have four entries in left, top, right, bottom order.
        int[] padding = overwritePaddingForPosition(position, this.padding);

        // Sides outside the mask are not assigned, so they keep whatever value outRect already
        // holds.
        if (isSet(Mask.LEFT)) {
            outRect.left = padding[0];
        }

        if (isSet(Mask.TOP)) {
            outRect.top = padding[1];
        }

        if (isSet(Mask.RIGHT)) {
            outRect.right = padding[2];
        }

        if (isSet(Mask.BOTTOM)) {
            outRect.bottom = padding[3];
        }
    }

    private boolean isSet(@Mask int maskPart) {
        return (mask & maskPart) == maskPart;
    }


    protected int[] overwritePaddingForPosition(int position, int[] padding) {
        return padding;
    }

    @IntDef(value = { Mask.TOP, Mask.BOTTOM, Mask.LEFT, Mask.RIGHT, Mask.ALL}, flag = true)
    public @interface Mask {
        int TOP = 1;
        int LEFT = 2;
        int RIGHT = 4;
        int BOTTOM = 8;
        // ALL is 15, with all four bits set.
        int ALL = TOP | LEFT | RIGHT | BOTTOM;
    }
}
