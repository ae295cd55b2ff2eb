/*
 * Shows a toast on the main thread with text taken from the command data. toastText is required: a
 * missing or empty value throws out of processInternal before anything is shown. A missing or
 * empty toastLength is reported and treated as "short", and any value other than "long" also gives
 * a short toast.
 */
package com.lanrotro.plantix.fcm.commands;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringMapData;

public final class CommandSimpleToast extends FcmCommand {

    @Override
    public void processInternal(@NonNull StringMapData data) throws FcmCommandDataNotParsableException {
        Budgie.v("process()");

        FcmCommandParser parser = new FcmCommandParser(data);
        String toastText = parser.getStringValue("toastText");
        String lengthString;
        try {
            lengthString = parser.getStringValue("toastLength");
        } catch (FcmCommandDataNotParsableException fcmCommandDataNullException) {
            CaughtExceptionHandlerImpl.printAndReport(fcmCommandDataNullException);
            lengthString = "short";
        }

        boolean showLong = lengthString.equals("long");

        // Posting to the main looper puts the toast on the UI thread whichever thread calls
        // processInternal.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(App.get(), toastText, showLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    @Override
    public boolean canBeProcessed() {
        return true;
    }
}
