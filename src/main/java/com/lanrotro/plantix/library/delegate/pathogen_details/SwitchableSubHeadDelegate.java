/*
 * Renders a SwitchableSubHeadItem as a heading string inside a TextSwitcher. This lets a changed
 * heading slide in over the old one. isForViewType claims rows by class, and onCreateViewHolder
 * builds the switcher. bindViewHolder sends each bind either to an animated switchText or to a
 * plain setText. The ViewHolder keeps the last bound textPosition: setText has to record it before
 * switchText can compare old and new positions to pick a slide direction.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.SwitchableSubHeadItem;

import java.util.List;
import java.util.Set;

public class SwitchableSubHeadDelegate extends AbsDelegate<SwitchableSubHeadItem, SwitchableSubHeadDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof SwitchableSubHeadItem;
    }

    @Override
    protected String getItemIdentifier(SwitchableSubHeadItem item) {
        return SwitchableSubHeadItem.class.getSimpleName() + "["
                + (item != null ? item.subHeadItem.type : -1) + "]";
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextSwitcher textSwitcher = new TextSwitcher(parent.getContext());
        // With this off, children that are GONE are left out of measurement, so the height follows
        // the heading on screen rather than the taller of the two TextViews.
        textSwitcher.setMeasureAllChildren(false);
        textSwitcher.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textSwitcher.setFactory(() -> {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_sub_head, textSwitcher, false);
        });
        return new ViewHolder(textSwitcher);
    }

    @Override
    protected void bindViewHolder(SwitchableSubHeadItem item, ViewHolder holder, Set<Object> payloads) {
        // Payload 0 is what SwitchableSubHeadItem.generatePayloadFor returns when only
        // textPosition differs, so only that case animates; a bind with no payloads sets the text
        // directly.
        if (!payloads.isEmpty() && payloads.contains(0)) {
            holder.switchText(item);
        } else {
            holder.setText(item);
        }
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        TextSwitcher switcher;
        int currentPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.switcher = (TextSwitcher) itemView;
        }

        void switchText(SwitchableSubHeadItem item) {
            // A holder that has never had setText still holds -1, so a payload bind that reaches
            // it changes nothing.
            if (currentPosition != -1) {
                Context context = itemView.getContext();
                // Going from position 2 to 1 is backward and uses the *_back slides; going from 1
                // to 2, or staying at an equal position, uses slide_in and slide_out.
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
                switcher.setText(switcher.getResources().getString(item.subHeadItem.titleRes));
                currentPosition = item.textPosition;
            }
        }

        public void setText(SwitchableSubHeadItem item) {
            // Clearing the animations first makes a full bind, as on a recycled holder, show the
            // heading at once.
            switcher.setInAnimation(null);
            switcher.setOutAnimation(null);
            switcher.setAnimateFirstView(false);
            switcher.setText(switcher.getResources().getString(item.subHeadItem.titleRes));
            currentPosition = item.textPosition;
        }
    }
}
