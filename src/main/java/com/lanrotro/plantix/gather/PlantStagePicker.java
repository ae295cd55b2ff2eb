/*
 * Shows a single-choice dialog asking for the plant's current growth stage and turns the chosen
 * index into a stage key. The dialog labels in PLANT_STAGES and the cases in
 * getPlantStageKeyForSelection rely on the same index order, so they must change together.
 */
package com.lanrotro.plantix.gather;

import android.content.Context;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.TypedValue;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;

import java.util.ArrayList;
import java.util.List;

public class PlantStagePicker {
    /**
     * Filled once when the class is loaded; index 5, the last entry, is the unknown option.
     */
    private static List<String> PLANT_STAGES = new ArrayList<String>() {{
        add(App.getLocalizedString(R.string.cc_stage_seedling));
        add(App.getLocalizedString(R.string.cc_stage_vegetative));
        add(App.getLocalizedString(R.string.cc_stage_flowering));
        add(App.getLocalizedString(R.string.cc_stage_fruiting));
        add(App.getLocalizedString(R.string.cc_stage_harvesting));
        add(App.getLocalizedString(R.string.action_unknown));
    }};

    public static void showPlantStagePicker(
            Context context, DialogInterface.OnClickListener clickListener
    ) {
        CharSequence[] items = PLANT_STAGES.toArray(new CharSequence[PLANT_STAGES.size()]);

        TextView view = new TextView(context);
        view.setTextColor(ContextCompat.getColor(context, R.color.black));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Padding values are raw pixels, not dp.
        view.setPadding(48, 48, 48, 16);
        view.setText(context.getString(R.string.plant_stage_current_question));

        // Preselects the last item (unknown). The same listener receives item indexes and the OK
        // button's BUTTON_POSITIVE.
        new AlertDialog.Builder(context)
                .setCustomTitle(view)
                .setSingleChoiceItems(items, items.length - 1, clickListener)
                .setPositiveButton(context.getString(R.string.action_ok), clickListener)
                .setCancelable(true)
                .show();
    }

    /**
     * Example: 1 gives "growth"; 5, or any other value including the negative button constants,
     * gives "unknown".
     */
    public static String getPlantStageKeyForSelection(int selection) {
        switch (selection) {
            case 0:
                return "seedling";
            case 1:
                return "growth";
            case 2:
                return "flowering";
            case 3:
                return "fruit";
            case 4:
                return "harvest";
            default:
                return "unknown";
        }
    }
}
