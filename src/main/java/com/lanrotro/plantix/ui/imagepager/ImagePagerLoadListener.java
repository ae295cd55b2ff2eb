package com.lanrotro.plantix.ui.imagepager;

/**
 * Told when the image of a pager page has finished loading.
 */
public interface ImagePagerLoadListener {
    void onLoadFinished(int position);
}
