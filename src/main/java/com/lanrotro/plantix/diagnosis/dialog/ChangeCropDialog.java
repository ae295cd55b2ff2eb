/*
 * Opens a crop picker that lists every active host except the current crop. The user's main crops
 * are sorted first, the rest in translated order. The dialog is dismissed before the chosen host
 * is passed to the callback.
 */
package com.lanrotro.plantix.diagnosis.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;

import java.util.ArrayList;
import java.util.List;

public final class ChangeCropDialog {

    public static void show(final Context context, final String cropKey, final List<String> mainCrops,
                            final Callback callback) {

        final Resources res = context.getResources();
        CropSelectionDialog.Builder builder = new CropSelectionDialog.Builder(context)
                .setCallback((dialog, selectedHost) -> {
                    dialog.dismiss();
                    callback.onCropSelected(selectedHost);
                })
                .setCrops(getCropList(cropKey))
                .setCropComparator((host1, host2) -> {
                    // Main crops sort before all others. If host1 is a main crop and host2 is not,
                    // -1 puts host1 first. Two main crops, or two other crops, fall back to
                    // translated order.
                    boolean isHost1Contained = mainCrops.contains(host1.key);
                    boolean isHost2Contained = mainCrops.contains(host2.key);
                    if (!isHost1Contained && isHost2Contained) {
                        return 1;
                    } else if (isHost1Contained && !isHost2Contained) {
                        return -1;
                    } else {
                        return Hosts.getTranslatedComparator(res).compare(host1, host2);
                    }
                });
        builder.show();
    }

    private static List<Hosts> getCropList(final String cropKey) {
        // Copying the list means the removal below leaves Hosts.allActive unchanged.
        List<Hosts> cropList = new ArrayList<>(Hosts.allActive);
        // Removes the first element equal to the current crop's host. If none is equal, the list
        // is left unchanged.
        cropList.remove(Hosts.getByKey(cropKey));
        return cropList;
    }

    public interface Callback {
        void onCropSelected(Hosts selectedHost);
    }
}
