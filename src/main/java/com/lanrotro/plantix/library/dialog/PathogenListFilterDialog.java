/*
 * Provides a full-window dialog listing filter choices for either pathogen classes or crops, with
 * a factory for each that builds the matching adapter. The OK button passes the adapter's
 * selections to the listener and dismisses the dialog. The clear-all button only notifies the
 * listener, leaving the dialog open and the checkboxes unchanged. Width and height are maximized
 * each time the dialog is shown.
 */
package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.pathogens.PathogenClass;

import java.util.Collection;
import java.util.List;

public class PathogenListFilterDialog extends AppCompatDialog {

    @BindView(R.id.dialog_library_filter_recyclerView)
    RecyclerView listRv;
    @BindView(R.id.dialog_search_selection_ok)
    Button actionFilter;
    @BindView(R.id.dialog_library_filter_clearAll)
    Button actionClear;

    /**
     * Preselected classes start checked and are sorted to the top by the adapter.
     */
    public static PathogenListFilterDialog createForPathogenClass(Context context, Collection<PathogenClass> pathogenClasses,
                                                                  Collection<PathogenClass> selectedClasses,
                                                                  OnSelectedListener<PathogenClass> listener) {
        return new PathogenListFilterDialog(context, new PathogenClassAdapter(context, pathogenClasses, selectedClasses), listener);
    }

    public static PathogenListFilterDialog createForCrop(Context context, Collection<Hosts> hosts,
                                                         Collection<Hosts> selections,
                                                         OnSelectedListener<Hosts> listener) {
        return new PathogenListFilterDialog(context, new CropAdapter(context, hosts, selections), listener);
    }

    /**
     * The shared type parameter ties the adapter's item type to the listener's, so the selections
     * passed on always match.
     */
    private <T> PathogenListFilterDialog(Context context, AbsFilterAdapter<T> adapter, OnSelectedListener<T> listener) {
        super(context);
        // This must come before setContentView, since Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_library_filter);
        // Binding runs after setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setAdapter(adapter);
        actionFilter.setOnClickListener(v -> {
            // The adapter's live selection list is passed as is, not a copy.
            listener.onSelectionDone(this, adapter.selections);
            dismiss();
        });
        // Clear-all neither dismisses the dialog nor unchecks rows here; any reaction is left to
        // the listener.
        actionClear.setOnClickListener(v -> listener.onClearAll(this));
    }

    @Override
    public void show() {
        // The size is applied after super.show(), and each call maximizes the window again.
        super.show();
        maximizeWidth();
    }

    private void maximizeWidth() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();

        // getWindow() can return null, and in that case the size is left as it is.
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.dialog_search_selection_ok)
    public void onClickActionFilter() {
    }

    /**
     * Callers receive both actions with the dialog itself, so they can dismiss or update it.
     */
    public interface OnSelectedListener<T> {
        void onClearAll(PathogenListFilterDialog dialog);

        void onSelectionDone(PathogenListFilterDialog dialog, List<T> selections);
    }
}
