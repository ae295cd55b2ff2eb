/*
 * Adapts filtering by pathogen class. Each class is labelled with the title string from its
 * presentation, and the list is sorted with preselected classes first and then by that title,
 * ignoring case.
 */
package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.lanrotro.plantix.domain.pathogens.PathogenClass;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;

import java.util.Collection;
import java.util.Comparator;

class PathogenClassAdapter extends AbsFilterAdapter<PathogenClass>{
    PathogenClassAdapter(Context context, Collection<PathogenClass> sortedList, Collection<PathogenClass> preselected) {
        super(context, sortedList, preselected);
    }

    @Override
    protected Comparator<PathogenClass> getComparator(Context context) {
        Resources res = context.getResources();
        return (o1, o2) -> {
            if(selections.contains(o1) && !selections.contains(o2)){
                return -1;
            }
            if(!(selections.contains(o1)) && selections.contains(o2)){
                return 1;
            }
            // Both title resources are resolved to strings before comparing, so the order follows
            // the displayed language, not resource ids.
            return res.getString(PathogenClassPresentation.INSTANCE.get(o1).getTitle()).compareToIgnoreCase(res.getString(PathogenClassPresentation.INSTANCE.get(o2).getTitle()));
        };
    }

    @Override
    protected String getTextFor(PathogenClass pathogenClass, Context context) {
        // Uses the same title lookup as the comparator, so the shown labels match the sort key.
        return context.getString(PathogenClassPresentation.INSTANCE.get(pathogenClass).getTitle());
    }
}
