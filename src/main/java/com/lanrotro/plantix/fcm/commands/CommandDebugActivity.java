/*
 * A debug screen that closes itself unless the stored user id is in allowedIds, and otherwise
 * builds command messages and posts them to the Firebase Cloud Messaging send endpoint. Each send
 * button starts from getBasePayload, which sets the target, flavors, minFcmVersion and eventId.
 * The button then adds a subEventId and its own fields and calls send. The spinners and checkboxes
 * write into fields that getBasePayload reads at click time, so a payload reflects the controls as
 * they are when the button is pressed. send posts asynchronously with OkHttp and reports the
 * outcome through toasts and a WebView on the UI thread.
 */
package com.lanrotro.plantix.fcm.commands;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.debug.view.listener.HiddenClickListener;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildFlavor;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CommandDebugActivity extends Activity {
    /**
     * onCreate compares the stored user id to each entry with equals, so a match must be exact and
     * case-sensitive.
     */
    public static final String[] allowedIds = new String[]{"00000000-0000-4000-8000-000000000001",
            "00000000-0000-4000-8000-000000000002",
            "00000000-0000-4000-8000-000000000003"};
    /**
     * Sent as the flavors value unless allFlavorsBox is checked; replaced whenever the flavor
     * spinner selection changes.
     */
    public String flavorSelected = "alpha";
    /**
     * Sent as minFcmVersion; "6" is also the first entry of the version spinner, and the value is
     * replaced on each version selection.
     */
    public String version = "6";
    public AppCompatCheckBox allBox;
    public AppCompatCheckBox singleBox;
    public AppCompatCheckBox allFlavorsBox;
    public EditText singleToken;
    public EditText toastText;
    public EditText password;
    public AppCompatCheckBox toastLongBox;
    public AppCompatCheckBox toastShortBox;
    public EditText pushTitle;
    public EditText pushText;
    public EditText pushCount;
    public View sendSleepBtn;
    public AppCompatCheckBox sleepCheckBox;
    public TextView sleepTitle;
    public WebView resultWebView;
    public EditText pushIsoCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_debug);
        boolean hasAccess = false;
        String uId = ((App) getApplication()).appSettings.getUserIdSync();
        for (String allowedID : allowedIds) {
            if (uId.equals(allowedID)) {
                hasAccess = true;
                break;
            }
        }
        // finish() does not return from this method, so the hasAccess check below is what keeps
        // the controls unwired for a denied user.
        if (!hasAccess) {
            finish();
        }

        if (hasAccess) {
            singleToken = findViewById(R.id.token_single_device);

            // The device's own token is only set as the hint of the single-token field;
            // getBasePayload reads getText, not the hint, so a token must be typed in for a
            // single-device send.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        String token = task.getResult().getToken();
                        if (!token.isEmpty()) {
                            singleToken.setHint(token);
                        }
                    }
                }
            });

            AppCompatSpinner flavorSpinner = findViewById(R.id.flavor_spinner);
            // Entries follow BuildFlavor.values() order, so the selected position indexes
            // spinnerArray directly.
            String[] spinnerArray = new String[BuildFlavor.values().length];
            for (int i = 0; i < spinnerArray.length; i++) {
                spinnerArray[i] = BuildFlavor.values()[i].getName();
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            flavorSpinner.setAdapter(spinnerArrayAdapter);
            flavorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    flavorSelected = spinnerArray[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            allFlavorsBox = findViewById(R.id.all_flavors_box);

            AppCompatSpinner versionSpinner = findViewById(R.id.version_spinner);
            // Fills the array in descending order: i=6 lands at index 0 and i=1 at index 5, giving
            // "6","5","4","3","2","1".
            final String[] versionArray = new String[6];
            for (int i = 6; i > 0; i--) {
                versionArray[6 - (i)] = String.valueOf(i);
            }
            ArrayAdapter<String> versionArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, versionArray);
            versionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            versionSpinner.setAdapter(versionArrayAdapter);
            versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    version = versionArray[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            singleBox = findViewById(R.id.checkbox_single);
            allBox = findViewById(R.id.checkbox_all);

            // Checking one target box unchecks the other and unchecking one checks the other. The
            // echo listener then sets the first box to the state it already has, and setChecked
            // fires no listener when the state is unchanged, so the cycle stops.
            singleBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                allBox.setChecked(!isChecked);
            });
            allBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                singleBox.setChecked(!isChecked);
            });

            toastText = findViewById(R.id.toast_text);
            toastLongBox = findViewById(R.id.toast_length_long);
            toastShortBox = findViewById(R.id.toast_length_short);
            // Same mutual exclusion for the two toast length boxes.
            toastLongBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                toastShortBox.setChecked(!isChecked);
            });
            toastShortBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                toastLongBox.setChecked(!isChecked);
            });

            // Toast command, subEventId 1; toastLength is "long" only when the long box is checked
            // and "short" otherwise.
            findViewById(R.id.send_toast).setOnClickListener(view -> {
                Payload payload = getBasePayload();
                payload.put("subEventId", "1");
                payload.put("toastText", toastText.getText().toString().trim());
                payload.put("toastLength", toastLongBox.isChecked() ? "long" : "short");
                send(payload);
            });

            password = findViewById(R.id.password);
            pushTitle = findViewById(R.id.inactive_title);
            pushText = findViewById(R.id.inactive_text);
            pushCount = findViewById(R.id.inactive_count);
            pushIsoCode = findViewById(R.id.iso_code);

            // Inactivity push command, subEventId 4; the title, text and language code are sent
            // trimmed.
            findViewById(R.id.send_psuh).setOnClickListener(view -> {
                Payload payload = getBasePayload();

                // An empty count field sends -1, and a non-numeric one aborts with a toast before
                // anything is sent. Example: "14" sends "14", "" sends "-1", and "2w" sends
                // nothing.
                String countText = pushCount.getText().toString().trim();
                int dayCount = -1;
                if (!countText.isEmpty()) {
                    try {
                        dayCount = Integer.parseInt(countText);
                    } catch (NumberFormatException nfe) {
                        Toast.makeText(App.get(), "Inactive days is not a number!!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                payload.put("subEventId", "4");
                payload.put("inactiveTitle", pushTitle.getText().toString().trim());
                payload.put("inactiveText", pushText.getText().toString().trim());
                payload.put("inactiveSinceDays", String.valueOf(dayCount));
                // Lower-casing with Locale.US keeps the result independent of the device locale,
                // where for example a Turkish locale maps "I" differently.
                payload.put("langIso", pushIsoCode.getText().toString().toLowerCase(Locale.US).trim());
                send(payload);
            });

            TextView titleText = findViewById(R.id.titletext);
            sleepTitle = findViewById(R.id.sleep_title);
            TextView sleepCheckboxTitle = findViewById(R.id.sleep_force_title);
            sleepCheckBox = findViewById(R.id.sleep_force);
            sendSleepBtn = findViewById(R.id.send_sleep);

            // The sleep controls are revealed only after repeated clicks on the title.
            View.OnClickListener clickListener = view -> {
                sleepTitle.setVisibility(View.VISIBLE);
                sleepCheckBox.setVisibility(View.VISIBLE);
                sendSleepBtn.setVisibility(View.VISIBLE);
                sleepCheckboxTitle.setVisibility(View.VISIBLE);
            };
            HiddenClickListener hiddenClickListener = new HiddenClickListener(titleText, clickListener);
            hiddenClickListener.setMinClicks(7);

            // Sleep command, subEventId 3; force is sent as the string "true" or "false" taken
            // from the checkbox.
            sendSleepBtn.setOnClickListener(view -> {
                Payload payload = getBasePayload();
                payload.put("sendEvent", "false");
                payload.put("subEventId", "3");
                payload.put("sendEvent", "false");
                payload.put("force", sleepCheckBox.isChecked() ? "true" : "false");
                send(payload);
            });

            // Wake-up command, subEventId 2, carrying only the base fields.
            findViewById(R.id.send_wakeup).setOnClickListener(view -> {
                Payload payload = getBasePayload();
                payload.put("subEventId", "2");
                send(payload);
            });

            resultWebView = findViewById(R.id.result);
        }
    }

    /**
     * The payload is logged before the password check, so it is logged even when nothing is sent.
     * With an empty password the method stops after a toast. Otherwise the trimmed password is
     * appended to the fixed prefix to form the Authorization header. The call is enqueued, so its
     * callbacks run off the UI thread, and every UI update from them goes through runOnUiThread.
     */
    public final void send(Payload multiplePayloads) {
        String json = multiplePayloads.build();
        Budgie.i("PAYLOAD: " + json);
        String passWord = this.password.getText().toString().trim();
        if (passWord.isEmpty()) {
            Toast.makeText(this, "password is empty!", Toast.LENGTH_LONG).show();
            return;
        }
        String authHead = "key=FCM_SERVER_KEY_PLACEHOLDER" + passWord;

        // A new client is built for every send.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url("https://fcm.googleapis.com/fcm/send")
                .method("POST", body)
                .header("Authorization", authHead)
                .build();

        Call call = client.newCall(request);
        // FirebasePerfOkHttpClient.enqueue lets Firebase Performance Monitoring record the call
        // and then enqueues it asynchronously.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showError("Send failed: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                String bodyText;
                try {
                    // string() reads the whole body into memory and can throw while reading.
                    bodyText = responseBody != null ? responseBody.string() : null;
                } catch (IOException e) {
                    runOnUiThread(() -> {
                        showError("Successful!");
                        showError("Send failed: " + e.getMessage());
                    });
                    return;
                }
                runOnUiThread(() -> {
                    showError("Successful!");
                    if (bodyText != null) {
                        resultWebView.loadData(bodyText, "text/html", null);
                    } else {
                        showError("But no result body!");
                    }
                });
            }
        });
    }

    /**
     * Builds the fields shared by every command. The Payload constructor already targets the all
     * topic, and a checked singleBox replaces that target with the typed token, even when the
     * token field is empty. Callers add their own entries afterwards, so flavors, minFcmVersion
     * and eventId "0" always come first in the data object.
     */
    public final Payload getBasePayload() {
        Payload payload = new Payload();
        if (singleBox.isChecked()) {
            String singleToken = this.singleToken.getText().toString().trim();
            payload.addTokenData("to", singleToken);
        }

        if (allFlavorsBox.isChecked()) {
            // All flavors go out as a single comma-separated string, not as a JSON array.
            payload.put("flavors", "alpha, preview, production");
        } else {
            payload.put("flavors", flavorSelected);
        }

        payload.put("minFcmVersion", version);
        payload.put("eventId", "0");
        return payload;
    }

    public final void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Holds one top-level target entry and an ordered list of data entries, and writes them as
     * JSON by hand: the target at top level and the entries inside a "data" object in insertion
     * order. put never replaces an existing key, so putting the same key twice writes it twice.
     */
    public class Payload {

        public List<Data> datas;
        /**
         * Only one target is kept, because addTokenData replaces any earlier one.
         */
        public Data tokenData;

        Payload() {
            datas = new ArrayList<>();
            addTokenData("to", "/topics/all");
        }

        void addTokenData(String key, String value) {
            this.tokenData = new Data(key, value);
        }

        void put(String key, String value) {
            this.datas.add(new Data(key, value));
        }

        /**
         * Example: target ("to","abc") with entries a=1 and b=2 gives {"to" : "abc","data": {"a" :
         * "1","b" : "2"}}. The target is written with a trailing comma because the data object
         * always follows it. The last entry gets none because hasNext is then false.
         */
        public String build() {
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{");
            if (this.tokenData != null) {
                jsonBuilder.append(this.tokenData.get(true));
            }
            jsonBuilder.append("\"data\": {");

            Iterator<Data> dataIterator = this.datas.iterator();
            while (dataIterator.hasNext()) {
                Data data = dataIterator.next();
                jsonBuilder.append(data.get(dataIterator.hasNext()));
            }
            jsonBuilder.append("}");
            jsonBuilder.append("}");

            return jsonBuilder.toString();
        }

        public class Data {
            public final String key;
            public final String value;

            Data(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * Keys are written as-is, so they must not contain characters that need JSON escaping.
             * JSONObject.quote adds the surrounding quotes to the value and escapes it.
             */
            public final String get(boolean hasNext) {
                String separator = hasNext ? "," : "";
                return "\"" + key + "\" : " + JSONObject.quote(value) + separator;
            }

        }
    }
}
