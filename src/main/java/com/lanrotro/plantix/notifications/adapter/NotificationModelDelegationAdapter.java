/*
 * Holds the rows in a list and lets the registered delegates pick how each row is drawn. Each of
 * the two listeners goes to its own delegate.
 */
package com.lanrotro.plantix.notifications.adapter;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.lanrotro.plantix.notifications.delegate.NotificationGroupActionListener;
import com.lanrotro.plantix.notifications.delegate.NotificationGroupDelegate;
import com.lanrotro.plantix.notifications.delegate.NotificationItemActionListener;
import com.lanrotro.plantix.notifications.delegate.NotificationItemDelegate;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list: single notifications and groups, each drawn by its delegate.
 */
public class NotificationModelDelegationAdapter extends ListDelegationAdapter<List<NotificationItemModel>> {

    /**
     * Payload that only rebinds the relative time of the single notification rows.
     */
    public static final int PAYLOAD_TIME_AGO = 0;

    public NotificationModelDelegationAdapter(@NonNull NotificationItemActionListener itemActionListener,
                                              @NonNull NotificationGroupActionListener groupActionListener) {
        // AdapterDelegates asks the delegates in the order they were added, so the item delegate
        // is checked before the group delegate.
        delegatesManager.addDelegate(new NotificationItemDelegate(itemActionListener));
        delegatesManager.addDelegate(new NotificationGroupDelegate(groupActionListener));
        // Starts with an empty list, so the adapter has items to count and bind before the first
        // updateItems call.
        setItems(new ArrayList<>());
    }

    public void updateItems(@NonNull List<NotificationItemModel> newItems) {
        // Copies the list, so later changes to the caller's list do not reach the adapter unless
        // updateItems is called again.
        setItems(new ArrayList<>(newItems));
        // Rebinds every row without diffing, even rows whose content did not change.
        notifyDataSetChanged();
    }

    public void refreshTimeAgo() {
        // The payload goes to every row, groups included. On an empty list the range is zero long
        // and no rows are rebound.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_TIME_AGO);
    }
}
