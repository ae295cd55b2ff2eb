/*
 * Shows the assist-type step of boarding as a two-column grid: one header text item, then one
 * selectable item for each AssistType constant. The host activity must implement
 * ConventionalUiPresenter. The host supplies the item listener, reports whether a selection exists
 * and receives this fragment when the next button is tapped. Views are bound in onCreateView
 * before onViewCreated fills the adapter, and refreshUi and showNextButton are public so the
 * selection can be redrawn from outside.
 */
package com.lanrotro.plantix.boarding.conventional_bot.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.conventional_bot.activities.ConventionalUiPresenter;
import com.lanrotro.plantix.boarding.conventional_bot.adapter.ConventionalRecyclerViewAdapter;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalAssistModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalTextModel;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AssistTypeFragment extends Fragment {
    @BindView(R.id.fragment_boarding_assist_type_rv)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_boarding_assist_type_nextBtn)
    View nextButton;
    private ConventionalUiPresenter uiPresenter;
    private ConventionalRecyclerViewAdapter adapter;

    public AssistTypeFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on any other host, so uiPresenter is non-null by the time onCreateView uses
        // it.
        if (context instanceof ConventionalUiPresenter) {
            uiPresenter = (ConventionalUiPresenter) context;
        } else {
            throw new IllegalStateException("Context is not a ConventionalUiPresenter!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boarding_assist_type, container, false);
        ButterKnife.bind(this, view);

        // Item taps go through the listener the host provides; the fragment itself keeps no
        // selection state.
        AbsConventionalItemModelDelegate.Listener actionListener = uiPresenter.getActionListener();
        adapter = new ConventionalRecyclerViewAdapter(actionListener);
        recyclerView.setAdapter(adapter);

        GridLayoutManager manager = new NpaGridLayoutManager(container.getContext(), 2);
        // Each position takes its model's span. The TEXT header returns 2 and fills a row, while
        // ASSIST items return 1 and sit two per row. For example, a header plus four options lays
        // out as the header, then options 1–2, then options 3–4. The lookup reads the adapter's
        // current list, so positions must match the items already set.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return adapter.getItems().get(i).getSpan();
            }
        });
        recyclerView.setLayoutManager(manager);

        nextButton.setOnClickListener(v -> uiPresenter.onAssistTypeDone(this));
        // Runs while getView() is still null, so the initial visibility is applied without a
        // transition.
        showNextButton(uiPresenter.hasAssistTypeSelection());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is rebuilt on every view creation: the header first, then the options in the
        // order of AssistType.values().
        List<ConventionalItemModel> list = new ArrayList<>();
        list.add(new ConventionalTextModel(R.string.boarding_convention_assist_title, R.string.boarding_convention_assist_task));
        for (AssistType assistType : AssistType.values()) {
            list.add(new ConventionalAssistModel(assistType));
        }
        adapter.updateItem(list);
    }

    public void refreshUi() {
        if (adapter != null) {
            // Every row is rebound with a non-null payload, which lets RecyclerView update the
            // existing holders in place instead of swapping them.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
        }
    }

    public void showNextButton(boolean show) {
        if (getView() != null) {
            AutoTransition autoTransition = new AutoTransition();
            // Excluding the list's children keeps the grid items from animating while the button
            // appears or disappears.
            autoTransition.excludeChildren(recyclerView.getId(), true);
            TransitionManager.beginDelayedTransition((ViewGroup) getView(), autoTransition);
        }
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
