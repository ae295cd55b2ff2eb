package com.lanrotro.plantix.home.my_images.adapter;

import com.lanrotro.plantix.home.my_images.models.MyImageItem;
import com.lanrotro.plantix.ui.recyclerview.adapter.AbsListDifferDelegationAdapter;

/**
 * Diffs item lists with MyImageItem.DiffCallback and renders MyImageItemModel rows through one
 * MyImageDelegate that shares the given action listener.
 */
public class MyImagesAdapter extends AbsListDifferDelegationAdapter<MyImageItem> {
    public MyImagesAdapter(MyImagesActionListener actionListener) {
        super(new MyImageItem.DiffCallback());
        delegatesManager.addDelegate(new MyImageDelegate(actionListener));
    }
}
