/*
 * Shows a headed text inside a ViewSwitcher so that a change of text can slide in. A plain bind
 * draws the item without animation. A bind whose payloads hold Integer 0 animates to the new text,
 * sliding back when its textPosition is lower than the one shown. Each holder keeps the last shown
 * textPosition in currentPosition, and every show fills the hidden child of the switcher and flips
 * to it.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.HeadedTextItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.SwitchableHeadedTextItem;

import java.util.List;
import java.util.Set;

public class SwitchableHeadedTextDelegate extends AbsDelegate<SwitchableHeadedTextItem, SwitchableHeadedTextDelegate.ViewHolder>  {

    @Override
    protected boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof SwitchableHeadedTextItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        ViewSwitcher switcher = new ViewSwitcher(viewGroup.getContext());
        // Measuring only the shown child lets the switcher's height follow the current text rather
        // than the taller of its two children.
        switcher.setMeasureAllChildren(false);
        switcher.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The factory inflates the headed text layout once for each of the switcher's two
        // children, which show alternates between.
        switcher.setFactory(() -> {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            return layoutInflater.inflate(R.layout.pathogen_details_headed_text_view, switcher, false);
        });
        return new ViewHolder(switcher);
    }

    @Override
    protected void bindViewHolder(SwitchableHeadedTextItem item, ViewHolder holder, Set<Object> payloads) {
        // contains(0) matches only a boxed Integer 0, so a payload of any other number type falls
        // through to the unanimated setText.
        if(!payloads.isEmpty() && payloads.contains(0)) {
            holder.switchText(item);
        } else {
            holder.setText(item);
        }
    }

    @Override
    protected String getItemIdentifier(SwitchableHeadedTextItem item) {
        // Same scheme as HeadedTextDelegate, keyed on the wrapped item's type; a null item gives
        // -1.
        return SwitchableHeadedTextItem.class.getSimpleName() + "[" + (item != null ? item.headedTextItem.type : -1) + "]";
    }


    public class ViewHolder extends AbsDelegate.ViewHolder {
        ViewSwitcher switcher;
        /**
         * -1 means nothing has been shown yet. switchText does nothing until setText has stored a
         * position.
         */
        int currentPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            switcher = (ViewSwitcher) itemView;
        }

        void switchText(SwitchableHeadedTextItem switchableItem) {
            if(this.currentPosition != -1) {
                final Context context = itemView.getContext();
                // Equal positions count as forward: 2 to 2 uses slide_in and slide_out, while 3 to
                // 1 uses the back animations.
                boolean backSwitch = this.currentPosition > switchableItem.textPosition;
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

                show(switchableItem.headedTextItem);
                currentPosition = switchableItem.textPosition;
            }
        }

        private void show(HeadedTextItem headedTextItem) {
            // getNextView returns the child not currently displayed, and it is filled before
            // showNext brings it in.
            View nextView = switcher.getNextView();
            TextView head = nextView.findViewById(R.id.head);
            TextView text = nextView.findViewById(R.id.text);
            bindHead(headedTextItem.headRes, head);
            bindText(headedTextItem.text, text);
            switcher.showNext();
        }

        private void bindHead(@StringRes int headRes, TextView head) {
            if (headRes > 0) {
                // Head and text are set through postOnAnimation, on the next animation frame,
                // after showNext has already run. An absent head is cleared and hidden at once.
                head.postOnAnimation(() -> {
                    head.setText(headRes);
                    head.setVisibility(View.VISIBLE);
                });
            } else {
                head.setText("");
                head.setVisibility(View.GONE);
            }
        }

        private void bindText(final CharSequence mainText, final TextView text) {
            if (!TextUtils.isEmpty(mainText)) {
                text.postOnAnimation(() -> {
                    text.setText(mainText);
                    text.setVisibility(View.VISIBLE);
                });
            } else {
                // Empty text only hides the view; its previous text stays in it.
                text.setVisibility(View.GONE);
            }
        }

        public void setText(SwitchableHeadedTextItem item) {
            // Animations are removed first, so a plain bind swaps to the new text at once. The
            // switcher still changes children on each call.
            switcher.setInAnimation(null);
            switcher.setOutAnimation(null);
            switcher.setAnimateFirstView(false);
            show(item.headedTextItem);
            this.currentPosition = item.textPosition;
        }
    }
}
