/*
 * A recycler view background decorator that holds on to the pesticide detail adapter it is built
 * with, and passes the context on to its parent.
 */
package com.lanrotro.plantix.pesticides.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.pesticides.adapter.PesticideDetailAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.BackgroundDecorator;

public class ItemBackgroundDecorator extends BackgroundDecorator {

    public final PesticideDetailAdapter adapter;

    public ItemBackgroundDecorator(@NonNull Context context, @NonNull PesticideDetailAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }
}
