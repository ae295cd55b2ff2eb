package com.lanrotro.plantix.home.my_images.adapter;

/**
 * Row actions handled by the gallery screen: opening a post by key and deleting an image by id.
 */
public interface MyImagesActionListener {
    void showPost(String postKey);

    void onDeleteImage(int itemId);
}
