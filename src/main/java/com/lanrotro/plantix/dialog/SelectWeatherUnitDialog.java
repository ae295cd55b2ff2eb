/*
 * Shows a single-choice dialog listing every TemperatureUnit value and hands the picked unit to a
 * Listener. show wraps each unit in a SearchableLocale, marks the one equal to currentUnit as
 * selected, hides the search field and opens the dialog. Each row's text is the unit's localized
 * name followed by its symbol in parentheses.
 */
package com.lanrotro.plantix.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.dialog.search_select.Searchable;
import com.lanrotro.plantix.ui.dialog.search_select.SingleSelectableSearchDialog;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.util.TemperatureUnitHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectWeatherUnitDialog {

    /**
     * Returns the dialog after it is already shown, so callers can dismiss it. The listener
     * receives only the unit, not the dialog that the click callback also gets.
     */
    public static SingleSelectableSearchDialog show(Context ctx, TemperatureUnit currentUnit, final Listener listener) {
        List<Searchable<TemperatureUnit>> localeList = createTempUnitWrappers(currentUnit);
        SingleSelectableSearchDialog dialog = new SingleSelectableSearchDialog(ctx, ctx.getString(R.string.settings_weather_temp_unit_dialog_title), localeList,
                (searchableSearchDialog, unit) -> listener.onSelected(unit));
        dialog.showSearch(false);
        dialog.show();
        return dialog;
    }

    /**
     * Rows follow the declaration order of TemperatureUnit.values(). A null currentUnit leaves
     * every row unselected, because equals(null) is false.
     */
    private static List<Searchable<TemperatureUnit>> createTempUnitWrappers(TemperatureUnit currentUnit) {
        List<Searchable<TemperatureUnit>> tempUnitList = new ArrayList<>();
        for (TemperatureUnit unit : TemperatureUnit.values()) {
            final SearchableLocale item = new SearchableLocale(unit);
            item.setSelected(unit.equals(currentUnit));
            tempUnitList.add(item);
        }
        return tempUnitList;
    }

    public interface Listener {
        void onSelected(TemperatureUnit unit);
    }

    private static class SearchableLocale implements Searchable<TemperatureUnit> {
        private final TemperatureUnit tempUnit;
        boolean isSelected = false;

        SearchableLocale(TemperatureUnit tempUnit) {
            this.tempUnit = tempUnit;
        }

        /**
         * Builds the row label from two TemperatureUnitHelper lookups, the name resource and then
         * the symbol, as "name (symbol)".
         */
        @Override
        public String getText(Resources resources) {
            return resources.getString(TemperatureUnitHelper.getNameResOfUnit(tempUnit))
                    + " (" + TemperatureUnitHelper.getSymbolOfUnit(tempUnit) + ")";
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public TemperatureUnit get() {
            return tempUnit;
        }
    }
}
