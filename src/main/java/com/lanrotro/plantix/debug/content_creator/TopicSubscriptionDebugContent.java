/*
 * Builds a debug screen section with two buttons that subscribe or unsubscribe the device from
 * messaging topics, one topic per focus crop key. createContentList only assembles the heading,
 * text and button items. Pressing a button calls changeFocusCropSubscriptions, which reads the
 * current focus crops once from the repository's flow, calls the messaging library for each crop
 * key and reports the outcome in a toast.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;

import java.util.List;

public class TopicSubscriptionDebugContent extends DebugContentCreator {
    public TopicSubscriptionDebugContent(QaDebugActivity activity) {
        super(activity);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public List<DebugItem> createContentList(final QaDebugActivity activity) {
        final DebugItemListBuilder listBuilder = new DebugItemListBuilder();
        listBuilder.addHead1("Topic subscriptions");
        listBuilder.addHideableText("Subscribe here to specific topcis.");
        listBuilder.addHead2("Focus crops");
        // Each button gets its position in the list as its id, so ids follow insertion order after
        // the heads and text above.
        listBuilder.addButton("Subscribe to FocusCrops", view -> changeFocusCropSubscriptions(true));
        listBuilder.addButton("Unsubscribe from FocusCrops", view -> changeFocusCropSubscriptions(false));
        return listBuilder.build();
    }

    /**
     * Runs on each button press, and subscribe chooses subscribeToTopic over unsubscribeFromTopic.
     * The flow is turned into LiveData and observed without a lifecycle owner, so the observer has
     * to detach itself.
     */
    public final void changeFocusCropSubscriptions(final boolean subscribe) {
        final FocusCropRepository cropRepository = InjectorUtils.getFocusCropRepo();
        final LiveData<List<FocusCrop>> liveData = FlowLiveDataConversions.asLiveData(cropRepository.getFocusCropsFlow());
        liveData.observeForever(new Observer<List<FocusCrop>>() {
            @Override
            public void onChanged(List<FocusCrop> focusCrops) {
                // Removing the observer on the first value makes this a one-shot read. Without it,
                // every later emission of the flow would repeat the topic calls and the toast, and
                // the observer would stay registered.
                liveData.removeObserver(this);
                // A null or empty crop list changes no topic and shows the failure toast instead.
                if (focusCrops != null && !focusCrops.isEmpty()) {
                    for (FocusCrop focusCrop : focusCrops) {
                        String cropKey = focusCrop.getCrop().getKey();
                        if (subscribe) {
                            FirebaseMessaging.getInstance().subscribeToTopic(cropKey);
                        } else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(cropKey);
                        }
                    }
                    // With three crops and subscribe true, this reads "Subscribed to 3 crops.".
                    // The count is of requests made, since the topic calls are not awaited.
                    Toast.makeText(App.get(), (subscribe ? "Subscribed to" : "Unsubscribed from") + " " + focusCrops.size() + " crops.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.get(), "Failed to subscribe.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
