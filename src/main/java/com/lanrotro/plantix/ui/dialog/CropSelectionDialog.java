/*
 * Shows crops (Hosts) in a three-column grid, lets the user narrow them with a typed search, and
 * reports the tapped crop to a Callback. Builder collects the options, and its show() builds the
 * dialog, seeds both the filter's full list and the adapter with the crops, wires the
 * cancel/action button and shows the window at full size. A search goes through
 * VarietiesQueryFilter: performFiltering matches the query against each crop's translated name,
 * and publishResults hands the matches to updateList. updateList sorts them, diffs them against
 * the shown list and dispatches only the changes. originalList holds everything a query can find,
 * and varieties holds what is on screen.
 */
package com.lanrotro.plantix.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.fragment.OnBackPressListener;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CropSelectionDialog extends AppCompatDialog {

    public OnBackPressListener onBackPressListener;
    public Callback callback;

    @BindView(R.id.dialog_title) public TextView dialogTitle;
    @BindView(R.id.dialog_cancel_btn) public MaterialButton cancelBtn;
    @BindView(R.id.dialog_crop_recycler_view) public RecyclerView recyclerView;

    public final Adapter adapter;

    public View.OnClickListener actionListener;

    /**
     * Private, so dialogs are built only through Builder. ButterKnife.bind must follow
     * setContentView so that recyclerView and the other bound views exist. A null comparator falls
     * back to the translated-name comparator.
     */
    private CropSelectionDialog(Context context, int theme, @Nullable Comparator<Hosts> hostsComparator) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_crop_selection);
        ButterKnife.bind(this);
        if (hostsComparator == null) {
            hostsComparator = Hosts.getTranslatedComparator(context.getResources());
        }
        adapter = new Adapter(this, context, hostsComparator);
        // Three columns, with 8dp of padding around every item.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new PaddingDecoration(context.getResources().getDimensionPixelSize(R.dimen.d_8dp), PaddingDecoration.Mask.ALL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The listener gets the first chance; when it returns true, the dialog stays open.
        boolean backPressConsumed = onBackPressListener != null && onBackPressListener.backPressConsumed();
        if (!backPressConsumed) {
            super.onBackPressed();
        }
    }

    @OnEditorAction(R.id.dialog_search_view)
    public boolean onQueryEndClick(TextView v, int actionId) {
        // Only the search action runs the query and closes the keyboard. Other actions return
        // false, so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            adapter.queryFor(v.getText());
            KeyboardUtil.closeKeyboard(getCurrentFocus());
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), when the window exists. It copies the current attributes and
        // changes only the width and height to MATCH_PARENT.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public interface Callback {
        void onSelected(CropSelectionDialog dialog, Hosts hosts);
    }

    public static class Adapter extends RecyclerView.Adapter {

        public final List<Hosts> varieties = new ArrayList<>();
        /**
         * The owning dialog. Its callback is read at click time, which is why Builder.show()
         * refuses to run without one.
         */
        public final CropSelectionDialog listener;
        public final Comparator<Hosts> hostsComparator;
        public final VarietiesQueryFilter filter;
        public final Resources resources;

        public Adapter(CropSelectionDialog listener, Context context, Comparator<Hosts> hostsComparator) {
            this.listener = listener;
            this.hostsComparator = hostsComparator;
            filter = new VarietiesQueryFilter(this);
            this.resources = context.getResources();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return varieties.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Hosts variety = varieties.get(position);
            viewHolder.textView.setText(variety.getTranslation(viewHolder.imageView.getResources()));
            viewHolder.imageView.setImageResource(variety.iconRes);
            // Set again on each bind so that the click reports the crop now bound to this row.
            viewHolder.itemView.setOnClickListener(view -> {
                listener.callback.onSelected(listener, variety);
            });
        }

        public void queryFor(CharSequence charSequence) {
            // Filter.filter runs performFiltering on a worker thread and publishResults on the
            // main thread.
            filter.filter(charSequence);
        }

        public final void updateList(List<Hosts> newList) {
            // Sorts the given list in place. The diff is computed while varieties still holds the
            // old rows and is dispatched after the swap, so the adapter's item count matches the
            // new data.
            Collections.sort(newList, hostsComparator);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new Hosts.DiffUtility(varieties, newList));
            varieties.clear();
            varieties.addAll(newList);
            diffResult.dispatchUpdatesTo(this);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.crop_selection_item_icon) public ImageView imageView;
            @BindView(R.id.crop_selection_item_text) public TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public static class VarietiesQueryFilter extends Filter {
            public final Adapter adapter;
            public final List<Hosts> filteredList = new ArrayList<>();
            /**
             * The full crop set that every query searches; Builder.show() fills it.
             */
            public final List<Hosts> originalList = new ArrayList<>();

            private VarietiesQueryFilter(Adapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // A new list is built on every run and passed as results.values. updateList
                // copies it into varieties, so the adapter never keeps this list itself.
                List<Hosts> filteredList = new ArrayList<>();
                FilterResults results = new FilterResults();

                // An empty query restores all crops. Otherwise query and names are both lowercased
                // in the default locale, so " Ma " becomes "ma" and matches any name that contains
                // "ma".
                if (constraint.length() == 0) {
                    filteredList.addAll(originalList);
                } else {
                    String filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();
                    for (Hosts hosts : originalList) {
                        String varietyName = hosts.getTranslation(adapter.resources);
                        if (varietyName.toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                            filteredList.add(hosts);
                        }
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                adapter.updateList((ArrayList<Hosts>) results.values);
            }
        }
    }

    public static class Builder {
        /**
         * -1 means unset; title and button text are applied only when they are 0 or greater.
         */
        public int title = -1;
        public int actionBtnTextId = -1;
        public View.OnClickListener actionListener = null;
        public Callback callback = null;
        public OnBackPressListener onBackPressListener = null;
        public List<Hosts> cropList = null;
        public boolean showAdditional = false;
        public boolean hideCancel = false;
        /**
         * When true, AppTheme_FullScreenDialog is used; otherwise theme 0, the default dialog
         * theme.
         */
        public boolean asFullScreen = false;
        public Comparator<Hosts> hostsComparator;
        /**
         * Held weakly, so the builder does not keep the context alive; show() throws if it has
         * already been collected.
         */
        public final WeakReference<Context> weakContext;

        public Builder(Context context) {
            this.weakContext = new WeakReference<>(context);
        }

        /**
         * The action reuses the cancel button: the text is replaced, and the listener runs before
         * the dialog is dismissed.
         */
        public Builder setActionButton(int actionBtnTextId, View.OnClickListener listener) {
            this.actionBtnTextId = actionBtnTextId;
            this.actionListener = listener;
            return this;
        }

        public Builder setCallback(Callback callback) { this.callback = callback; return this; }

        public Builder setTitle(int title) { this.title = title; return this; }

        public Builder setCrops(List<Hosts> cropList) { this.cropList = cropList; return this; }

        public Builder setCropComparator(Comparator<Hosts> hostsComparator) { this.hostsComparator = hostsComparator; return this; }

        public Builder showAdditionalItem(boolean showAdditional) { this.showAdditional = showAdditional; return this; }

        public Builder hideCancelButton(boolean hideCancel) { this.hideCancel = hideCancel; return this; }

        public Builder setBackPressListener(OnBackPressListener onBackPressListener) { this.onBackPressListener = onBackPressListener; return this; }

        public CropSelectionDialog show() {
            // Checked first because item clicks call the callback directly.
            if (callback == null) {
                throw new NullPointerException("No callback defined, please provide a callback for this dialog.");
            }
            if (cropList == null) {
                // A copy, so adding or removing ADDITIONAL below never changes Hosts.allActive. A
                // list passed to setCrops, on the other hand, is changed in place.
                cropList = new ArrayList<>(Hosts.allActive);
            }
            Context context = weakContext.get();
            if (context == null) {
                throw new NullPointerException("No context. We need a context to build this dialog.");
            }
            int theme = asFullScreen ? R.style.AppTheme_FullScreenDialog : 0;

            CropSelectionDialog dialog = new CropSelectionDialog(context, theme, hostsComparator);
            dialog.callback = callback;
            dialog.onBackPressListener = onBackPressListener;
            if (!showAdditional) {
                cropList.remove(Hosts.ADDITIONAL);
            } else if (!cropList.contains(Hosts.ADDITIONAL)) {
                cropList.add(Hosts.ADDITIONAL);
            }
            // Seeded before updateList sorts cropList in place, so originalList keeps the order as
            // given. Search results are sorted by updateList anyway.
            dialog.adapter.filter.originalList.clear();
            dialog.adapter.filter.originalList.addAll(cropList);
            dialog.adapter.updateList(cropList);
            if (title >= 0) dialog.dialogTitle.setText(title);
            dialog.cancelBtn.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            if (actionBtnTextId >= 0) dialog.cancelBtn.setText(actionBtnTextId);
            dialog.actionListener = actionListener;
            // The button always dismisses the dialog, after running actionListener when there is
            // one.
            dialog.cancelBtn.setOnClickListener(v -> {
                if (dialog.actionListener != null) dialog.actionListener.onClick(v);
                dialog.dismiss();
            });
            // Calls the overridden show(), which stretches the window to full width and height.
            dialog.show();

            return dialog;
        }

    }
}
