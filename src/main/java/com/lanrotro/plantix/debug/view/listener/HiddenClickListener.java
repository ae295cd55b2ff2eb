/*
 * Wraps a click listener so that it fires only after a burst of quick clicks on one view. The
 * constructor installs this object as the view's listener. Each click either extends the running
 * count or restarts it at one, and reaching minClicks calls the wrapped listener once and resets
 * the state.
 */
package com.lanrotro.plantix.debug.view.listener;

import android.view.View;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.Moment;

public class HiddenClickListener implements View.OnClickListener {

    public int minClicks = 5; // minimum amount of quick clicks until the wrapped listener is called

    public Moment lastClick = new Moment(0);
    public int clickCount = 0;

    public final View.OnClickListener clickListener;

    public HiddenClickListener(View v, View.OnClickListener listener) {
        clickListener = listener;
        v.setOnClickListener(this);
    }

    public void setMinClicks(int minClicks) {
        this.minClicks = minClicks;
    }

    @Override
    public void onClick(View v) {
        Budgie.t("onClick()");
        // A lastClick of 0 marks a fresh start, so that click counts up. Otherwise a gap that
        // Moment.isWithin(300) rejects restarts the burst; with minClicks 5, five clicks each
        // within the window fire once.
        if (lastClick.moment != 0 && !lastClick.isWithin(300)) {
            Budgie.d("lastClick after gap, restart count");
            clickCount = 1;
            lastClick = new Moment(System.currentTimeMillis());
        } else {
            Budgie.d("lastClick within gap, count++");
            clickCount++;
            lastClick = new Moment(System.currentTimeMillis());
        }

        if (clickCount >= minClicks) {
            Budgie.d("click count reached.");
            dispatchClick(v);

            Budgie.t("reset()");
            // Resetting to Moment(0) sends the next click through the else branch, so it starts a
            // new burst at 1 instead of being timed against the click that fired.
            clickCount = 0;
            lastClick = new Moment(0);
        }
    }

    private void dispatchClick(View v) {
        Budgie.t("dispatchClick()");
        clickListener.onClick(v);
    }

}
