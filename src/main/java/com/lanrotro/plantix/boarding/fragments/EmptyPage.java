/*
 * Fragment that shows the boarding_empty_page layout, inflated without attaching it to the
 * container because the fragment system adds the returned view.
 */
package com.lanrotro.plantix.boarding.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peat.GartenBank.R;

public class EmptyPage extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.boarding_empty_page, container, false);
    }
}
