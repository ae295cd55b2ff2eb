/*
 * Shows every drawable whose resource name starts with "crop_" in a four-column grid. It reads the
 * static int fields of the generated R.drawable class by reflection and collects the matching ones
 * as resource ids. The ids are then passed to DrawableDebugAdapter.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.debug.adapter.DrawableDebugAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DebugDrawableActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        List<Integer> resIds = new ArrayList<>();
        // The instance serves only as the receiver for Field.getInt. The generated fields are
        // static, so the receiver is not used for the read.
        com.lanrotro.plantix.R.drawable drawables = new com.lanrotro.plantix.R.drawable();
        Field[] fields = com.lanrotro.plantix.R.drawable.class.getDeclaredFields();
        for (Field f : fields) {
            try {
                if (f.getName().startsWith("crop_")) {
                    resIds.add(f.getInt(drawables));
                }
            } catch (Exception ignore) {}
        }
        recyclerView.setAdapter(new DrawableDebugAdapter(this, resIds));
    }
}
