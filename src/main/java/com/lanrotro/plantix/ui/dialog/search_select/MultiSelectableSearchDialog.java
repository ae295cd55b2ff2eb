/*
 * Full-screen dialog that shows a searchable checkbox list and returns every checked item. The
 * constructor sorts a copy of the items with Searchable.COMPARATOR, seeds a selection list from
 * items already marked selected, and gives the adapter a callback that toggles membership in that
 * list. The OK button unwraps each selected item with get(), passes the values to the listener and
 * dismisses the dialog. Each non-empty search query goes to adapter.searchFor.
 */
package com.lanrotro.plantix.ui.dialog.search_select;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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

public class MultiSelectableSearchDialog extends AppCompatDialog implements TextWatcher {
  public final Adapter adapter;
  @BindView(R.id.dialog_list_search_title)
  public TextView dialogTitle;
  @BindView(R.id.dialog_list_search_editText)
  public EditText searchView;
  @BindView(R.id.dialog_list_search_recyclerView)
  public RecyclerView listRv;

  public <T> MultiSelectableSearchDialog(Context context, String title,
                                         List<Searchable<T>> items, OnSelectedListener<T> listener) {
    super(context);
    // Android requires window features to be requested before content is set, so this must stay
    // ahead of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_search_selection);
    // Binding only works after setContentView, because the annotated views must already be in the
    // layout.
    ButterKnife.bind(this);
    dialogTitle.setText(title);
    List<Searchable<T>> sortedItems = new ArrayList<>(items);
    Collections.sort(sortedItems, Searchable.COMPARATOR);
    List<Searchable<T>> selectedItems = new ArrayList<>();
    // Scans the unsorted input, so items preselected at the start stay in input order, ahead of
    // any items checked later.
    for (Searchable<T> item : items) {
      if (item.isSelected()) {
        selectedItems.add(item);
      }
    }
    adapter = new Adapter(sortedItems, R.layout.searchable_item_view_checkbox,
        (position, isChecked, adapter) -> {
          // The position indexes sortedItems. Membership is toggled with contains/remove, which
          // compare by equals, and the callback hands isChecked back unchanged.
          Searchable<T> item = sortedItems.get(position);
          if (selectedItems.contains(item)) {
            selectedItems.remove(item);
          } else {
            selectedItems.add(item);
          }
          return isChecked;
        });
    findViewById(R.id.dialog_search_selection_ok).setOnClickListener(v -> {
      // Example: with items A, B, C and B preselected, the list starts as [B]; tapping C gives [B,
      // C], tapping B then gives [C], so OK delivers C's value.
      List<T> selection = new ArrayList<>();
      for (Searchable<T> item : selectedItems) {
        selection.add(item.get());
      }
      listener.onSelectionDone(this, selection);
      dismiss();
    });
    listRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    listRv.setAdapter(adapter);
    searchView.addTextChangedListener(this);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The query is trimmed and lowercased with the default locale. A blank query skips searchFor
    // entirely.
    String query = s.toString().trim().toLowerCase(Locale.getDefault());
    if (!query.isEmpty()) {
      adapter.searchFor(query, getContext().getResources());
    }
  }

  @Override
  public void show() {
    // The window attributes are copied after super.show(), then widened to MATCH_PARENT in both
    // directions so the dialog fills the screen.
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

    void onSelectionDone(MultiSelectableSearchDialog dialog, List<T> list);
  }
}
