/*
 * Shows a FocusCropListView on a white background, bound to fixed sample data. Nine anonymous
 * FocusCrop objects are built from a list of Hosts; each returns only its host key, with no sowing
 * date, not selected and no advisory requested. A separate FocusCrop for APPLE is passed as the
 * busy crop. The list and the busy crop together form the HomeFocusCropsItemModel that the view
 * binds.
 */
package com.lanrotro.plantix.debug.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.model.HomeFocusCropsItemModel;
import com.lanrotro.plantix.home.ui.FocusCropListView;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DebugFocusCropsViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FocusCropListView focusCrops = new FocusCropListView(this);
        focusCrops.setBackgroundColor(Color.WHITE);
        // WRAP_CONTENT height means the white background covers only as much height as the list
        // content needs.
        setContentView(focusCrops, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        List<FocusCrop> focusCropList = new ArrayList<>();
        for (Hosts host : Arrays.asList(Hosts.COTTON, Hosts.ALMOND, Hosts.APRICOT,
                Hosts.AVOCADO, Hosts.SPINACH, Hosts.BARLEY, Hosts.BEAN, Hosts.ADDITIONAL, Hosts.APPLE)) {
            // host is effectively final inside each loop pass, so each anonymous crop captures its
            // own host, and getCropKey returns that host's key.
            focusCropList.add(new FocusCrop() {

                @Override
                public String getCropKey() {
                    return host.key;
                }

                @Override
                public Date getSowingDate() {
                    return null;
                }

                @Override
                public boolean isSelected() {
                    return false;
                }

                @Override
                public boolean isAdvisoryRequested() {
                    return false;
                }
            });
        }

        // APPLE is also the last entry in the list above, so the busy crop is a separate object
        // with the same key as one listed crop.
        final Hosts busyHost = Hosts.APPLE;
        FocusCrop busyFocusCrop = new FocusCrop() {

            @Override
            public String getCropKey() {
                return busyHost.key;
            }

            @Override
            public Date getSowingDate() {
                return null;
            }

            @Override
            public boolean isSelected() {
                return false;
            }

            @Override
            public boolean isAdvisoryRequested() {
                return false;
            }
        };

        HomeFocusCropsItemModel model= new HomeFocusCropsItemModel(focusCropList, busyFocusCrop, false);
        focusCrops.bindFocusCrops(model);
    }
}
