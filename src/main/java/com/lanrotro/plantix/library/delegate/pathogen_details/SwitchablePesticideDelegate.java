/*
 * Shows a pesticide entry in a ViewSwitcher of PesticideItemView children, using the same pattern
 * as the switchable text delegate. A payload of Integer 0 slides to the new item, forward or back
 * by itemPosition; any other bind swaps without animation. Each time a view is filled, its click
 * listener is replaced, so a click opens the pesticide currently shown through the ActionListener
 * given at construction.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.SwitchablePesticideItem;
import com.lanrotro.plantix.pesticides.ui.PesticideItemView;

import java.util.List;
import java.util.Set;

public class SwitchablePesticideDelegate extends AbsDelegate<SwitchablePesticideItem, SwitchablePesticideDelegate.ViewHolder> {

    private final ActionListener actionListener;

    public SwitchablePesticideDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof SwitchablePesticideItem;
    }

    @Override
    protected String getItemIdentifier(SwitchablePesticideItem item) {
        // Every SwitchablePesticideItem gets the same identifier, with no per-item part.
        return SwitchablePesticideItem.class.getSimpleName();
    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        ViewSwitcher switcher = new ViewSwitcher(viewGroup.getContext());
        switcher.setMeasureAllChildren(false);
        switcher.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder's cast to PesticideItemView relies on pesticide_item inflating to that class;
        // both switcher children come from this factory.
        switcher.setFactory(() -> LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pesticide_item, switcher, false));
        return new ViewHolder(switcher);
    }

    @Override
    protected void bindViewHolder(SwitchablePesticideItem item, ViewHolder holder, Set<Object> payloads) {
        // Only a boxed Integer 0 in payloads selects the animated switch.
        if(!payloads.isEmpty() && payloads.contains(0)) {
            holder.switchItem(item);
        } else {
            holder.setItem(item);
        }
    }


    public class ViewHolder extends AbsDelegate.ViewHolder {
        ViewSwitcher switcher;
        /**
         * Stays -1 until setItem runs, and switchItem ignores every call while it is -1.
         */
        int currentPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            switcher = (ViewSwitcher) itemView;
        }

        void switchItem(SwitchablePesticideItem item) {
            if (this.currentPosition != -1) {
                final Context context = itemView.getContext();
                // A lower itemPosition than the one shown, such as 4 to 2, picks the back
                // animations; an equal or higher one slides forward.
                boolean backSwitch = this.currentPosition > item.itemPosition;
                int inAnimationResId;
                int outAnimationResId;
                if(backSwitch) {
                    inAnimationResId = R.anim.slide_in_back;
                    outAnimationResId = R.anim.slide_out_back;
                } else {
                    inAnimationResId = R.anim.slide_in;
                    outAnimationResId = R.anim.slide_out;
                }

                switcher.setInAnimation(context, inAnimationResId);
                switcher.setOutAnimation(context, outAnimationResId);

                PesticideItemView nextView = (PesticideItemView) switcher.getNextView();
                nextView.bind(item.pesticide);
                // The lambda captures this item, so the listener is replaced on each fill to open
                // the matching pesticide id.
                nextView.setOnClickListener(v ->
                        actionListener.openPesticide(item.pesticide.pesticide.getPesticideId())
                );
                switcher.showNext();
                this.currentPosition = item.itemPosition;
            }
        }

        public void setItem(SwitchablePesticideItem item) {
            // With animations removed, showNext swaps to the freshly bound child immediately.
            switcher.setInAnimation(null);
            switcher.setOutAnimation(null);
            switcher.setAnimateFirstView(false);

            PesticideItemView nextView = (PesticideItemView) switcher.getNextView();
            nextView.bind(item.pesticide);
            nextView.setOnClickListener(v ->
                    actionListener.openPesticide(item.pesticide.pesticide.getPesticideId())
            );
            switcher.showNext();
            this.currentPosition = item.itemPosition;
        }
    }
}
