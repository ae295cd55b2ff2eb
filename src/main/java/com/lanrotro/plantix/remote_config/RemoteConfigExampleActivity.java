/*
 * Shows one remote config parameter on screen and refreshes it from the server when a button is
 * pressed. On creation the activity shows the currently active value of "a_test". Each button
 * press sets developer mode and a local default, then starts a fetch. The fetch result arrives
 * through the activity's own success and failure callbacks. Success activates the fetched values
 * and rewrites the text view, while failure only logs and shows a debug toast.
 */
package com.lanrotro.plantix.remote_config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.Toaster;

import java.util.HashMap;

public class RemoteConfigExampleActivity extends BaseActivity implements OnFailureListener, OnSuccessListener<Void> {

    /**
     * One shared remote config instance, used by both the fetch path and the read path in
     * updateFields.
     */
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /* views */
    private TextView tvValueAtest;

    /**
     * Launches this screen on top of the given activity, with no extras.
     */
    public static void start(Activity base){
        base.startActivity(new Intent(base, RemoteConfigExampleActivity.class));
    }

    /**
     * Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Budgie.t("onCreate()");
        Toaster.showLongDebugText("This is an example activity. Check the code, nothing to do here.");

        setContentView(R.layout.activity_test_remote_config);
        initViews();
        Budgie.d("enabled developer mode");
        // Shows whatever value is active before any fetch, so the text view is filled even if the
        // user never presses the button.
        updateFields();
    }

    private void initViews(){
        Budgie.t("initViews()");
        tvValueAtest = findViewById(R.id.activity_test_rc_value_a_test);

        findViewById(R.id.activity_test_rc_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Budgie.t("Button onClick()");
                fetch();
            }
        });
    }

    private void fetch(){
        Budgie.t("fetch()");
        // Settings and defaults are applied again on every press; they must be set before fetch so
        // the request uses developer mode and getString has a fallback.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build());

        Budgie.d("setting defaults as hashmap (xml would also be possible)");
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("a_test", "default");
        remoteConfig.setDefaults(defaults);

        Budgie.d("fetching parameters");
        // A cache expiration of 0 seconds makes every press go to the server instead of reusing
        // cached values.
        Task<Void> fetchtask = remoteConfig.fetch(0);

        // Registering with the activity as scope ties both listeners to this activity's lifecycle,
        // so they are dropped when it stops.
        fetchtask.addOnSuccessListener(this, this);
        fetchtask.addOnFailureListener(this, this);
    }

    /**
     * Called when the fetch task succeeded.
     */
    @Override
    public void onSuccess(Void aVoid) {
        Budgie.i("onSuccess - fetch");

        // Fetched values stay inactive until this call; without it updateFields would still read
        // the old values.
        remoteConfig.activateFetched();
        updateFields();
    }

    /* Updates remote config fields into our views*/
    private void updateFields(){
        Budgie.t("updateFields()");
        String value = remoteConfig.getString("a_test");
        Budgie.d("fetched value a_test is: " + value);
        tvValueAtest.setText(value);
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only reported; the text view keeps its previous value.
        Budgie.e("Excepetion : " + e.getMessage());
        e.printStackTrace();
        Toaster.showLongDebugText("failure: " + e.getMessage());
    }
}
