/*
 * Adapts filtering by crop over Hosts values. Each value is labelled by its translated name, and
 * the list is sorted with preselected crops first and then alphabetically, ignoring case.
 */
package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;
import java.util.Comparator;

class CropAdapter extends AbsFilterAdapter<Hosts> {
    CropAdapter(Context context, Collection<Hosts> sortedList, Collection<Hosts> preselected) {
        super(context, sortedList, preselected);
    }

    @Override
    protected Comparator<Hosts> getComparator(Context context) {
        Resources res = context.getResources();
        // With B preselected and input A, B, C, the order becomes B, A, C: selected before
        // unselected, then by translation.
        return (o1, o2) -> {
            if (selections.contains(o1) && !selections.contains(o2)) {
                return -1;
            }
            if (!(selections.contains(o1)) && selections.contains(o2)) {
                return 1;
            }
            // This comparison is reached only when both or neither are selected, and the tie is
            // broken by the translated name, ignoring case.
            return o1.getTranslation(res).compareToIgnoreCase(o2.getTranslation(res));
        };
    }

    @Override
    protected String getTextFor(Hosts hosts, Context context) {
        return hosts.getTranslation(context.getResources());
    }
}
