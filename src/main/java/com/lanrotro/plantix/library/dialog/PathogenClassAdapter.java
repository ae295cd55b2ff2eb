package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.lanrotro.plantix.library.PathogenClass;

import java.util.Collection;
import java.util.Comparator;

class PathogenClassAdapter extends AbsFilterAdapter<PathogenClass>{
    PathogenClassAdapter(Context context, Collection<PathogenClass> sortedList, Collection<PathogenClass> preselected) {
        super(context, sortedList, preselected);
    }

    @Override
    protected Comparator<PathogenClass> getComparator(Context context) {
        Resources res = context.getResources();
        // Selected classes come before unselected ones. Within each group, classes are compared by
        // translated class name, ignoring case. Each comparison scans the selections list.
        return (o1, o2) -> {
            if(selections.contains(o1) && !selections.contains(o2)){
                return -1;
            }
            if(!(selections.contains(o1)) && selections.contains(o2)){
                return 1;
            }
            return o1.getClassTranslation(res).compareToIgnoreCase(o2.getClassTranslation(res));
        };
    }

    @Override
    protected String getTextFor(PathogenClass pathogenClass, Context context) {
        return pathogenClass.getClassTranslation(context.getResources());
    }
}
