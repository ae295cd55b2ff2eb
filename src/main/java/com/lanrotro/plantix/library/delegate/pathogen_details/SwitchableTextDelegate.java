/*
 * Renders a SwitchableTextItem's text in a TextSwitcher, so a change of textPosition can slide the
 * new text in. isForViewType picks rows by class, and onCreateViewHolder builds the switcher and
 * its view factory. bindViewHolder chooses between an animated switch and a direct set. Each
 * ViewHolder stores the textPosition it last showed; setText writes it and switchText reads it to
 * choose forward or backward slides.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.SwitchableTextItem;

import java.util.List;
import java.util.Set;

public class SwitchableTextDelegate extends AbsDelegate<SwitchableTextItem, SwitchableTextDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof SwitchableTextItem;
    }

    @Override
    protected String getItemIdentifier(SwitchableTextItem item) {
        // The key uses only the text item's type, so items that differ only in textPosition share
        // a key; a null item gets -1 in the brackets.
        return SwitchableTextItem.class.getSimpleName() + "[" + (item != null ? item.textItem.type : -1) + "]";
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextSwitcher textSwitcher = new TextSwitcher(parent.getContext());
        textSwitcher.setMeasureAllChildren(false);
        textSwitcher.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // TextSwitcher calls this factory for each of its two children, so both get the same
        // layout and padding.
        textSwitcher.setFactory(() -> {
            View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_text_view_item, textSwitcher, false);
            // Only the top padding is replaced, with the d_8dp dimension; start, end and bottom
            // keep the values from the layout.
            textView.setPaddingRelative(textView.getPaddingStart(), textView.getResources().getDimensionPixelSize(R.dimen.d_8dp), textView.getPaddingEnd(), textView.getPaddingBottom());
            return textView;
        });
        return new ViewHolder(textSwitcher);
    }

    @Override
    protected void bindViewHolder(SwitchableTextItem item, ViewHolder holder, Set<Object> payloads) {
        // The 0 payload comes from SwitchableTextItem.generatePayloadFor on a textPosition change;
        // every other bind skips animation.
        if (!payloads.isEmpty() && payloads.contains(0)) {
            holder.switchText(item);
        } else {
            holder.setText(item);
        }
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        TextSwitcher switcher;
        /**
         * -1 means no text has been set yet, so switchText has no position to compare against.
         */
        int currentPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.switcher = (TextSwitcher) itemView;
        }

        void switchText(SwitchableTextItem item) {
            if (currentPosition != -1) {
                Context context = itemView.getContext();
                // For example, with 3 stored and 0 incoming the text slides backward; with 0
                // stored and 3 incoming it slides forward.
                boolean backward = currentPosition > item.textPosition;
                int inResId;
                int outResId;
                if (backward) {
                    inResId = R.anim.slide_in_back;
                    outResId = R.anim.slide_out_back;
                } else {
                    inResId = R.anim.slide_in;
                    outResId = R.anim.slide_out;
                }
                switcher.setInAnimation(context, inResId);
                switcher.setOutAnimation(context, outResId);
                switcher.setText(item.textItem.text);
                currentPosition = item.textPosition;
            }
        }

        public void setText(SwitchableTextItem item) {
            // Removing the animations and the first-view animation shows the text immediately on a
            // full bind.
            switcher.setInAnimation(null);
            switcher.setOutAnimation(null);
            switcher.setAnimateFirstView(false);
            switcher.setText(item.textItem.text);
            currentPosition = item.textPosition;
        }
    }
}
