/*
 * Picasso callback for the retailer shop image: a successful load removes the view's padding so
 * the image fills it, and errors leave the view unchanged.
 */
package com.lanrotro.plantix.sade;

import com.squareup.picasso.Callback;

class RetailerImageCallback implements Callback {

    private final ConfirmMatchActivity activity;

    public RetailerImageCallback(ConfirmMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.retailerImage.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onError(Exception e) {
        // Nothing to do
    }
}
