package com.lanrotro.plantix.notifications.delegate;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;

/**
 * Base of the delegates that render one kind of notification list row.
 */
public abstract class AbsNotificationAdapterDelegate<M extends NotificationItemModel, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<M, NotificationItemModel, VH> {
}
