/*
 * Holds the rows of the pathogen details screen and routes each one to a delegate. A row's
 * delegate is found by asking the delegates in order. The view type is the index of a
 * delegate-class and identifier pair, assigned the first time that pair is met and kept for the
 * adapter's lifetime. onCreateViewHolder uses that index to reach the delegate that creates the
 * holder. The diff asks the new row for a payload of changes against the old one. Binding merges
 * these into a set for the delegate, where an empty set means a full bind.
 */
package com.lanrotro.plantix.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.library.delegate.pathogen_details.AbsDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.ActionListener;
import com.lanrotro.plantix.library.delegate.pathogen_details.HeadDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.HeadedTextDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.OutlinedButtonDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.PathogenDetailsHeadDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.PathogenDetectedHeadDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.PathogenDetectedHeadLegacyDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.SadeEntranceDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.SwitchableHeadedTextDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.SwitchablePesticideDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.SwitchableSubHeadDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.SwitchableTextDelegate;
import com.lanrotro.plantix.library.delegate.pathogen_details.TextDelegate;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The pathogen details list. Each item goes to the first delegate that claims it; every distinct
 * item identifier of a delegate gets its own view type, so rows of one identifier share holders.
 * Items are replaced through updateItems, which animates the difference.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PathogenDetailAdapter extends RecyclerView.Adapter<AbsDelegate.ViewHolder> {

    // Order is priority: the first delegate that claims a row wins, so a delegate listed earlier
    // shadows later ones for rows both would claim.
    private final List<AbsDelegate> delegates = new ArrayList<>();
    // This list and viewTypeDelegates run in parallel: index n holds the id and the delegate of
    // view type n.
    private final List<String> viewTypeIds = new ArrayList<>();
    private final List<AbsDelegate> viewTypeDelegates = new ArrayList<>();
    // Replaced only by updateItems.
    private final List<PathogenDetailItem> items = new ArrayList<>();

    public PathogenDetailAdapter(ActionListener actionListener) {
        delegates.add(new PathogenDetailsHeadDelegate(actionListener));
        delegates.add(new PathogenDetectedHeadDelegate(actionListener));
        delegates.add(new PathogenDetectedHeadLegacyDelegate(actionListener));
        delegates.add(new HeadDelegate());
        delegates.add(new HeadedTextDelegate());
        delegates.add(new TextDelegate());
        delegates.add(new SwitchableHeadedTextDelegate());
        delegates.add(new SwitchablePesticideDelegate(actionListener));
        delegates.add(new SwitchableSubHeadDelegate());
        delegates.add(new SwitchableTextDelegate());
        delegates.add(new OutlinedButtonDelegate(actionListener));
        delegates.add(new SadeEntranceDelegate(actionListener));
    }

    /**
     * Adds a delegate for rows that only some screens show, such as the treatment tabs. Add it
     * before the first items are set.
     */
    public void addDelegate(AbsDelegate delegate) {
        // Appended after the built-in delegates, so it only gets rows that none of them claims.
        delegates.add(delegate);
    }

    /** The items shown, in order; the list dividers read them. */
    public List<PathogenDetailItem> getItems() {
        return items;
    }

    /** The number of the grid's columns the item at position takes. */
    public int getSpanSize(int position) {
        // Read by the grid's span lookup, so every row decides its own width.
        return items.get(position).getSpanCount();
    }

    public void updateItems(List<PathogenDetailItem> newItems) {
        // Copied before the clear below, since the diff callback reads the old rows while they are
        // being compared.
        List<PathogenDetailItem> oldItems = new ArrayList<>(items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Same item decides whether a row moves or is replaced. Same content then decides
                // whether it needs a rebind.
                return oldItems.get(oldPosition).isSameItem(newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).isSameContent(newItems.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                Collection<?> payload = newItems.get(newPosition).generatePayloadFor(oldItems.get(oldPosition));
                // An empty payload becomes null, which makes RecyclerView bind the row fully
                // instead of partially.
                return payload == null || payload.isEmpty() ? null : payload;
            }
        });
        items.clear();
        items.addAll(newItems);
        // The rows are swapped in before dispatch, so the positions that the notifications report
        // match the new list.
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PathogenDetailItem item = items.get(position);
        AbsDelegate delegate = delegateFor(position);
        // For example, a delegate class named HeadDelegate with identifier x yields
        // "…HeadDelegate/x". Rows with the same pair reuse each other's holders.
        String id = delegate.getClass().getName() + "/" + delegate.identifierOf(item);
        // A linear search over the known ids, which are few.
        int viewType = viewTypeIds.indexOf(id);
        // An unseen id becomes the next view type. Ids are never removed, so a view type keeps its
        // meaning for as long as the adapter exists.
        if (viewType < 0) {
            viewTypeIds.add(id);
            viewTypeDelegates.add(delegate);
            viewType = viewTypeIds.size() - 1;
        }
        return viewType;
    }

    @NonNull
    @Override
    public AbsDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewTypeDelegates.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsDelegate.ViewHolder holder, int position) {
        // With no payloads, the change set below is empty, which the delegate treats as a full
        // bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull AbsDelegate.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Several diffs can queue payloads for one row before it is bound. Their changes are
        // merged into one set, and payloads that are not collections are ignored.
        Set<Object> changes = new HashSet<>();
        for (Object payload : payloads) {
            if (payload instanceof Collection) {
                changes.addAll((Collection<?>) payload);
            }
        }
        // The delegate is looked up again here rather than cached, so it reflects the current
        // rows.
        delegateFor(position).bind(items.get(position), holder, changes);
    }

    private AbsDelegate delegateFor(int position) {
        for (AbsDelegate delegate : delegates) {
            // A delegate sees the whole list and the position, so its claim can depend on
            // neighbouring rows.
            if (delegate.claims(items.get(position), items, position)) {
                return delegate;
            }
        }
        // A row that no delegate claims is an error; there is no fallback view type.
        throw new IllegalStateException("No delegate for " + items.get(position).getClass().getSimpleName() + " at " + position);
    }
}
