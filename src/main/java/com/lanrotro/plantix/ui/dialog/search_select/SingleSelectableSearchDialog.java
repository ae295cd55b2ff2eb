/*
 * Full-screen dialog with a searchable radio list that returns a single item. It sorts a copy of
 * the items, seeds a Selection with the first item in input order that is already marked selected,
 * and gives the adapter a callback that clears the old row's mark before recording the new pick.
 * OK passes the unwrapped item to the listener and dismisses, but only when an item has been
 * chosen. Each non-empty query goes to adapter.searchFor, and showSearch hides or shows the search
 * field with its divider.
 */
package com.lanrotro.plantix.ui.dialog.search_select;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SingleSelectableSearchDialog extends AppCompatDialog implements TextWatcher {
  public final Adapter adapter;

  @BindView(R.id.dialog_list_search_title)
  public TextView dialogTitle;

  @BindView(R.id.dialog_list_search_editText)
  public EditText searchView;

  @BindView(R.id.dialog_list_search_recyclerView)
  public RecyclerView listRv;

  public <T> SingleSelectableSearchDialog(Context context, String title, List<? extends Searchable<T>> list, OnSelectedListener<T> listener) {
    super(context);
    Searchable.SearchableComparator comparator = Searchable.COMPARATOR;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_search_selection);
    ButterKnife.bind(this);
    dialogTitle.setText(title);
    final List<Searchable<T>> sortedList = new ArrayList<>(list);
    Collections.sort(sortedList, comparator);
    final Selection selection = new Selection();
    // The break keeps only the first marked item; any later items marked selected are left as they
    // are.
    for (Searchable<T> searchable : list) {
      if (searchable.isSelected()) {
        selection.item = searchable;
        break;
      }
    }
    adapter = new Adapter(sortedList, R.layout.searchable_item_view_radio, (position, isChecked, adapter1) -> {
      // Example: sorted [A, B, C] with B chosen, tapping C: indexOf(B) is 1, so internalList row 1
      // is unmarked and refreshed with payload 0, then C is recorded. The lookup relies on equals
      // and on internalList sharing sortedList's indexing.
      if (selection.item != null) {
        int oldIndex = sortedList.indexOf(selection.item);
        if (oldIndex >= 0) {
          adapter1.internalList.get(oldIndex).isSelected = false;
          adapter1.notifyItemChanged(oldIndex, 0);
        }
      }
      // Returning true keeps the tapped row checked.
      selection.item = sortedList.get(position);
      return true;
    });
    findViewById(R.id.dialog_search_selection_ok).setOnClickListener(v -> {
      // With nothing chosen, OK does nothing and the dialog stays open.
      if (selection.item != null) {
        // Selection holds a raw Searchable, so the value is cast back to T here.
        listener.onSelectionDone(SingleSelectableSearchDialog.this, (T) selection.item.get());
        dismiss();
      }
    });
    listRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    listRv.setAdapter(adapter);
    searchView.addTextChangedListener(this);
  }

  public void showSearch(boolean visible) {
    // GONE also removes the field and divider from the layout, not just from view.
    int visibility = visible? View.VISIBLE : View.GONE;
    findViewById(R.id.dialog_list_search_editTextDivider).setVisibility(visibility);
    searchView.setVisibility(visibility);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    // Blank or whitespace-only input never reaches searchFor.
    String query = s.toString().trim().toLowerCase(Locale.getDefault());
    if (!query.isEmpty()) {
      adapter.searchFor(query, getContext().getResources());
    }
  }

  @Override
  public void show() {
    // Attributes are read after super.show() and set to MATCH_PARENT, so the dialog fills the
    // screen.
    super.show();
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    Window window = getWindow();
    if (window != null) {
      layoutParams.copyFrom(window.getAttributes());
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
    }
  }

   public interface OnSelectedListener<T> {
     void onSelectionDone(SingleSelectableSearchDialog dialog, T selection);
   }
}
