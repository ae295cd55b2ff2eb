/*
 * Shows every gathered image in a grid whose column count follows the screen width. It keeps the
 * grid in step with the database by passing each list the repository emits to the adapter.
 */
package com.lanrotro.plantix.gather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class ImageGridActivity extends SecondLevelActivity {

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_grid);
        ButterKnife.bind(this);

        ImageGridAdapter adapter = new ImageGridAdapter();

        int paddingSmall = getResources().getDimensionPixelSize(R.dimen.d_2dp);
        // Half the small padding on left and right means two neighbouring cells together leave one
        // full gap. Each cell gets the full amount below and none on top.
        int[] padding = {paddingSmall / 2, 0, paddingSmall / 2, paddingSmall};
        recyclerView.addItemDecoration(new PaddingDecoration(padding, 15));
        GridLayoutManager layoutManager = new GridLayoutManager(this, getColumnCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // With the activity as lifecycle owner, updates stop once it is destroyed. Each new list
        // is diffed by the adapter rather than reloaded.
        GatherRepository.getInstance().getAllImages().observe(this, adapter::updateItems);
    }

    /**
     * Divides the width in pixels by 900 and clamps the result to 3 through 8. A width of 1080
     * gives 1, raised to 3; 2700 gives exactly 3; 9000 gives 10, capped at 8.
     */
    public int getColumnCount() {
        int screenWidth = PhoneDisplayUtils.getScreenWidth(this);
        int numColumns = (int) (screenWidth / 900f);
        if (numColumns < 3) {
            numColumns = 3;
        } else if (numColumns > 8) {
            numColumns = 8;
        }
        return numColumns;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing so the backward slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }
}
