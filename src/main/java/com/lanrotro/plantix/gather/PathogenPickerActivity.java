/*
 * Lets the user pick a pathogen for the crop passed in the start intent. On create it saves that
 * crop id as the gather selection, then observes all minimal pathogens. It keeps those whose crop
 * ids contain the crop, sorts them translated-first then by name, and hands them to the adapter.
 * The search box filters the adapter on every text change, and load failures are logged or
 * reported depending on whether I/O caused them.
 */
package com.lanrotro.plantix.gather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenMinimal;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathogenPickerActivity extends SecondLevelActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PathogenPickerAdapter recyclerAdapter;

    /**
     * Translated pathogens sort before untranslated ones, and within each group names compare
     * ignoring case. A translated "Rust" precedes an untranslated "Blight", and untranslated
     * "blight" precedes untranslated "Mildew".
     */
    private static Comparator<PathogenMinimal> byTranslatedAndName = (p1, p2) -> {
        int translated = 0;
        if (p1.isTranslated() == p2.isTranslated()) {
            translated = 0;
        } else if (p2.isTranslated()) {
            translated = +1;
        } else if (p1.isTranslated()) {
            translated = -1;
        }

        return translated != 0 ? translated : p1.getName().compareToIgnoreCase(p2.getName());
    };

    /**
     * The crop id travels under "arg_crop_id", the same key onCreate reads it back with.
     */
    public static void start(@NonNull Context context, @NonNull String cropId) {
        Intent intent = new Intent(context, PathogenPickerActivity.class);
        intent.putExtra("arg_crop_id", cropId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_picker);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new PathogenPickerAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);

        String cropId = getIntent().getStringExtra("arg_crop_id");
        // Saved as the selection as soon as the screen opens, before any pathogen is picked, so
        // later stored images use this crop even if the user backs out.
        GatherRepository.getInstance().setSelectedCropId(cropId);

        // Only a successful result swaps the progress bar for the list, and each success refilters
        // and resorts the full list. A failure changes no views.
        PathogenRepository.getInstance().getAllPathogensMinimal().observe(this, resource -> {
            if (resource != null) {
                if (resource.isSuccess()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    List<PathogenMinimal> filtered = new ArrayList<>();
                    for (PathogenMinimal pathogen : resource.getData()) {
                        if (pathogen.getCropIds().contains(cropId)) {
                            filtered.add(pathogen);
                        }
                    }

                    Collections.sort(filtered, byTranslatedAndName);
                    recyclerAdapter.setPathogenMinimals(filtered);
                } else if (resource.isFailure()) {
                    Throwable throwable = resource.getThrowable();
                    // An IOException, or one that is the direct cause, is only logged; every other
                    // throwable goes to printAndReport.
                    if (throwable instanceof IOException || (throwable.getCause() instanceof IOException)) {
                        Budgie.e(throwable);
                    } else {
                        CatchedExceptionHandler.printAndReport(throwable);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, because filtering
        // already follows each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Each keystroke runs the adapter's Filter with the full query text; returning true marks
        // the change as handled.
        recyclerAdapter.getFilter().filter(newQuery);
        return true;
    }
}
